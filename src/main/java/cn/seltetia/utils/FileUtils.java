package cn.seltetia.utils;

import android.os.Environment;

import com.brasarel.util.Logger;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public final class FileUtils
{
  public static boolean isExternalStorageMounted()
  {
    String str = Environment.getExternalStorageState();
    return "mounted".equals(str);
  }

  // Returns the file content followed by "@%" and its last-modified time in seconds, or "" if missing
  public static String readFileWithTimestamp(String paramString)
  {
    String localObject = "";
    File localFile = new File(paramString);
    if (localFile.exists())
    {
      try
      {
        FileInputStream localFileInputStream = new FileInputStream(paramString);
        byte[] arrayOfByte = new byte[localFileInputStream.available()];
        localFileInputStream.read(arrayOfByte);
        localObject = EncodingUtils.getString(arrayOfByte, "UTF-8");
        localFileInputStream.close();
        long l = localFile.lastModified() / 1000L;
        localObject = new StringBuilder(String.valueOf(localObject)).append("@%").append(l).toString();
      }
      catch (Exception localException)
      {
        Logger.warn("storage", localException.getMessage());
      }
    }
    return localObject;
  }
}
