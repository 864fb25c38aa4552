package cn.seltetia.utils;

import android.os.Process;

import cn.seltetia.view.DialogListener;

final class ExitListener extends DialogListener
{
  final UpdateManager manager;

  ExitListener(UpdateManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onCancel()
  {
    Process.killProcess(Process.myPid());
  }
}
