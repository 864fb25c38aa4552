/*
 * Static helpers used across the app: bitmap scaling, compression, decoding and saving; file size
 * reading and formatting; reading Android system properties; common dialogs; a double-click guard;
 * and a once-a-day prompt about root access. Persistent values go through SettingsPrefs, and the
 * root prompt uses ServerTimeUtil for its clock. The only shared in-memory state is lastClickTime,
 * used by isDoubleClick.
 */
package cn.seltetia.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.seltetia.base.ZKApplication;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.ui.ShellUtils;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileBitmapUtil {

	/**
	 * Returns the stream's available() count for the file as an int, or 0 when the file cannot be
	 * opened or read. The stream is closed in every case.
	 */
	public static int getFileAvailable(File file) {
		int nLen = 0;
		FileInputStream s = null;
		try {
			s = new FileInputStream(file);
			nLen = s.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return nLen;
	}

    /**
     * 获取调整Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, long newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        // The height factor goes through long integer arithmetic, so it only approximates the
        // width factor. For example, width 800, height 600 and newWidth 400 give 0.5 for both.
        // Scaling happens only when the bitmap is wider than newWidth, and a narrower bitmap is
        // returned unchanged.
        float scaleHeight = ((float) (height * newWidth / width)) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        if (width > newWidth) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            System.out.println("in getresizebitmap" + bitmap.toString());
        }
        return bitmap;
    }

    /**
     * The picture as a JPEG of at most maxKb KB (quality drops by 5 until it fits), read back.
     */
    public static Bitmap compressImage(Bitmap bitmap, long maxKb) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // The size is compared in whole KB, so 1500 bytes counts as 1 KB. Quality never goes below
        // 5, so the result can still be larger than maxKb.
        while (os.size() / 1024 > maxKb && quality > 5) {
            os.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        return BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
    }

    public static Bitmap decodeSampledBitmap(Uri fileUri, int reqWidth) {
        InputStream is;
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the bounds. The stream is then consumed, which is why it
            // is closed and opened again for the real decode.
            o.inJustDecodeBounds = true;
            ContentResolver cr = ZKApplication.getInstance().getContentResolver();
            is = cr.openInputStream(fileUri);
            BitmapFactory.decodeStream(is, null, o);
            int maxDimens = o.outWidth;
            int sample = 1;
            if (maxDimens > reqWidth && reqWidth > 0) {
                // Only the width drives the sample factor. For example, a width of 3000 with
                // reqWidth 1000 gives a factor of 3. A reqWidth of 0 or below keeps the factor at
                // 1.
                sample = maxDimens / reqWidth;
            }
            o.inSampleSize = sample;
            o.inJustDecodeBounds = false;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inPurgeable = true;
            o.inInputShareable = true;
            is.close();
            is = cr.openInputStream(fileUri);
            b = BitmapFactory.decodeStream(is, null, o);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Kilobytes use integer division, so 1536 becomes "1KB", while 5767168 becomes "5.5MB".
     * String.format uses the default locale, so the decimal separator can vary.
     */
    public static String formatFileSize(long length) {
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return length / 1024 + "KB";
        } else if (length < 1024 * 1024 * 1024) {
            return String.format("%.1f", length / (float) (1024 * 1024)) + "MB";
        }
        return String.format("%.2f", length / (float) (1024 * 1024 * 1024)) + "GB";
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        BufferedReader input = null;
        try {
            // Runs getprop and returns the first line it prints. The result is "" on an
            // IOException and null when the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return line;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
        return line;
    }

    /**
     * Writes the bitmap at quality 100 in the given format. It returns the path on success and
     * null on any exception.
     */
    public static String saveBitmap(String path, Bitmap mBitmap, Bitmap.CompressFormat format) {
        String status;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(format, 100, baos); // 压缩方法，PNG格式的为无损的，但是JPG是可以设置上面100所以压缩的大小的
            byte[] photoBytes = baos.toByteArray();
            fos.write(photoBytes);
            status = path;
        } catch (Exception e) {
            e.printStackTrace();
            status = null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    public static void showDownloadFailedDialog(ZKBaseActivity activity) {
        TaskDialog errorDialog = new TaskDialog(activity);
        DialogListener listener = new DialogDismissListener(errorDialog);
        errorDialog.show(2, listener);
        errorDialog.setTitle("任务下载失败");
        errorDialog.setContentText("请检查您的网络，如网络没有问题，请通过“在线客服”反馈该问题！");
        // The single button mode shows one acknowledging button, and DialogDismissListener handles
        // it. The dialog cannot be dismissed by back or by touching outside it.
        errorDialog.setSingleButtonBackground(2130837590);
        errorDialog.setSingleButtonLabel("好的");
        errorDialog.setCancelable(false);
        errorDialog.setCancelableOnTouchOutside(false);
        errorDialog.showDialog();
    }

    /**
     * Keeps a string of digits under "tmp_" plus the key. A value is appended only when its text
     * does not already occur in the string, and the check is a substring test. For example, "3"
     * plus 5 gives "35", and with "12" stored, recording 1 or 2 leaves it unchanged.
     */
    public static void recordTmpValue(String key, int value) {
        String realKey = "tmp_" + key;
        String val = SettingsPrefs.getInstance().getString(realKey, "");
        if (TextUtils.isEmpty(val)) {
            val = value + "";
        } else {
            if (!val.contains(value + "")) {
                val += value;
            }
        }
        SettingsPrefs.getInstance().putString(realKey, val);
    }

    public static void showTaskDialog(final String taskId, final int taskType, final ZKBaseActivity context, final HttpRequest request) {
        TaskDialog dlg = new TaskDialog(context);
        dlg.show(5, new DialogTaskListener(dlg, taskType, context, taskId, request));
        dlg.showNetTimeout();
        dlg.showDialog();
    }

    /**
     * A click within one second after the last accepted click counts as a double click, and it
     * does not move lastClickTime. For example, clicks at 0, 500 and 1200 ms after an accepted one
     * give false, true and false. A gap of exactly 0 ms is also treated as a new click.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        boolean isClick;
        if (0 < timeSpace && timeSpace < 1000) {
            isClick = true;
        } else {
            isClick = false;
            lastClickTime = currentTime;
        }
        return isClick;
    }

    private static long lastClickTime = 0;

    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The input bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
        byte[] ret = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Decodes only the bounds and returns {width, height}, or {0, 0} if the stream cannot be
     * opened or closed.
     */
    public static int[] getImageSize(Uri fileUri) {
        int[] ret = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ContentResolver cr = ZKApplication.getInstance().getContentResolver();
        try {
            InputStream is = cr.openInputStream(fileUri);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            ret[0] = options.outWidth;
            ret[1] = options.outHeight;
        } catch (IOException e) {
            ret[0] = 0;
            ret[1] = 0;
        }
        return ret;
    }

    /**
     * Any exception, including malformed Base64, gives null.
     */
    public static Bitmap decodeBase64Bitmap(String imageContent) {
        try {
            byte[] ret = Base64.decode(imageContent, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(ret, 0, ret.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
     * 检测并提供提示获取root
     */
    public static boolean shouldTipRoot() {
        boolean hasGetRoot = SettingsPrefs.getInstance().getBoolean("hasGetRoot", false);
        int lastTipTimes = SettingsPrefs.getInstance().getInt("setRootTimes");
        boolean isTimes = lastTipTimes >= 0 && lastTipTimes < 3;
        Logger.error("tag", "isGet==" + hasGetRoot + ",isTimes==" + isTimes);
        if (!hasGetRoot && isTimes) {
            // The match needs a line reading su with a newline on both sides in the lowercased
            // listing.
            boolean isBinSu = ShellUtils.exec("ls /system/bin").toLowerCase().indexOf("\nsu\n") != -1;
            boolean isXBinSu = ShellUtils.exec("ls /system/xbin").toLowerCase().indexOf("\nsu\n") != -1;

            boolean isRoot = isBinSu || isXBinSu;
            Logger.error("tag", "isRoot==" + isRoot);
            long currT = ServerTimeUtil.currentServerTimeMillis() / 1000;
            String lastTimeStr = SettingsPrefs.getInstance().getString("lastTipGetRootTime", "0");
            long lastTipT = Long.parseLong(lastTimeStr);
            boolean isTime = currT - lastTipT > 24 * 60 * 60;
            if (isTime && isRoot) {
                SettingsPrefs.getInstance().putInt("setRootTimes", lastTipTimes + 1);
                // The leading "0" is harmless, because Long.parseLong reads "0" plus the seconds
                // as the same number.
                SettingsPrefs.getInstance().putString("lastTipGetRootTime", "0" + currT);
                return true;
            }
        }
        return false;
    }
	
	
}
