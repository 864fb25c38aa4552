/*
 * Maps drawable resource names to int IDs under prefix 0x7f02, with a 16-bit entry index in the
 * low half. Entries are declared in code-point name order, and their indexes rise by one each,
 * from 0x0000 for arrows_right to 0x0061 for zhankai. Each field is a static final int with a
 * constant initializer, so Java copies the value into every class that reads it at compile time. A
 * changed number here only reaches callers that are recompiled.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$drawable {
	public static final int arrows_right=0x7f020000;//扩展箭头
	public static final int bg_downtask_progress=0x7f020001;
	public static final int bg_setting_check_selector=0x7f020002;
	public static final int bg_shape_choice_pic=0x7f020003;
	public static final int bg_shape_clickunable_gray=0x7f020004;//白色背景的灰色点击无反应按钮
	/**
	 * The grabamount variants follow name order: morethan0 precedes now_0 because 'm' comes before
	 * 'n', giving 0x0006 and 0x0007.
	 */
	public static final int bg_shape_grabamount_0=0x7f020005;
	public static final int bg_shape_grabamount_morethan0=0x7f020006;
	public static final int bg_shape_grabamount_now_0=0x7f020007;
	public static final int bg_shape_gray_solid_white_rectangle=0x7f020008;
	public static final int bg_shape_hightaskstep_rectangle=0x7f020009;
	public static final int bg_shape_pic_help=0x7f02000a;
	public static final int bg_shape_picaward=0x7f02000b;
	public static final int bg_shape_prepage=0x7f02000c;
	public static final int bg_shape_sign_item=0x7f02000d;
	public static final int bg_shape_sign_overdue=0x7f02000e;
	public static final int bg_shape_supportsign=0x7f02000f;
	public static final int bg_shape_taskstep_rectangle=0x7f020010;
	public static final int bg_shape_web_load_progress=0x7f020011;
	public static final int bg_shape_web_reload=0x7f020012;
	public static final int btn_purple_selector=0x7f020013;
	/**
	 * coin_1 through coin_6 take consecutive indexes 0x0014 to 0x0019, so for this run suffix n
	 * gives 0x7f020013 + n. For example, coin_4 is 0x7f020017.
	 */
	public static final int coin_1=0x7f020014;
	public static final int coin_2=0x7f020015;
	public static final int coin_3=0x7f020016;
	public static final int coin_4=0x7f020017;
	public static final int coin_5=0x7f020018;
	public static final int coin_6=0x7f020019;
	public static final int dialog_bg=0x7f02001a;
	/**
	 * dialog_check1 and dialog_check2 come before dialog_checkbox_selector because digits sort
	 * ahead of letters.
	 */
	public static final int dialog_check1=0x7f02001b;
	public static final int dialog_check2=0x7f02001c;
	public static final int dialog_checkbox_selector=0x7f02001d;
	public static final int fc_bg_shape_slolid_white_corner_8=0x7f02001e;
	public static final int fc_view_toast_bg=0x7f02001f;
	public static final int grab_task=0x7f020020;
	public static final int grab_tomorrow=0x7f020021;
	public static final int grab_wait=0x7f020022;
	/**
	 * ic_launcher precedes icon_example because '_' sorts before 'o'.
	 */
	public static final  int ic_launcher=0x7f020023;
	public static final int icon_example=0x7f020024;
	public static final int icon_help=0x7f020025;
	public static final int icon_info=0x7f020026;
	public static final int icon_open=0x7f020027;
	public static final int icon_refresh=0x7f020028;
	public static final int icon_refresh2=0x7f020029;
	public static final int loading_def=0x7f02002a;
	public static final int nodata_tip=0x7f02002b;
	public static final int nowlan=0x7f02002c;
	public static final int pic_selected=0x7f02002d;
	public static final int picfilter_no_pic=0x7f02002e;
	public static final int picviewer_def=0x7f02002f;
	public static final int process_download=0x7f020030;
	public static final int progress_refresh=0x7f020031;
	public static final int publish_icon_fail=0x7f020032;
	public static final int publish_icon_ok=0x7f020033;
	public static final int red_arrow=0x7f020034;
	public static final int scrollbar_vertical_thumb=0x7f020035;
	public static final int selector_bg_white_gray=0x7f020036;
	public static final int selector_btn_title_back=0x7f020037;
	public static final int selector_color_gray_white=0x7f020038;
	public static final int selector_color_tasktitle=0x7f020039;
	public static final int selector_rt_btn=0x7f02003a;
	public static final int selector_shape_picexample_bg=0x7f02003b;
	public static final int selector_shape_red=0x7f02003c;
	public static final int selector_shape_tasktitle_left=0x7f02003d;
	public static final int selector_shape_tasktitle_right=0x7f02003e;
	/**
	 * setting_check_off takes 0x003f and setting_check_on takes 0x0040, purely by name order.
	 */
	public static final int setting_check_off=0x7f02003f;
	public static final int setting_check_on=0x7f020040;
	public static final int sign_list_item_signprogress=0x7f020041;
	public static final int status_icon=0x7f020042;
	public static final int taojin_icon_def_app=0x7f020043;
	/**
	 * The taojin_progress_ IDs follow string order, not numeric order: _10, _11 and _12 sit
	 * between _1 and _2. As a result, taojin_progress_2 is 0x7f020048, four past _1, and
	 * arithmetic on the suffix does not hold for this run.
	 */
	public static final int taojin_progress_1=0x7f020044;
	public static final int taojin_progress_10=0x7f020045;
	public static final int taojin_progress_11=0x7f020046;
	public static final int taojin_progress_12=0x7f020047;
	public static final int taojin_progress_2=0x7f020048;
	public static final int taojin_progress_3=0x7f020049;
	public static final int taojin_progress_4=0x7f02004a;
	public static final int taojin_progress_5=0x7f02004b;
	public static final int taojin_progress_6=0x7f02004c;
	public static final int taojin_progress_7=0x7f02004d;
	public static final int taojin_progress_8=0x7f02004e;
	public static final int taojin_progress_9=0x7f02004f;
	public static final int tips=0x7f020050;
	public static final int view_back_arrow=0x7f020051;
	public static final int view_dialog_bg=0x7f020052;//对话框背景
	public static final int view_dialog_bottom_bg=0x7f020053;//对话框下面按钮背景
	/**
	 * The six dialog button selectors are interleaved by name rather than grouped by color or
	 * side. The gray left/right pair is 0x0054 and 0x0059, and the purple pair is 0x0057 and
	 * 0x0058.
	 */
	public static final int view_dialog_btn_left_selector=0x7f020054;//灰色用于双button的左边
	public static final int view_dialog_btn_one_purple_selector=0x7f020055;//紫色用于单button
	public static final int view_dialog_btn_one_selector=0x7f020056;//灰色用于单button
	public static final int view_dialog_btn_purple_left_selector=0x7f020057;//紫色用于双button的左边
	public static final int view_dialog_btn_purple_right_selector=0x7f020058;//紫色用于双button的右边
	public static final int view_dialog_btn_right_selector=0x7f020059;//灰色用于双button的右边
	public static final int view_toast_bg=0x7f02005a;
	public static final int web_nowlan=0x7f02005b;
	public static final int welcome_bg=0x7f02005c;
	/**
	 * welcome_loading_1 to welcome_loading_4 are consecutive, at 0x005d to 0x0060, so suffix n
	 * maps to 0x7f02005c + n.
	 */
	public static final int welcome_loading_1=0x7f02005d;
	public static final int welcome_loading_2=0x7f02005e;
	public static final int welcome_loading_3=0x7f02005f;
	public static final int welcome_loading_4=0x7f020060;
	public static final int zhankai=0x7f020061;//展开扩展按钮背景
}
