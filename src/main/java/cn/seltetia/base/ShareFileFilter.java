/*
 * Accepts file names according to the current share channel: 10 keeps names that start with
 * "share_friend_" and 11 keeps names that start with "share_timeline_".
 */
package cn.seltetia.base;

import java.io.File;
import java.io.FilenameFilter;

final class ShareFileFilter implements FilenameFilter {
    final ZKBaseActivity activity;

    ShareFileFilter(ZKBaseActivity activity) {
        this.activity = activity;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        String prefix = "";
        // The static channel is read on every call, and any other value keeps the empty prefix,
        // which startsWith matches for every name.
        if (ZKBaseActivity.shareChannel == 10) {
            prefix = "share_friend_";
        } else if (ZKBaseActivity.shareChannel == 11) {
            prefix = "share_timeline_";
        }
        return name.startsWith(prefix);
    }
}
