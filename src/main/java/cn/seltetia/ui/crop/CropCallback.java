package cn.seltetia.ui.crop;

public abstract class CropCallback
{
  public abstract void onCropped(CropResult paramCropResult);
}
