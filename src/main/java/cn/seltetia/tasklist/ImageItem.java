/*
 * Row data for the image grid; ImageHolder passes type as the rotation.
 */
package cn.seltetia.tasklist;

public final class ImageItem {
	public String url;
	public int type;
}
