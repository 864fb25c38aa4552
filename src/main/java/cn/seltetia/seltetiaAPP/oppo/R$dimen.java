/*
 * Maps dimension resource names to int IDs under prefix 0x7f07; the number in each text_size_ name
 * is part of the name, not the constant's value.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$dimen {
	public static final int divider_height=0x7f070000;//分割线常用线高度
	
	//字体大小
	public static final int text_size_10=0x7f070001;
	public static final int text_size_12=0x7f070002;
	public static final int text_size_13=0x7f070003;
	public static final int text_size_15=0x7f070004;
	public static final int text_size_18=0x7f070005;
	public static final int text_size_20=0x7f070006;
	public static final int text_size_23=0x7f070007;
}
