/*
 * Maps style resource names to int IDs under prefix 0x7f08, grouped as app themes, the
 * ZKDialogStyle dialog parts and the divider styles.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$style {
	//系统主题
	public static final int appTheme=0x7f080001;
	public static final int dialogStyle=0x7f080002;
	/**
	 * AppMainTheme is declared third but holds index 0x0000, ahead of appTheme at 0x0001 and
	 * dialogStyle at 0x0002.
	 */
	public static final int AppMainTheme=0x7f080000;
	//==============统一定制Dialog==================
	//整体背景
	public static final int ZKDialogStyle=0x7f080003;
	public static final int ZKDialogStyle_Background=0x7f080004;
	//抬头部分
	public static final int ZKDialogStyle_Title=0x7f080005;
	public static final int ZKDialogStyle_HasTitleContent=0x7f080006;
	public static final int ZKDialogStyle_NoTitleContent=0x7f080007;
	//ListView主体部分
	public static final int ZKDialogStyle_ListView=0x7f080008;
	//按钮容器
	public static final int ZKDialogStyle_TwoBtnContainer=0x7f080009;
	public static final int ZKDialogStyle_OneBtnContainer=0x7f08000a;
	//单按钮
	public static final int ZKDialogStyle_OneBtn=0x7f08000b;
	//双按钮
	public static final int ZKDialogStyle_LeftBtn=0x7f08000c;
	public static final int ZKDialogStyle_RightBtn=0x7f08000d;

	/**
	 * DividerStyle_dialog (0x000e) and anim_view (0x000f) both come before the plain DividerStyle
	 * (0x0010) in index order.
	 */
	public static final int DividerStyle_dialog=0x7f08000e;
	public static final int anim_view=0x7f08000f;
	public static final int DividerStyle=0x7f080010;
	public static final int DividerStyle_vertical=0x7f080011;
	public static final int DividerStyle_horizontal=0x7f080012;
	
}
