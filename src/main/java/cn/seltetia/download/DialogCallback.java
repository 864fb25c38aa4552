/*
 * Handles the buttons of the mobile-network dialog that Downloader.start opens. Cancel and the
 * left button close the dialog and report code 1 with the current sizes. The right button sets
 * forceDownload and calls download() before closing the dialog.
 */
package cn.seltetia.download;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class DialogCallback extends DialogListener {
    final Downloader downloader;
    private final TaskDialog dialog;
    DialogCallback(Downloader downloader, TaskDialog dialog) {
        this.downloader = downloader;
        this.dialog = dialog;
    }
    @Override
    public final void onCancel() {
        dialog.dismissDialog();
        downloader.sendStateMessage(1, downloader.downloadedSize, downloader.fileSize);
    }
    @Override
    public final void onLeftClick() {
        dialog.dismissDialog();
        downloader.sendStateMessage(1, downloader.downloadedSize, downloader.fileSize);
    }
    @Override
    public final void onRightClick() {
        downloader.forceDownload = true;
        downloader.download();
        dialog.dismissDialog();
    }
}
