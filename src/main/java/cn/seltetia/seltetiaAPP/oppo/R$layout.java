/*
 * Maps layout resource names to int IDs under prefix 0x7f03. Indexes rise by one per declaration,
 * from 0x0000 for activity_duiba to 0x0039 for viewpager_page_title_item. The fields sit in name
 * order, so the blank lines and the tasklist group comment only split the list visually.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$layout {
	public static final int activity_duiba=0x7f030000;
	
	public static final int activity_hightask_openapp=0x7f030001;//打开app窗口
	public static final int activity_img_cut=0x7f030002;//剪切图片界面
	public static final int activity_largetask_detail_info=0x7f030003;//详情界面
	public static final int activity_main_new=0x7f030004;//主界面
	public static final int activity_picfilter=0x7f030005;
	public static final int activity_set=0x7f030006;
	public static final int activity_taskdowninfor=0x7f030007;
	public static final int activity_tasklist=0x7f030008;//任务界面
	public static final int activity_taskpic_gallery=0x7f030009;
	public static final int activity_taskpic_openapp=0x7f03000a;//图片任务打开界面
	public static final int activity_taskpic_shotweb=0x7f03000b;
	public static final int activity_tasksigninfor=0x7f03000c;
	public static final int activity_web=0x7f03000d;
	public static final int activity_welcome=0x7f03000e;//欢迎界面
	
	/**
	 * aty_choice_pic follows every activity_ name because "ac" sorts before "at", which gives it
	 * 0x000f.
	 */
	public static final int aty_choice_pic=0x7f03000f;//选择图片界面
	
	public static final int dialog_checkbox_onebtn=0x7f030010;
	public static final int dialog_listview=0x7f030011;
	public static final int dialog_listview_item=0x7f030012;
	public static final int dialog_nobtn=0x7f030013;
	public static final int dialog_normal=0x7f030014;
	public static final int dialog_normal_notitle=0x7f030015;
	public static final int dialog_notitle_onebtn=0x7f030016;
	public static final int dialog_notitle_onebtn_appinfo=0x7f030017;
	public static final int dialog_notitle_onebtn_shotsuccess=0x7f030018;
	public static final int dialog_onebtn=0x7f030019;
	public static final int dialog_onebtn_finishtask=0x7f03001a;
	public static final int dialog_pic_nobtn=0x7f03001b;
	public static final int dialog_pic_normal=0x7f03001c;
	public static final int dialog_pic_onebtn=0x7f03001d;
	
	public static final int fc_view_pic_viewer=0x7f03001e;//多图浏览界面
	public static final int fc_view_pic_viewer_item=0x7f03001f;
	public static final int fc_view_toast=0x7f030020;//toast提示
	/**
	 * Both toast layouts share the same note but are distinct resources, at 0x0020 and 0x0021.
	 */
	public static final int fc_view_toast_pic=0x7f030021;//toast提示
	
	public static final int listview_loading_more=0x7f030022;
	public static final int picfilter_grid_item=0x7f030023;
	
	//tasklist
	public static final int signlist_item=0x7f030024;
	public static final int tasklist_downpage=0x7f030025;
	public static final int tasklist_downpage_item=0x7f030026;
	public static final int tasklist_highpage=0x7f030027;
	public static final int tasklist_highpage_item=0x7f030028;
	public static final int tasklist_picpage=0x7f030029;
	public static final int tasklist_picpage_item=0x7f03002a;
	public static final int tasklist_picpage_item_taskitem=0x7f03002b;
	public static final int tasklist_signpage=0x7f03002c;
	public static final int tasklist_signpage_signitem=0x7f03002d;
	public static final int tasklist_signpage_tomorrowsignitem=0x7f03002e;

	
	public static final int view_infolist_item=0x7f03002f;
	public static final int view_loading=0x7f030030;
	public static final int view_picexample=0x7f030031;
	public static final int view_piclist_item=0x7f030032;
	public static final int view_publish_result_llw=0x7f030033;
	
	public static final int view_title=0x7f030034;
	public static final int view_toast=0x7f030035;
	public static final int view_web=0x7f030036;
	public static final int view_zk_loading=0x7f030037;
	
	/**
	 * viewpager_ names follow every view_ name because '_' sorts before 'p', which is why these
	 * two take the top indexes 0x0038 and 0x0039.
	 */
	public static final int viewpager_page_title=0x7f030038;
	public static final int viewpager_page_title_item=0x7f030039;
	
}
