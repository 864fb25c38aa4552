package cn.seltetia.base;

import com.brasarel.util.Logger;
import com.tencent.smtt.sdk.TbsListener;

/**
 * Only logs each TBS download, install and progress callback with its code; no application state
 * changes here.
 */
final class TbsDownloadListener implements TbsListener {
    final ZKApplication application;

    TbsDownloadListener(ZKApplication zKApplication) {
        this.application = zKApplication;
    }

    @Override
    public final void onDownloadFinish(int i) {
        Logger.error("tag", "Application onDownloadFinish:" + i);
    }

    @Override
    public final void onInstallFinish(int i) {
        Logger.error("tag", "Application onInstallFinish:" + i);
    }

    @Override
    public final void onDownloadProgress(int i) {
        Logger.error("tag", "Application onDownloadProgress:" + i);
    }
}
