/*
 * Logs the finish codes of the TBS core download and install, and its download progress, under the
 * "tag" tag at error level; none of the handlers takes any other action.
 */
package cn.seltetia.base;

import com.brasarel.util.Logger;
import com.tencent.smtt.sdk.TbsListener;

final class TbsDownloadListener implements TbsListener {
    final ZKApplication application;

    TbsDownloadListener(ZKApplication application) {
        this.application = application;
    }

    @Override
    public final void onDownloadFinish(int code) {
        Logger.error("tag", "Application onDownloadFinish:" + code);
    }

    @Override
    public final void onInstallFinish(int code) {
        Logger.error("tag", "Application onInstallFinish:" + code);
    }

    @Override
    public final void onDownloadProgress(int progress) {
        Logger.error("tag", "Application onDownloadProgress:" + progress);
    }
}
