package cn.seltetia.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

final class UpdateHandler extends Handler
{
  final UpdateManager manager;

  UpdateHandler(UpdateManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case -1:
      this.manager.showDownloadFailedDialog();
      break;
    case 2:
      if (msg.arg1 != 0)
      {
        String percent = String.format(Locale.getDefault(), "%.1f", msg.arg1 * 100.0F / msg.arg2);
        this.manager.showProgress(percent);
      }
      break;
    case 12:
    {
      if (this.manager.updateDialog != null)
        this.manager.updateDialog.dismissDialog();
      String apkPath = this.manager.downloader.getFilePath();
      AppUtils.installApk(this.manager.activity.getApplicationContext(), "", apkPath, false, null);
      break;
    }
    default:
      break;
    }
  }
}
