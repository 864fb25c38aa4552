package cn.seltetia.utils;

import android.content.Intent;
import android.net.Uri;

import cn.seltetia.view.DialogListener;

final class OpenBrowserListener extends DialogListener
{
  final UpdateManager manager;
  private final String url;

  OpenBrowserListener(UpdateManager paramUpdateManager, String paramString)
  {
    this.manager = paramUpdateManager;
    this.url = paramString;
  }

  @Override
  public final void onConfirm()
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
    this.manager.activity.startActivity(localIntent);
  }
}
