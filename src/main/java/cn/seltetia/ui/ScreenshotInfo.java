/*
 * Holds one screenshot: its bitmap, file path, chosen flag and check status.
 */
package cn.seltetia.ui;

import android.graphics.Bitmap;

final class ScreenshotInfo{	
	public Bitmap screenshot;
	public String path;
	public boolean checked;//是否审核通过，图片是否选中
	public int status;//0：图片合格；1：图片不合格，前端自动过滤；2：前端认为图片是合格的（默认），后端判定验证结果
	
	ScreenshotInfo(HighTaskInforActivity act){}
}
