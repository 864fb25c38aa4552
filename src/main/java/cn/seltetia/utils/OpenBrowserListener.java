package cn.seltetia.utils;

import android.content.Intent;
import android.net.Uri;

import cn.seltetia.view.DialogListener;

final class OpenBrowserListener extends DialogListener
{
  final UpdateManager manager;
  private final String url;

  OpenBrowserListener(UpdateManager manager, String url)
  {
    this.manager = manager;
    this.url = url;
  }

  @Override
  public final void onConfirm()
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
    this.manager.activity.startActivity(intent);
  }
}
