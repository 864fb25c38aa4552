package cn.seltetia.ui.crop;

import android.net.Uri;

public final class CropOptions
{
  public boolean exportEnabled;
  public int outputHeight;
  public Uri outputUri;
  public int outputWidth;
  public int quality = 100;
  public boolean scaleEnabled;
  public int requestCode;
  public String title;

  @Override
  public final String toString()
  {
    return this.title;
  }
}
