package cn.seltetia.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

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

  public UpdateManager(ZKBaseActivity paramZKBaseActivity)
  {
    this.activity = paramZKBaseActivity;
  }

  private void reportUpdateCount(int paramInt1, int paramInt2)
  {
    Map localMap = new HashMap();
    localMap.put("type", new StringBuilder(String.valueOf(paramInt1)).toString());
    localMap.put("status", new StringBuilder(String.valueOf(paramInt2)).toString());
    RequestDispatcher.dispatch(this.activity, "http://api.service.example/api/app/v1/ver/updatecount", HttpRequest.buildParams(localMap, "YOUR_ENCRYPTION_KEY"), null);
  }

  // Shows the download progress dialog and starts the apk download; a forced update cannot be dismissed.
  void startDownload(boolean paramBoolean)
  {
    reportUpdateCount(this.updateInfo.updateType, 2);
    if (this.updateDialog == null)
    {
      ApkDownloadManager.getInstance().init(this.activity);
      this.updateDialog = new TaskDialog(this.activity);
      this.updateDialog.show(7, new ForceUpdateListener(this, paramBoolean));
      showProgress("0.0");
      if (paramBoolean)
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
    TaskDialog localTaskDialog = new TaskDialog(this.activity);
    localTaskDialog.show(2, new DownloadDialogListener(this, localTaskDialog));
    localTaskDialog.setTitle("升级失败");
    localTaskDialog.setContentText("监测您当前网络无法自动升级，建议您手动下载安装最新版本");
    localTaskDialog.setSingleButtonLabel("好的");
    localTaskDialog.showDialog();
  }

  public final void showExitDialog()
  {
    TaskDialog localTaskDialog = new TaskDialog(this.activity);
    localTaskDialog.show(3, new ExitListener(this));
    localTaskDialog.setTitleRes(2131034145);
    localTaskDialog.setContentRes(2131034189);
    localTaskDialog.setContentGravity(17);
    localTaskDialog.showDialog();
  }

  public final void showProgress(String paramString)
  {
    if (this.updateDialog != null)
      this.updateDialog.showProgress(paramString);
  }

  public final void checkUpdate(tagUpdate paramtagUpdate, int paramInt)
  {
    this.updateInfo = paramtagUpdate;
    this.checkMode = paramInt;
    if ((paramtagUpdate == null) || (TextUtils.isEmpty(paramtagUpdate.apkUrl)))
      return;
    switch (paramInt)
    {
    case 1:
      if (paramtagUpdate.updateType == 0)
      {
        reportUpdateCount(this.updateInfo.updateType, 1);
        String str1 = "版本:" + this.updateInfo.versionName + "     大小:" + this.updateInfo.apkSize + "M\n" + this.updateInfo.updateContent;
        TaskDialog localTaskDialog1 = new TaskDialog(this.activity);
        localTaskDialog1.show(2, new InstallUpdateListener(this, localTaskDialog1));
        localTaskDialog1.showEmptyState();
        localTaskDialog1.setContentText(str1);
        localTaskDialog1.showDialog();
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
    String str2 = "版本:" + this.updateInfo.versionName + "     大小:" + this.updateInfo.apkSize + "M\n" + this.updateInfo.updateContent;
    TaskDialog localTaskDialog2 = new TaskDialog(this.activity);
    localTaskDialog2.show(1, new UpdateDialogListener(this, localTaskDialog2));
    localTaskDialog2.showPlaceholder();
    localTaskDialog2.setContentText(str2);
    localTaskDialog2.showDialog();
  }

  public final void showDownloadDialog(String paramString)
  {
    TaskDialog localTaskDialog = new TaskDialog(this.activity);
    localTaskDialog.show(2, new OpenBrowserListener(this, paramString));
    localTaskDialog.setCancelable(false);
    localTaskDialog.setCancelableOnTouchOutside(false);
    localTaskDialog.setTitleRes(2131034151);
    localTaskDialog.setContentRes(2131034190);
    localTaskDialog.setSingleButtonText(2131034172);
    localTaskDialog.showDialog();
  }
}
