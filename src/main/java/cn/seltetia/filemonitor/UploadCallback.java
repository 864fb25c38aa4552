/*
 * ShotUploader calls exactly one of these two methods for each upload.
 */
package cn.seltetia.filemonitor;

/**
 * The end of an upload, on the main thread.
 */
public interface UploadCallback {
	void onSuccess();

	void onFailure(String msg);
}
