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
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  // Returns the file content followed by "@%" and its last-modified time in seconds, or "" if missing
  public static String readFileWithTimestamp(String path)
  {
    String content = "";
    File file = new File(path);
    if (file.exists())
    {
      try
      {
        FileInputStream in = new FileInputStream(path);
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        content = EncodingUtils.getString(bytes, "UTF-8");
        in.close();
        long seconds = file.lastModified() / 1000L;
        content = content + "@%" + seconds;
      }
      catch (Exception e)
      {
        Logger.warn("storage", e.getMessage());
      }
    }
    return content;
  }
}
