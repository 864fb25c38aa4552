/*
 * Lets an activity pick a gallery image or read one from a per-instance temporary file, optionally
 * passes it through the in-app crop screen, then scales, compresses and saves it and reports a
 * CropResult to the CropCallback. setCallbacks must run before pickImage, and the host activity
 * forwards its results to onActivityResult, which accepts only the request code built from
 * cropOptions.outputWidth. cropOptions.outputHeight records the pending step: 2 after pickImage, 3
 * after startCrop, and for 1 the image is taken from the temporary file.
 */
package cn.seltetia.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.state.AppConfig;
import cn.seltetia.ui.crop.CropCallback;
import cn.seltetia.ui.crop.CropOptions;
import cn.seltetia.ui.crop.CropResult;
import cn.seltetia.ui.crop.ImgCutActivity;

import com.brasarel.util.Logger;
import com.brasarel.util.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImagePicker {
	private ZKBaseActivity activity;
	private CropCallback callback;
	private CropOptions cropOptions;
	private String tempPath;

	public ImagePicker(ZKBaseActivity activity) {
		this.activity = activity;
		// The temporary path is fixed per instance at construction, e.g. pictures dir +
		// "/temp_TMPIMG_yyyyMMdd_HHmmss.jpg" with the digits filled in; both startCrop's output
		// and the step-1 branch use it.
		this.tempPath = AppUtils.getPicturesDir()
				+ "/"
				+ ("temp_" + createTempFileName());
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag value, or a file
	 * whose EXIF cannot be read, gives 0.
	 */
	private static int readExifRotation(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int attribute = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (attribute) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				return degree;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				return degree;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Uses ServerTimeUtil.currentServerTimeMillis for the time; two calls within the same second
	 * return the same name.
	 */
	public static String createTempFileName() {
		SimpleDateFormat format = new SimpleDateFormat(
				"'TMPIMG'_yyyyMMdd_HHmmss");
		Date date = new Date(
				ServerTimeUtil.currentServerTimeMillis());
		String str = format.format(date);
		return str + ".jpg";
	}

	/**
	 * size is a limit in kilobytes: quality starts at 100 and drops by 5 until the integer KB
	 * count fits, e.g. with size 100, 103,424 bytes (101 KB) recompresses while 102,400 bytes (100
	 * KB) is kept. If quality falls below 0, compress throws and null is returned.
	 */
	public static String saveBitmap(String fileName, Bitmap bitmap, int size) {

		String photoPath = AppUtils.getPicturesDir() + "/" + fileName;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(photoPath);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			while (os.toByteArray().length / 1024 > size) {
				os.reset();
				quality -= 5;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			}
			fos.write(os.toByteArray());
			return photoPath;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private void finishCrop(Bitmap bitmap) {
		CropResult cropResult = new CropResult();
		// The result's height carries the request id from outputWidth, and width is 1 when the
		// bitmap was saved and 0 when there was no bitmap or saving failed.
		cropResult.height = this.cropOptions.outputWidth;
		if (bitmap != null) {
			Bitmap compressBitmap = FileBitmapUtil
					.resizeBitmap(bitmap,
							this.cropOptions.requestCode);
			String saveBitmapPath = saveBitmap(this.cropOptions.title,
					compressBitmap, this.cropOptions.quality);
			if (saveBitmapPath != null) {
				cropResult.width = 1;
				cropResult.path = saveBitmapPath;
				cropResult.bitmap = compressBitmap;
			} else {
				cropResult.width = 0;
			}
		} else {
			cropResult.width = 0;
		}
		// The temporary file is deleted only after the callback returns, so the callback should
		// use the saved copy in path, not the temporary file.
		this.callback.onCropped(cropResult);
		File f = new File(this.tempPath);
		if (f.exists() && f.isFile()) {
			f.delete();
		}
	}

	private void startCrop(Uri uri) {
		CropOptions cropOptions = this.cropOptions;
		String tempPath = this.tempPath;
		Uri fromFile = Uri.fromFile(new File(tempPath));
		// Setting the step to 3 sends the crop screen's result into the step-3 handling of
		// onActivityResult, and outputUri tells it where the cropped file is.
		cropOptions.outputHeight = 3;
		cropOptions.outputUri = fromFile;
		Intent intent = new Intent();
		intent.setClass(this.activity, ImgCutActivity.class);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("resdata", uri);
		intent.putExtra("output", fromFile);
		this.activity.startActivityForResult(intent,
				cropOptions.outputWidth | 983040);
	}

	public final void onActivityResult(int i, Object obj) {
		Intent intent = (Intent) obj;
		if (this.cropOptions != null
				&& i == (this.cropOptions.outputWidth | 983040)) {
			// If the temporary file is missing, nothing happens and the callback is never called.
			if (this.cropOptions.outputHeight == 1) {
				File f = new File(this.tempPath);
				if (f.exists() && f.isFile()) {
					Uri fromFile = Uri.fromFile(f);
					if (this.cropOptions.scaleEnabled) {
						startCrop(fromFile);
					} else {
						Bitmap decodeSampledBitmap = FileBitmapUtil
								.decodeSampledBitmap(fromFile,
										this.cropOptions.requestCode);
						if (decodeSampledBitmap != null) {
							int rotate = readExifRotation(f
									.getAbsolutePath());
							Logger.verbose(
									"PicSelecteUtil", "rorate degree====" + rotate);
							if (rotate == 90
									|| rotate == 180
									|| rotate == 270) {
								decodeSampledBitmap = rotateBitmap(
										rotate, decodeSampledBitmap);
							}
						}
						finishCrop(decodeSampledBitmap);
					}
				}
			} else if (intent == null
					|| !(intent.getData() instanceof Uri)
					|| (this.cropOptions.outputHeight != 2 && this.cropOptions.outputHeight != 3)) {
				// Reached when the intent has no Uri data or the step is not 2 or 3. For step 3,
				// an action string containing "content" or "file" is parsed as the image Uri;
				// otherwise the extras are used, either the "data" bitmap or the file at
				// outputUri, and with no extras the callback is not called.
				if (intent == null
						|| this.cropOptions.outputHeight != 3
						|| intent.getAction() == null
						|| (intent.getAction().indexOf("content") == -1 && intent
								.getAction().indexOf("file") == -1)) {
					if (intent != null && intent.getExtras() != null) {
						if (this.cropOptions.outputHeight != 3
								|| this.cropOptions.outputUri == null) {
							finishCrop((Bitmap) intent.getExtras()
									.get("data"));
						} else {
							finishCrop(FileBitmapUtil
									.decodeSampledBitmap(
											this.cropOptions.outputUri,
											this.cropOptions.requestCode));
						}
					}
				} else {
					finishCrop(FileBitmapUtil.decodeSampledBitmap(Uri
							.parse(intent.getAction()),
							this.cropOptions.requestCode));
				}
			} else {
				// Here the intent carries a Uri and the step is 2 or 3; a gallery pick with
				// scaling enabled goes to the crop screen, anything else is decoded directly.
				Uri uri = intent.getData();

				if (this.cropOptions.scaleEnabled
						&& this.cropOptions.outputHeight == 2) {
					startCrop(uri);
				} else {
					Bitmap decodeSampledBitmap = FileBitmapUtil
							.decodeSampledBitmap(uri,
									this.cropOptions.requestCode);
					// With export on, a gallery image passes only if its size is screenWidth x
					// screenHeight. An image whose width and height are swapped is rotated 90
					// degrees and passes.
					if (this.cropOptions.outputHeight == 2
							&& this.cropOptions.exportEnabled 
							) {
						int[] imageSize = FileBitmapUtil
								.getImageSize(uri);
						
						// A width of 0 from getImageSize is reported as a failed result.
						if (imageSize[0] == 0) {
							decodeSampledBitmap = null;
							finishCrop(decodeSampledBitmap);
							return;
						}
						boolean proper = (imageSize[0] == AppConfig.screenWidth && imageSize[1] == AppConfig.screenHeight);
						if (imageSize[0] == AppConfig.screenHeight && imageSize[1] == AppConfig.screenWidth) {
							decodeSampledBitmap = decodeSampledBitmap == null ? null : rotateBitmap(
									90, decodeSampledBitmap);
							proper = true;
						}
						
						// A rejected image is recycled and the method returns without calling the
						// callback and without deleting the temporary file.
						if (!proper) {
							if (decodeSampledBitmap != null) {
								decodeSampledBitmap.recycle();
							}
							return;
						}
					}
					String uriString = uri.toString();
					CropResult cropResult = new CropResult();
					cropResult.height = this.cropOptions.outputWidth;
					cropResult.uri = uriString;
					if (decodeSampledBitmap != null) {
						Bitmap compressBitmap = FileBitmapUtil
								.resizeBitmap(
										decodeSampledBitmap,
										this.cropOptions.requestCode);
						String saveBitmapPath = saveBitmap(
								this.cropOptions.title, compressBitmap,
								this.cropOptions.quality);
						if (saveBitmapPath != null) {
							cropResult.width = 1;
							cropResult.path = saveBitmapPath;
							cropResult.bitmap = compressBitmap;
						} else {
							cropResult.width = 0;
						}
					} else {
						cropResult.width = 0;
					}
					this.callback.onCropped(cropResult);
					File tempFile = new File(this.tempPath);
					if (tempFile.exists() && tempFile.isFile()) {
						tempFile.delete();
					}
				}
			}
		}
	}

	public final void setCallbacks(CropOptions cropOptions,
			CropCallback cropCallback) {
		this.cropOptions = cropOptions;
		this.callback = cropCallback;
	}

	/**
	 * setCallbacks must have been called first, since cropOptions is dereferenced here; a missing
	 * gallery app shows a toast instead of throwing.
	 */
	public final void pickImage() {
		CropOptions cropOptions = this.cropOptions;
		try {
			cropOptions.outputHeight = 2;
			Intent intent = new Intent(Intent.ACTION_PICK,
					null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			this.activity
					.startActivityForResult(
							Intent.createChooser(intent, "选择图片"),
							cropOptions.outputWidth | 983040);
		} catch (ActivityNotFoundException e) {
			ToastHelper.getInstance().showText(
					"很抱歉，无法打开相册", 0);
		}
	}
}
