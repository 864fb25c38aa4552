package cn.seltetia.download;

import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.http.ResponseListener;

final class DownloadListener implements ResponseListener {
    final Downloader downloader;
    private final int mode;
    DownloadListener(Downloader downloader, int mode) {
        this.downloader = downloader;
        this.mode = mode;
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
        if ((this.mode == 3) || (this.mode == 4)) {
            String appId = this.downloader.appId;
            SettingsPrefs.getInstance().putString("tmp_" + appId, "");
        }
    }
}
