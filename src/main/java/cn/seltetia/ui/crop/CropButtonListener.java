package cn.seltetia.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.seltetia.R;
import cn.seltetia.utils.FileBitmapUtil;

import java.io.IOException;
import java.io.OutputStream;

final class CropButtonListener
  implements View.OnClickListener
{
  final ImgCutActivity activity;

  CropButtonListener(ImgCutActivity paramImgCutActivity)
  {
    this.activity = paramImgCutActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.cutRotate:
      this.activity.cropView.rotate();
      break;
    case R.id.cutEnsure:
    {
      OutputStream localOutputStream = null;
      try
      {
        Bitmap localBitmap = FileBitmapUtil.compressImage(this.activity.cropView.getCroppedImage(), 200L);
        localOutputStream = this.activity.getContentResolver().openOutputStream(this.activity.outputUri);
        localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localOutputStream);
        localOutputStream.flush();
        localOutputStream.close();
        localBitmap.recycle();
        Intent localIntent = new Intent();
        localIntent.setData(this.activity.outputUri);
        this.activity.setResult(Activity.RESULT_OK, localIntent);
        this.activity.finish();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        if (localOutputStream != null)
        {
          try
          {
            localOutputStream.flush();
            localOutputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
        this.activity.onSaveFailed();
      }
      break;
    }
    default:
      break;
    }
  }
}
