package cn.seltetia.base;

import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.utils.IntentUtils;

import com.brasarel.http.HttpRequest;
import com.brasarel.stats.StatsManager;

final class GiveUpCallback extends ResponseCallback {
    final ZKBaseActivity activity4;
    private final String tag;

    GiveUpCallback(ZKBaseActivity zKBaseActivity, ZKBaseActivity zKBaseActivity2, String str) {
        super(zKBaseActivity);
        this.activity4 = zKBaseActivity2;
        this.tag = str;
    }

    @Override // com.brasarel.http.ResponseListener
    public final void onSuccess(Object obj) {
        // The "giveup" request is finished first in both outcomes, before any dialog or
        // navigation.
        this.activity4.finishRequest("giveup");
        StatsManager.getInstance().record(7, 3, this.tag);
        IntentUtils.goHome(this.activity4);
    }

    @Override // cn.seltetia.base.ResponseCallback, com.brasarel.http.ResponseListener
    public final void onError(int i, String str, HttpRequest httpRequest) {
        super.onError(i, str, httpRequest);
        this.activity4.finishRequest("giveup");
        // Code 51 shows a task dialog and the base class skips its toast for it; -1 records stats
        // and goes home; other codes stay here.
        if (i == 51) {
            FileBitmapUtil.showTaskDialog("giveup", 1, this.activity4, httpRequest);
        } else if (i == -1) {
            StatsManager.getInstance().record(9, 3, this.tag);
            IntentUtils.goHome(this.activity4);
        }
    }
}
