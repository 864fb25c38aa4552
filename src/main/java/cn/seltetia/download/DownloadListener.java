/*
 * Receives the server reply to a Downloader.reportStatus request. An error with code 51 is
 * dispatched again while the request has run fewer than three times. A success for status 3 or 4
 * clears the 'tmp_' + appId preference, which reportStatus reads when deciding to send status 4 as
 * '34'.
 */
package cn.seltetia.download;

import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.http.ResponseListener;

final class DownloadListener implements ResponseListener {
    final Downloader downloader;
    private final int status;
    DownloadListener(Downloader downloader, int status) {
        this.downloader = downloader;
        this.status = status;
    }
    @Override
    public final void onRedirect() {
    }
    @Override
    public final void onError(final int errorCode, final String errorReason, final HttpRequest request) {
        if (errorCode == 51 && request.getRunCount() < 3) {
            RequestDispatcher.dispatch(null, request);
        }
    }
    @Override
    public final void onSuccess(Object result) {
        if ((this.status == 3) || (this.status == 4)) {
            String appId = this.downloader.appId;
            SettingsPrefs.getInstance().putString("tmp_" + appId, "");
        }
    }
}
