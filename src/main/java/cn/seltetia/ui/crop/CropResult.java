package cn.seltetia.ui.crop;

import android.graphics.Bitmap;

public final class CropResult
{
  public Bitmap bitmap;
  public int height;
  public String path;
  public String uri;
  public int width;
}
