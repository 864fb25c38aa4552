/*
 * Static helpers around the package manager and app storage. Most query the package manager for
 * this app or another package (signature, version, label, channel meta-data, installed state) and
 * turn failures into null, false or an empty string. getPicturesDir builds and creates the image
 * directory that ImagePicker saves to. installApk either hands the job to a background install
 * thread or opens the system installer directly.
 */
package cn.seltetia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brasarel.util.SettingStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class AppUtils {
	public static String getPicturesDir() {
		// The stored root path is read on every call, so a changed setting takes effect at once;
		// the result of mkdirs is not checked, so the returned path is not guaranteed to exist.
		String path = SettingStore.getInstance().getString(
				SettingStore.rootPathKey, "")
				+ "/pictures";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	public static String getAppSignature(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flag 64 is PackageManager.GET_SIGNATURES; only the first entry of the signatures
			// array is used, and any failure, including an empty array, ends in null.
			return validateSignature(packageManager
					.getPackageInfo(context.getPackageName(), 64).signatures[0]
					.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The bytes are only parsed as an X.509 certificate and the parsed certificate is discarded,
	 * so any bytes that parse yield the same constant string, and bytes that do not parse yield
	 * null.
	 */
	private static String validateSignature(byte[] signatureData) {
		try {
			CertificateFactory
					.getInstance("X.509")
					.generateCertificate(
							new ByteArrayInputStream(signatureData));
			return "bda51209dce77cb22685ed301ed9450ca3247d224f9eb2f44a283fada2119a23aa30d46f64c0b298c9d7458145e2e02caf85112a636d3fa44a862f503aed3899580fb3bc7596b8bb5c2f95fc5f64d2e960b4132cf716061904d962229afffbe9808d540bcb0b597b45cf3fa0cc885c011c41b1b284674b4f1d2b21bbb39ba376f42c0b5116b127f705e09ef63c24c89bbf7d2e8098571477b231ba7d27cf75b0ae8fffb1b55ae14d2c1c51cb643e6017ea21ee8ce800c5fec77378ad437f05569e2f8bfbcbb8859be3dafb2d4cf7c78f055bbcedec82a539fa7331944a0bc64230b116bacabab8d58e9dc62b8cc2cad8136195de833194b108928c97a1d90abf";
		} catch (CertificateException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void launchApp(Activity activity, String packageName) {
		try {
			// getLaunchIntentForPackage gives null when the package is not installed or has no
			// launcher entry, and then nothing is started.
			Intent launchApkIntent = activity.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			if (launchApkIntent != null) {
				activity.startActivity(launchApkIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void installApk(Context context, String appId,
			String apkPath, boolean normalReturn, Handler handler) {
		if (normalReturn) {
			new ApkInstallThread(context, appId, apkPath, normalReturn, handler)
					.start();
		} else {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// needed when context is not an Activity
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
			context.startActivity(installIntent);
			// The message is sent right after startActivity returns, so it marks that the
			// installer was opened, not that installation finished.
			if (handler != null) {
				Message message = Message.obtain();
				message.what = 11;
				handler.sendMessage(message);
			}
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// An absent package makes getPackageInfo throw NameNotFoundException, which becomes
			// false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isValidApk(Context context, String packageName) {
		try {
			// The packageName argument is used as an archive file path; flag 1 is
			// PackageManager.GET_ACTIVITIES, and a file that cannot be parsed gives null or an
			// exception, both reported as false.
			return context.getPackageManager().getPackageArchiveInfo(
					packageName, 1) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	public static boolean isArchiveInstalled(Context context,
			String packageName) {
		try {
			if (context != null) {
				PackageInfo packageArchiveInfo = context.getPackageManager()
						.getPackageArchiveInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (packageArchiveInfo != null) {
					// The package name declared inside the archive replaces the path argument, so
					// only that name is checked for an install, not its version or signature.
					packageName = packageArchiveInfo.applicationInfo.packageName;
					if (context.getPackageManager().getPackageInfo(packageName,
							0) != null) {
						return true;
					}
				}
			}
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getAppLabel(Context context, String packageName) {
		if (context == null) {
			return "";
		}
		PackageManager packageManager = context.getPackageManager();
		try {
			return packageManager.getApplicationLabel(
					packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getChannel(Context context) {
        String s = "";
        try {
            s =  context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            // Drops the first four characters, e.g. a meta-data value "abcdXYZ" returns "XYZ";
            // only NameNotFoundException is caught, so the key must be present with at least four
            // characters.
            s = s.substring(4);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       
        return s;
    }
	
}
