package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;

final class ForceUpdateListener extends DialogListener
{
  private final boolean forced;
  final UpdateManager manager;

  ForceUpdateListener(UpdateManager manager, boolean forced)
  {
    this.manager = manager;
    this.forced = forced;
  }

  @Override
  public final void onCancel()
  {
    if (!this.forced)
      this.manager.updateDialog.dismissDialog();
  }
}
