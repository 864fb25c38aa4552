/*
 * Mutable record linking an APK's id, display name and package to its downloaded file path.
 */
package cn.seltetia.download;

public final class DownloadApkInfo {
	public String apkId;
	public String apkName;
	public String apkPage;
	public String localPath;
	
	
	@Override
	public final String toString() {
		return "DownloadApkInfo [apkId=" + apkId + ", apkName=" + apkName + ", apkPage=" + apkPage + "]";
	}
	
}
