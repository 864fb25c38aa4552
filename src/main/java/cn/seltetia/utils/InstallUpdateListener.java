package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class InstallUpdateListener extends DialogListener
{
  private final TaskDialog dialog;
  final UpdateManager manager;

  InstallUpdateListener(UpdateManager manager, TaskDialog dialog)
  {
    this.manager = manager;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm()
  {
    this.dialog.dismissDialog();
    this.manager.startDownload(true);
  }
}
