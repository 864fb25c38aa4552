package cn.seltetia.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

final class UpdateHandler extends Handler
{
  final UpdateManager manager;

  UpdateHandler(UpdateManager paramUpdateManager)
  {
    this.manager = paramUpdateManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case -1:
      this.manager.showDownloadFailedDialog();
      break;
    case 2:
      if (paramMessage.arg1 != 0)
      {
        String str2 = String.format(Locale.getDefault(), "%.1f", new Object[] { Float.valueOf(paramMessage.arg1 * 100.0F / paramMessage.arg2) });
        this.manager.showProgress(str2);
      }
      break;
    case 12:
    {
      if (this.manager.updateDialog != null)
        this.manager.updateDialog.dismissDialog();
      String str1 = this.manager.downloader.getFilePath();
      AppUtils.installApk(this.manager.activity.getApplicationContext(), "", str1, false, null);
      break;
    }
    default:
      break;
    }
  }
}
