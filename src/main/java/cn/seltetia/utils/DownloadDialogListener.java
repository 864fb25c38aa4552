package cn.seltetia.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class DownloadDialogListener extends DialogListener
{
  private final TaskDialog dialog;
  final UpdateManager manager;

  DownloadDialogListener(UpdateManager manager, TaskDialog dialog)
  {
    this.manager = manager;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm()
  {
    this.dialog.dismissDialog();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.manager.updateInfo.apkUrl));
    this.manager.activity.startActivity(intent);
    this.manager.activity.finish();
    Process.killProcess(Process.myPid());
  }

  @Override
  public final void onCancel()
  {
    this.dialog.dismissDialog();
    this.manager.activity.finish();
    Process.killProcess(Process.myPid());
  }
}
