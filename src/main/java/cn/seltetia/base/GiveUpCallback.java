/*
 * Handles the reply to a give-up request. Success hides the "giveup" loading state, records a stat
 * tagged with the stored tag and returns home. On error the base handling runs first, then the
 * loading state is hidden. Code -1 records a different stat and also returns home.
 */
package cn.seltetia.base;

import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.IntentUtils;

import com.brasarel.http.HttpRequest;
import com.brasarel.stats.StatsManager;

final class GiveUpCallback extends ResponseCallback {
    private final String tag;

    GiveUpCallback(ZKBaseActivity activity, String tag) {
        super(activity);
        this.tag = tag;
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object body) {
        this.activity.hideLoading("giveup");
        StatsManager.getInstance().record(7, 3, this.tag);
        IntentUtils.goHome(this.activity);
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int code, String message, HttpRequest request) {
        super.onError(code, message, request);
        this.activity.hideLoading("giveup");
        // Code 51 is also the one code for which the base onError shows no toast, so this task
        // dialog is the only feedback for it.
        if (code == 51) {
            FileBitmapUtil.showTaskDialog("giveup", 1, this.activity, request);
        } else if (code == -1) {
            StatsManager.getInstance().record(9, 3, this.tag);
            IntentUtils.goHome(this.activity);
        }
    }
}
