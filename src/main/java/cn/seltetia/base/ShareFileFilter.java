package cn.seltetia.base;

import java.io.File;
import java.io.FilenameFilter;

final class ShareFileFilter implements FilenameFilter {
    final ZKBaseActivity activity;

    ShareFileFilter(ZKBaseActivity zKBaseActivity) {
        this.activity = zKBaseActivity;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        String str2 = "";
        // Channels other than 10 and 11 use an empty prefix, so every file name is accepted.
        if (ZKBaseActivity.shareChannel == 10) {
            str2 = "share_friend_";
        } else if (ZKBaseActivity.shareChannel == 11) {
            str2 = "share_timeline_";
        }
        return str.startsWith(str2);
    }
}
