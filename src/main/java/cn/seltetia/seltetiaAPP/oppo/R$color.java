/*
 * Maps color resource names to int IDs sharing the prefix 0x7f06, where 0x06 is the color type
 * byte and the low 16 bits index the entry.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$color {
	/**
	 * Indexes run from 0x0000 to 0x0015 in the order declared, straight across the blank-line
	 * groups and the section comments.
	 */
	public static final int title_bg=0x7f060000;//标题栏颜色
	public static final int title_bg_2=0x7f060001;
	public static final int dia_divider=0x7f060002;//对话框分割线的颜色
	
	//以下颜色是标准色
	public static final int white=0x7f060003;
	public static final int black=0x7f060004;
	public static final int set_black=0x7f060005;
	public static final int red=0x7f060006;
	public static final int yellow=0x7f060007;
	public static final int ll_color_dialog_divider_bg=0x7f060008;//对话框分割线的背景
	
	//透明色，透光色
	public static final int transparent=0x7f060009;//透明色
	public static final int translucence=0x7f06000a;//透光色
	public static final int green_3=0x7f06000b;
	
	
	/**
	 * The numeric suffixes of the gray_ and green_ names belong to the names only. For example,
	 * gray_5 sits at index 0x000e, right after gray_2.
	 */
	public static final int gray_1 =0x7f06000c;
	public static final int gray_2 =0x7f06000d;
	public static final int gray_5= 0x7f06000e;
	public static final int gray_11=0x7f06000f;
	public static final int gray_12=0x7f060010;
	
	
	public static final int green_1=0x7f060011;
	public static final int green_2=0x7f060012;
	public static final int green_5=0x7f060013;
	
	public static final int purple_1=0x7f060014;
	public static final int purple_2=0x7f060015;
}
