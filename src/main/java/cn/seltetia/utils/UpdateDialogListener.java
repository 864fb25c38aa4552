package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class UpdateDialogListener extends DialogListener
{
  private final TaskDialog dialog;
  final UpdateManager manager;

  UpdateDialogListener(UpdateManager manager, TaskDialog dialog)
  {
    this.manager = manager;
    this.dialog = dialog;
  }

  @Override
  public final void onCancel()
  {
    if ((this.manager.updateInfo.updateType == 1) && (this.manager.checkMode == 2))
      SettingsPrefs.getInstance().putString("ignoreVersion", this.manager.updateInfo.versionName);
    this.dialog.dismissDialog();
  }

  @Override
  public final void onLeftClick()
  {
    this.dialog.dismissDialog();
    if ((this.manager.updateInfo.updateType == 1) && (this.manager.checkMode == 2))
      SettingsPrefs.getInstance().putString("ignoreVersion", this.manager.updateInfo.versionName);
  }

  @Override
  public final void onRightClick()
  {
    this.dialog.dismissDialog();
    this.manager.startDownload(false);
  }
}
