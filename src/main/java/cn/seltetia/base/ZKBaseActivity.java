/*
 * A base activity whose static fields let other code reach the screen in front and share global
 * flags, and whose package-level static helpers are what the separate callback and dialog-listener
 * classes call back into. A share runs showSharePrompt, then PromptDialogListener, then
 * shareToQQFriend; QQ answers through onActivityResult, which forwards to ShareUiListener, and the
 * outcome reaches the page through onShareResult or onShareSuccess. Script calls, page reloads and
 * page requests all go through pageView, which returns null here. A subclass must return its
 * WebView from pageView, and override the two screenshot hooks, before any of these has an effect.
 */
package cn.seltetia.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.model.tagLoginInfor;
import cn.seltetia.state.AppConfig;
import cn.seltetia.ui.WelcomeActivity;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.FileBitmapUtil;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.LoadingOverlay;
import cn.seltetia.view.SlidingBanner;
import cn.seltetia.view.TaskDialog;

import com.brasarel.base.BaseActivity;
import com.brasarel.http.HttpRequest;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.Logger;
import com.brasarel.util.SettingStore;
import com.brasarel.util.SystemInfo;
import com.brasarel.util.ToastHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;

import java.io.File;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: the screen in front, the loading overlay and banner, the login-expired
 * path, the network-verify and exit dialogs, and the screenshot hooks of the task screens.
 */
public class ZKBaseActivity extends BaseActivity {
    /**
     * Set in both onCreate and onResume, so it names the screen last created or resumed; nothing
     * here clears it when that screen is destroyed.
     */
    public static ZKBaseActivity currentActivity;
    /**
     * Raised by markLoginExpired and lowered again only by onLoginSuccess.
     */
    public static boolean loginExpired;
    /**
     * The channel shared to: 10 a friend, 11 the timeline; it picks the saved share picture.
     */
    static int shareChannel;
    /**
     * Kept so onActivityResult can hand QQ's result to the same listener the share started with;
     * it stays null until a share starts.
     */
    private ShareUiListener shareListener;
    /**
     * Static, so the guard spans every screen: at most one verify dialog is open until
     * onVerifyDialogClosed clears it.
     */
    private static boolean verifyShowing;
    private LoadingOverlay loadingOverlay;
    private SlidingBanner slidingBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // The screen size is measured once, by the first screen created; a width of 0 means it has
        // not been measured yet.
        if (AppConfig.screenWidth == 0) {
            int[] size = SystemInfo.getScreenSize(this);
            AppConfig.screenWidth = size[0];
            AppConfig.screenHeight = size[1];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    public static ZKBaseActivity getTopActivity() {
        return currentActivity;
    }

    public void showLoading() {
        // The overlay is made on first use and reused afterwards; hideLoading before any
        // showLoading does nothing.
        if (loadingOverlay == null) {
            loadingOverlay = new LoadingOverlay(this);
        }
        loadingOverlay.show();
    }

    public void hideLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.hide();
        }
    }

    /**
     * The banner for the request named key; mode is the touch zone it blocks meanwhile.
     */
    public void showLoading(String key, int mode) {
        // One banner per screen, made on first use; the key lets hideLoading(key) end only the
        // request it was shown for.
        if (slidingBanner == null) {
            slidingBanner = new SlidingBanner(this);
        }
        slidingBanner.showFor(key, mode);
    }

    public void hideLoading(String key) {
        if (slidingBanner != null) {
            slidingBanner.hideFor(key);
        }
    }

    /**
     * Gives up the task taskId of the list type (1 limit, 2 sign, 3 high); home once it is done.
     */
    public void giveUp(String taskId, int type) {
        // The banner is keyed "giveup", and hideLoading("giveup") is the matching call that ends
        // it.
        showLoading("giveup", 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", taskId);
        params.put("type", String.valueOf(type));
        // The parameters are encrypted with the key "leeencry", and GiveUpCallback is given taskId
        // for the answer.
        RequestDispatcher.dispatch(this, "http://api.taskapp.example/api/lee/v1/giveup", HttpRequest.buildParams(params, "leeencry"),
                new GiveUpCallback(this, taskId));
    }

    static void markLoginExpired() {
        loginExpired = true;
    }

    static void clearLogin() {
        // Drops both the login in memory and the saved session, so neither the running app nor its
        // next start sees a login.
        AppConfig.loginInfo = null;
        SettingStore.getInstance().putString("session", "");
    }

    public void gotoLogin() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every screen of the task, so going back from
        // the welcome screen cannot reach a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onLoginSuccess() {
        loginExpired = false;
    }

    /**
     * The network asks to be verified (a portal answered): offers the browser, one dialog at a time.
     */
    static void showVerifyDialog(ZKBaseActivity activity) {
        // A second verify request arriving while the dialog is up is dropped, not queued.
        if (verifyShowing) {
            return;
        }
        verifyShowing = true;
        TaskDialog dialog = new TaskDialog(activity);
        dialog.show(2, new VerifyDialogListener(activity, dialog));
        dialog.setTitleRes(R.string.dialog_title_netverify);
        dialog.setContentRes(R.string.dialog_content_wifi_verify);
        dialog.setSingleButtonText(R.string.dialog_btn_toverify);
        dialog.showDialog();
    }

    /**
     * An answer that is not JSON: its text is kept for inspection.
     */
    static void logUnparsableAnswer(ZKBaseActivity activity, HttpRequest request) {
        Logger.error("tag", "unparsable answer of " + request.url + ": " + request.result);
    }

    static void markNetworkVerified(ZKBaseActivity activity) {
        AppConfig.isNetworkVerified = true;
    }

    static void onVerifyDialogClosed(ZKBaseActivity activity) {
        verifyShowing = false;
    }

    /**
     * The page asks to share: the login's share text, to a QQ friend once the user agrees.
     */
    public void showSharePrompt() {
        // Nothing is shown when there is no login or the login carries no share settings.
        tagLoginInfor.ShareConfig share = AppConfig.loginInfo == null ? null : AppConfig.loginInfo.shareConfig;
        if (share == null) {
            return;
        }
        TaskDialog dialog = new TaskDialog(this);
        // The listener carries the friend link UrlQQHy, which it passes on to shareToQQFriend when
        // the user confirms.
        dialog.show(1, new PromptDialogListener(this, dialog, share.UrlQQHy));
        dialog.setTitle(share.Title);
        dialog.setContentText(share.Content);
        dialog.setLeftButtonLabel("取消");
        dialog.setRightButtonLabel("分享给QQ好友");
        dialog.showDialog();
    }

    /**
     * Shares the login's share text and the link to a QQ friend, with a saved share picture if any.
     */
    static void shareToQQFriend(ZKBaseActivity activity, String url) {
        // Reached from the prompt, which opens only when the login and its share settings are
        // present.
        tagLoginInfor.ShareConfig share = AppConfig.loginInfo.shareConfig;
        // Set before the file filter below runs, since the filter picks the saved picture by this
        // channel.
        shareChannel = 10;
        Bundle params = new Bundle();
        params.putString("title", share.Title);
        params.putString("summary", share.Content);
        params.putString("targetUrl", url);
        params.putString("imageUrl", share.Pic);
        // File.list returns null when the folder is missing or can't be read; then, or when no
        // file matches, only the remote imageUrl is sent, otherwise the first match is sent as the
        // local picture.
        String[] saved = new File(AppUtils.getPicturesDir()).list(new ShareFileFilter(activity));
        if (saved != null && saved.length > 0) {
            params.putString("imageLocalUrl", AppUtils.getPicturesDir() + "/" + saved[0]);
        }
        // Stored on the activity so onActivityResult can forward QQ's answer to this same
        // listener.
        activity.shareListener = new ShareUiListener(activity, shareChannel);
        Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity).shareToQQ(activity, params, activity.shareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ reports a share's result through the activity result; with no share started there is
        // no listener to forward it to.
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * The share's outcome for the page: 1 shared, 0 failed, 2 cancelled.
     */
    void onShareResult(int result) {
        // For example, result 1 runs onShareResult(1) in the page.
        runJsCommand("onShareResult(" + result + ")");
    }

    void onShareSuccess() {
        runJsCommand("onShareSuccess()");
    }

    /**
     * Asks before leaving the app, with one of the tips login gave.
     */
    public void showExitDialog() {
        String[] tips = AppConfig.loginInfo == null ? null : AppConfig.loginInfo.exitTips;
        // Falls back to the default exit text when login gave no tips; otherwise it picks one at
        // random, so with 3 tips nextInt(3) gives index 0, 1 or 2.
        String tip = tips == null || tips.length == 0 ? getString(R.string.dialog_content_exit) : tips[new Random().nextInt(tips.length)];
        TaskDialog dialog = new TaskDialog(this);
        dialog.show(1, new ExitDialogListener(this, dialog, tip));
        dialog.showExit(tip);
        dialog.showDialog();
    }

    static void confirmExit(ZKBaseActivity activity, String tip) {
        // Leaving finishes only this screen; tip is not used here.
        activity.finish();
    }

    /**
     * The H5 page this screen shows, if any; the page's bridge acts on it.
     */
    public WebView pageView() {
        return null;
    }

    /**
     * Runs script in the page.
     */
    public void runJsCommand(String js) {
        if (pageView() != null) {
            // The javascript: scheme runs the text in the loaded page, so onShareSuccess becomes
            // loadUrl("javascript:onShareSuccess()").
            pageView().loadUrl("javascript:" + js);
        }
    }

    public void refreshPage() {
        if (pageView() != null) {
            // Does nothing unless a subclass returns a page from pageView.
            pageView().reload();
        }
    }

    /**
     * A request the page makes: url, its parameters as a JSON object, the key they are encrypted
     * with, and "silent" when even its errors are to pass unseen.
     */
    public void onJsRequest(String url, String params, String key, String mode) {
        Map<String, Object> values = new HashMap<String, Object>();
        // Each top-level key of the JSON becomes a parameter holding its parsed value. Malformed
        // JSON fails in the constructor, is logged, and the request is still sent with no
        // parameters.
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> names = json.keys(); names.hasNext();) {
                String name = names.next();
                values.put(name, json.get(name));
            }
        } catch (JSONException e) {
            Logger.error("tag", "page request params: " + params);
        }
        // Only the exact mode "silent" picks SilentCallback; any other mode, null included, picks
        // PassThroughCallback.
        RequestDispatcher.dispatch(this, url, HttpRequest.buildParams(values, key),
                "silent".equals(mode) ? new SilentCallback(this) : new PassThroughCallback(this));
    }

    /**
     * A long press on a page: a picture offers to be saved to the gallery.
     */
    public boolean handleHitTestResult(WebView.HitTestResult result) {
        // Only picture hits are handled; false tells the caller that this long press was not used.
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        final String url = result.getExtra();
        final TaskDialog dialog = new TaskDialog(this);
        // The left button saves the picture and the right one only closes the dialog; both close
        // it first.
        dialog.show(1, new DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismissDialog();
                saveImage(url);
            }

            @Override
            public void onRightClick() {
                dialog.dismissDialog();
            }
        });
        dialog.showSaveImagePrompt();
        dialog.showDialog();
        return true;
    }

    /**
     * Saves the picture at url in the app's pictures folder, where the gallery finds it.
     */
    public void saveImage(String url) {
        // The file name is the absolute hash of the url, so saving the same url twice overwrites
        // one file; a hash of -12345, for example, gives 12345.jpg.
        final String path = AppUtils.getPicturesDir() + "/" + Math.abs(url.hashCode()) + ".jpg";
        final MediaScanCallback scan = new MediaScanCallback(this, path);
        ImageManager.getInstance().loadImage(new ImageRequest(url, 0, 0, 0), new ImageCallback() {
            @Override
            public void onLoaded(ImageRequest request, Bitmap bitmap) {
                // A null from saveBitmap counts as failure; on success MediaScanCallback is told,
                // so the new file is indexed.
                if (FileBitmapUtil.saveBitmap(path, bitmap, Bitmap.CompressFormat.JPEG) != null) {
                    scan.onLoaded(request, bitmap);
                } else {
                    scan.onFailed();
                }
            }

            @Override
            public void onFailed() {
                scan.onFailed();
            }
        });
    }

    static void showImageSaved() {
        ToastHelper.getInstance().showText("图片已保存到相册", Toast.LENGTH_SHORT);
    }

    static void showImageSaveFailed() {
        ToastHelper.getInstance().showText("图片保存失败", Toast.LENGTH_SHORT);
    }

    /**
     * A screenshot of the task was taken: the watched folder, the picture's path and its rotation.
     */
    public void onScreenshot(String watchedDir, String imagePath, int rotate) {
    }

    /**
     * The result of ScreenshotManager.startScan.
     */
    public void onScanResult(int scanResult) {
    }
}
