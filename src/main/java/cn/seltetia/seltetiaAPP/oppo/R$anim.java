/*
 * Maps animation resource names to int IDs in the Android 0xPPTTEEEE layout: package byte 0x7f,
 * type byte 0x04 for every entry here, then a 16-bit entry index.
 */
package cn.seltetia.seltetiaAPP.oppo;

/**
 * Indexes run from 0x0000 to 0x000b in declaration order, so the next unused index after them is
 * 0x000c.
 */
public final class R$anim {
	public static final int activity_in_quickdown=0x7f040000;//快速向下切入
	public static final int activity_out_quickdown=0x7f040001;//快速向下切出
	public static final int activity_zoom_in=0x7f040002;//快速切入放大
	public static final int activity_zoom_out=0x7f040003;//快速切出缩小
	public static final int anim_in=0x7f040004;//切入
	public static final int anim_out=0x7f040005;//切出
	public static final int list_loadingmore_progress=0x7f040006;//加载更多的动画
	public static final int scalebig=0x7f040007;//放大
	public static final int scalesmall=0x7f040008;//缩小
	public static final int translate=0x7f040009;//位移
	public static final int web_refresh_rotate_ani=0x7f04000a;
	public static final int welcome_loading=0x7f04000b;
}
