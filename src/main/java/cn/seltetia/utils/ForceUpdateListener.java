package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;

final class ForceUpdateListener extends DialogListener
{
  private final boolean forced;
  final UpdateManager manager;

  ForceUpdateListener(UpdateManager paramUpdateManager, boolean paramBoolean)
  {
    this.manager = paramUpdateManager;
    this.forced = paramBoolean;
  }

  @Override
  public final void onCancel()
  {
    if (!this.forced)
      this.manager.updateDialog.dismissDialog();
  }
}
