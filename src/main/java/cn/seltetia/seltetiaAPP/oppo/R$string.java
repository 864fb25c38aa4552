/*
 * Maps string resource names to int IDs under prefix 0x7f05. Unlike the other resource tables
 * here, the fields are grouped by role: page titles, tips, no-data messages, dialog titles,
 * buttons, contents, error codes and task labels. Declaration order therefore says little about
 * the numbers. The lowest index is 0x0000 for app_name and the highest is 0x005f for open_pic.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$string {
	public static final int app_name=0x7f050000;//应用名称
	public static final int task_title=0x7f050001;//任务标题
	public static final int page_title_down=0x7f050002;//页标题
	public static final int page_title_high=0x7f050003;//页标题
	public static final int page_title_sign=0x7f050004;//页标题
	public static final int page_title_pic=0x7f050005;//页标题
	/**
	 * pic_tips and pic_tips1 (0x0009, 0x000a) are declared before play_tips, play_tips1 and
	 * sign_tips, although those hold the lower indexes 0x0006 to 0x0008.
	 */
	public static final int pic_tips=0x7f050009;//任务提示
	public static final int pic_tips1=0x7f05000a;//任务提示
	public static final int play_tips=0x7f050006;//任务提示
	public static final int play_tips1=0x7f050007;//任务提示
	public static final int sign_tips=0x7f050008;//任务提示
	public static final int play_no_data=0x7f05000b;//无数据提示
	public static final int play_no_data_tip=0x7f05000c;//无数据提示
	/**
	 * The no-data pairs are numbered play 0x000b/0x000c, high 0x000d/0x000e, sign 0x000f/0x0010
	 * and pic 0x0011/0x0012. Here sign is listed before high, the reverse of their numbers.
	 */
	public static final int sign_no_data=0x7f05000f;//无数据提示
	public static final int sign_no_data_tip=0x7f050010;//无数据提示
	public static final int high_no_data=0x7f05000d;//无数据提示
	public static final int high_no_data_tip=0x7f05000e;//无数据提示
	public static final int pic_no_data=0x7f050011;//无数据提示
	public static final int pic_no_data_tip=0x7f050012;//无数据提示
	
	
	public static final int toast_error_data_analyze=0x7f050013;//数据解析错误
	
	
	
	
	public static final int channel_name=0x7f050014;//渠道名
	public static final int image_task_upload_pic=0x7f050015;//图片任务上传图片提示
	public static final int image_task_web_upload_pic=0x7f050016;//图片任务上传图片提示
	public static final int image_task_screenshot_tip=0x7f050017;//图片任务截图提示
	public static final int click_haotoshotscreen=0x7f050018;
	/**
	 * title_screenshotDesc (0x001a) is declared ahead of image_task_starttask (0x0019), so these
	 * two neighbors are swapped relative to their indexes.
	 */
	public static final int title_screenshotDesc=0x7f05001a;//title-图片描述
	public static final int image_task_starttask=0x7f050019;
	public static final int image_task_uploading=0x7f05001b;
	public static final int get_picresource_fail=0x7f05001c;
	
	/**
	 * The sixteen dialog titles fill 0x001f to 0x002e but are declared out of order.
	 * dialog_title_download is listed first while its 0x002b falls near the top of that range, and
	 * dialog_title_garreryscreenshot holds the highest, 0x002e.
	 */
	public static final int dialog_title_download=0x7f05002b;//弹出框标题
	public static final int dialog_title_exit=0x7f05001f;//弹出框标题
	public static final int dialog_title_notWiFi=0x7f050020;//弹出框标题
	public static final int dialog_title_accountLock=0x7f050021;//弹出框标题
	public static final int dialog_title_closePush=0x7f050022;//弹出框标题
	public static final int dialog_title_refusepic_tip=0x7f050023;//弹出框标题
	public static final int dialog_title_forceupdate=0x7f050024;//弹出框标题
	public static final int dialog_title_netverify=0x7f050029;//弹出框标题
	public static final int dialog_title_normalupdate=0x7f050025;//弹出框标题
	public static final int dialog_title_updatedownloader=0x7f050028;//弹出框标题
	public static final int dialog_title_install=0x7f05002a;//弹出框标题
	public static final int dialog_title_sign=0x7f05002c;//弹出框标题
	public static final int dialog_title_screenshot=0x7f05002d;//弹出框标题
	public static final int dialog_title_garreryscreenshot=0x7f05002e;//弹出框标题
	public static final int dialog_title_rootget=0x7f050026;//弹出框标题
	public static final int dialog_title_warm=0x7f050027;//弹出框标题
	
	/**
	 * Unlike the titles, the twenty-one button strings run 0x002f to 0x0043 in exactly their
	 * declaration order.
	 */
	public static final int dialog_btn_yes=0x7f05002f;//弹出框按钮
	public static final int dialog_btn_cancel=0x7f050030;//弹出框按钮
	public static final int dialog_btn_cancelclose=0x7f050031;//弹出框按钮
	public static final int dialog_btn_close=0x7f050032;//弹出框按钮
	public static final int dialog_btn_refuse=0x7f050033;//弹出框按钮
	public static final int dialog_btn_permit=0x7f050034;//弹出框按钮
	public static final int dialog_btn_exit=0x7f050035;//弹出框按钮
	public static final int dialog_btn_clickrefresh=0x7f050036;//弹出框按钮
	public static final int dialog_btn_update=0x7f050037;//弹出框按钮
	public static final int dialog_btn_pause=0x7f050038;//弹出框按钮
	public static final int dialog_btn_continueload=0x7f050039;//弹出框按钮
	public static final int dialog_btn_cancelload=0x7f05003a;//弹出框按钮
	public static final int dialog_btn_toverify=0x7f05003b;//弹出框按钮
	public static final int dialog_btn_down=0x7f05003c;//弹出框按钮
	public static final int dialog_btn_install=0x7f05003d;//弹出框按钮
	public static final int dialog_btn_signnow=0x7f05003e;//弹出框按钮
	public static final int dialog_btn_i_know=0x7f05003f;//弹出框按钮
	public static final int dialog_btn_ok_i_know=0x7f050040;//弹出框按钮
	public static final int dialog_btn_giveup=0x7f050041;//弹出框按钮
	public static final int dialog_btn_gofinish=0x7f050042;//弹出框按钮
	public static final int dialog_btn_continuefinish=0x7f050043;//弹出框按钮
	
	/**
	 * The first four dialog contents continue the button run at 0x0044 to 0x0047.
	 */
	public static final int dialog_content_closePush=0x7f050044; //弹出框内容
	public static final int dialog_content_giveup_taskpro=0x7f050045; //弹出框内容
	public static final int dialog_content_giveup_tasknotpro=0x7f050046;//弹出框内容
	public static final int dialog_content_taskdoing=0x7f050047;//任务正在执行中
	
	
	/**
	 * The errcode_ strings take 0x0056 to 0x0059, after the dialog contents declared below them
	 * (0x0048 to 0x0055), so file order and index order diverge here.
	 */
	public static final int errcode_success=0x7f050056;//成功
	public static final int errcode_cancel=0x7f050057;	//取消
	public static final int errcode_deny=0x7f050058;	//被拒绝
	public static final int errcode_unknown=0x7f050059;//没有给出明确信息
	
	public static final int dialog_content_nosd=0x7f050048; //弹出框内容
	public static final int dialog_content_not_find_dir=0x7f050049; //弹出框内容
	public static final int dialog_content_app_not_install=0x7f05004a; //弹出框内容
	public static final int dialog_content_pause_down_app=0x7f05004b; //弹出框内容
	public static final int dialog_content_nettimeout=0x7f05004c; //弹出框内容
	public static final int dialog_content_lock=0x7f05004d; //弹出框内容
	public static final int dialog_content_version_broken=0x7f05004e; //弹出框内容
	public static final int dialog_content_is_simulator=0x7f05004f; //弹出框内容
	
	public static final int dialog_content_exit=0x7f050050; //弹出框内容
	public static final int dialog_content_wifi=0x7f050051; //弹出框内容
	public static final int dialog_content_wifi_verify=0x7f050052; //弹出框内容
	public static final int dialog_content_getroot=0x7f050053; //弹出框内容
	public static final int dialog_content_giveup_comment=0x7f050054; //弹出框内容
	public static final int dialog_content_garreryscreenshot=0x7f050055;//图库截图弹出框内容
	
	
	/**
	 * addbeans_task and addbeans_sign fill 0x001d and 0x001e, the gap between get_picresource_fail
	 * (0x001c) and dialog_title_exit (0x001f).
	 */
	public static final int addbeans_task=0x7f05001d;
	public static final int addbeans_sign=0x7f05001e;
	
	public static final int downtask_picaward=0x7f05005a;
	public static final int downtask_appname=0x7f05005b;
	public static final int signtask_appname=0x7f05005c;
	/**
	 * pictask_taskname (0x005e) and finish_task (0x005d) are another pair declared against their
	 * index order.
	 */
	public static final int pictask_taskname=0x7f05005e;
	
	public static final int finish_task=0x7f05005d;//完成任务
	public static final int open_pic=0x7f05005f;//打开图片
}
