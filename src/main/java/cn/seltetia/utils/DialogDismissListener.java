package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class DialogDismissListener extends DialogListener
{
  private final TaskDialog dialog;

  DialogDismissListener(TaskDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm()
  {
    super.onConfirm();
    this.dialog.dismissDialog();
  }
}
