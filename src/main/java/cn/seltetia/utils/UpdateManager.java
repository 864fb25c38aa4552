package cn.seltetia.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.download.Downloader;
import cn.seltetia.model.tagLoginInfor.tagUpdate;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class UpdateManager
{
  int checkMode;

  @SuppressLint({"HandlerLeak"})
  Handler handler = new UpdateHandler(this);

  ZKBaseActivity activity;
  Downloader downloader;
  TaskDialog updateDialog;
  tagUpdate updateInfo;

  public UpdateManager(ZKBaseActivity activity)
  {
    this.activity = activity;
  }

  private void reportUpdateCount(int updateType, int status)
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", String.valueOf(updateType));
    params.put("status", String.valueOf(status));
    RequestDispatcher.dispatch(this.activity, "http://api.service.example/api/app/v1/ver/updatecount", HttpRequest.buildParams(params, "YOUR_ENCRYPTION_KEY"), null);
  }

  // Shows the download progress dialog and starts the apk download; a forced update cannot be dismissed.
  void startDownload(boolean forced)
  {
    reportUpdateCount(this.updateInfo.updateType, 2);
    if (this.updateDialog == null)
    {
      ApkDownloadManager.getInstance().init(this.activity);
      this.updateDialog = new TaskDialog(this.activity);
      this.updateDialog.show(7, new ForceUpdateListener(this, forced));
      showProgress("0.0");
      if (forced)
      {
        this.updateDialog.setCancelable(false);
        this.updateDialog.setCancelableOnTouchOutside(false);
      }
      this.updateDialog.showDialog();
      this.downloader = ApkDownloadManager.getInstance().createTask("99999", this.activity.getPackageName(), this.updateInfo.apkUrl, 1);
      this.downloader.disable();
      this.downloader.setContext(this.activity);
      this.downloader.setHandler(this.handler);
      this.updateDialog.setCompleteHandler(this.handler);
      ApkDownloadManager.getInstance().startTask("99999", true);
    }
    else
    {
      this.updateDialog.showDialog();
    }
  }

  void showDownloadFailedDialog()
  {
    this.updateDialog.dismissDialog();
    this.downloader.pause(false);
    this.downloader.reset();
    TaskDialog dialog = new TaskDialog(this.activity);
    dialog.show(2, new DownloadDialogListener(this, dialog));
    dialog.setTitle("升级失败");
    dialog.setContentText("监测您当前网络无法自动升级，建议您手动下载安装最新版本");
    dialog.setSingleButtonLabel("好的");
    dialog.showDialog();
  }

  public final void showExitDialog()
  {
    TaskDialog dialog = new TaskDialog(this.activity);
    dialog.show(3, new ExitListener(this));
    dialog.setTitleRes(R.string.dialog_title_accountLock);
    dialog.setContentRes(R.string.dialog_content_lock);
    dialog.setContentGravity(Gravity.CENTER);
    dialog.showDialog();
  }

  public final void showProgress(String percent)
  {
    if (this.updateDialog != null)
      this.updateDialog.showProgress(percent);
  }

  public final void checkUpdate(tagUpdate updateInfo, int mode)
  {
    this.updateInfo = updateInfo;
    this.checkMode = mode;
    if ((updateInfo == null) || (TextUtils.isEmpty(updateInfo.apkUrl)))
      return;
    switch (mode)
    {
    case 1:
      if (updateInfo.updateType == 0)
      {
        reportUpdateCount(this.updateInfo.updateType, 1);
        String content = "版本:" + this.updateInfo.versionName + "     大小:" + this.updateInfo.apkSize + "M\n" + this.updateInfo.updateContent;
        TaskDialog dialog = new TaskDialog(this.activity);
        dialog.show(2, new InstallUpdateListener(this, dialog));
        dialog.showForceUpdate();
        dialog.setContentText(content);
        dialog.showDialog();
      }
      return;
    case 2:
      // An optional update is offered unless the user chose to ignore this version
      if ((updateInfo.updateType == 1) && (!SettingsPrefs.getInstance().getString("ignoreVersion", "").equals(updateInfo.versionName)))
        break;
      return;
    case 3:
      break;
    default:
      return;
    }
    reportUpdateCount(this.updateInfo.updateType, 1);
    String content = "版本:" + this.updateInfo.versionName + "     大小:" + this.updateInfo.apkSize + "M\n" + this.updateInfo.updateContent;
    TaskDialog dialog = new TaskDialog(this.activity);
    dialog.show(1, new UpdateDialogListener(this, dialog));
    dialog.showNormalUpdate();
    dialog.setContentText(content);
    dialog.showDialog();
  }

  public final void showDownloadDialog(String url)
  {
    TaskDialog dialog = new TaskDialog(this.activity);
    dialog.show(2, new OpenBrowserListener(this, url));
    dialog.setCancelable(false);
    dialog.setCancelableOnTouchOutside(false);
    dialog.setTitleRes(R.string.dialog_title_warm);
    dialog.setContentRes(R.string.dialog_content_version_broken);
    dialog.setSingleButtonText(R.string.dialog_btn_down);
    dialog.showDialog();
  }
}
