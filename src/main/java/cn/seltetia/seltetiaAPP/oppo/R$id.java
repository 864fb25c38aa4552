/*
 * Maps view ID names to int constants. Fields are listed in case-sensitive code-point order, with
 * uppercase before lowercase, and seltetia is appended at the end. The highest index is 0x0093,
 * held by item_selected. Because these are compile-time constants, they can serve as case labels
 * in a switch, and their values are copied into calling classes when those compile.
 */
package cn.seltetia.seltetiaAPP.oppo;

/**
 * View ids use type 0x09. Unlike the other types, the values are not in name order: title is 0x00,
 * webView 0x01 and seltetia 0x02. Ranges or sorting by id say nothing about the names. Every value
 * must be unique within this class.
 */
public final class R$id {
	/**
	 * LL and ll are separate constants (0x0007 and 0x0004) because Java names are case-sensitive.
	 * Uppercase sorting first is why LL and NowzeroAmount head the list ahead of anim.
	 */
	public static final int LL=0x7f090007;
	public static final int NowzeroAmount=0x7f09006c;
	public static final int anim=0x7f09007a;
	public static final int appName=0x7f090071;
	public static final int award=0x7f090070;
	public static final int back=0x7f090083;
	public static final int backTv=0x7f090084;
	public static final int bg=0x7f09005d;
	public static final int bottomLL=0x7f090035;
	public static final int bottomline=0x7f090091;
	public static final int cache=0x7f09002a;
	public static final int checkbox=0x7f090045;
	public static final int choosePic=0x7f090032;
	public static final int close=0x7f09007c;
	public static final int containerLL=0x7f09000d;
	public static final int containerRL=0x7f090034;
	public static final int cutEnsure=0x7f090017;
	public static final int cutRotate=0x7f090016;
	public static final int dayIndex=0x7f090062;
	public static final int dialog_btn=0x7f090046;
	/**
	 * dialog_btn_left and dialog_btn_right take the adjacent indexes 0x0050 and 0x0051.
	 * dialog_title (0x0043) and dialog_content (0x0044) form another adjacent pair.
	 */
	public static final int dialog_btn_left=0x7f090050;
	public static final int dialog_btn_right=0x7f090051;
	public static final int dialog_content=0x7f090044;
	public static final int dialog_divider=0x7f090056;
	public static final int dialog_listView=0x7f09004b;
	public static final int dialog_pic=0x7f090059;
	public static final int dialog_picc=0x7f090058;
	public static final int dialog_rmb=0x7f090057;
	public static final int dialog_title=0x7f090043;
	public static final int divi=0x7f09002d;
	public static final int divider=0x7f090064;
	public static final int doing=0x7f090063;
	public static final int downProgress=0x7f090010;
	public static final int downStatus=0x7f090011;
	public static final int downlist=0x7f090065;
	public static final int edit=0x7f090078;
	public static final int exPic=0x7f09007d;
	public static final int exPicLoading=0x7f09007f;
	public static final int example=0x7f09000f;
	public static final int exampleImage=0x7f090055;
	public static final int exampleRL=0x7f090054;
	public static final int expandRL=0x7f09003b;
	public static final int explanation=0x7f090049;
	public static final int explanation_title=0x7f090048;
	public static final int extralist=0x7f090073;
	public static final int fc_icon=0x7f09005f;
	public static final int fc_msg=0x7f090060;
	public static final int fc_toast_default_text=0x7f09005e;
	/**
	 * firstInterrupt, secondInterrupt and thirdInterrupt take consecutive indexes 0x0088 to
	 * 0x008a, even though the name order scatters them across the list.
	 */
	public static final int firstInterrupt=0x7f090088;
	public static final int flag=0x7f09007e;
	public static final int focuse=0x7f090079;
	public static final int gold=0x7f09000a;
	public static final int grabAmount=0x7f09006a;
	public static final int grid=0x7f090021;
	public static final int help=0x7f09000c;
	public static final int icon=0x7f090008;
	public static final int icon_re=0x7f09001b;
	public static final int image=0x7f09004c;
	public static final int imgProgress=0x7f09008b;
	public static final int inforList=0x7f090040;
	public static final int item=0x7f09004d;
	public static final int item_selected=0x7f090093;
	public static final int item_text=0x7f090092;
	public static final int label=0x7f090077;
	public static final int line=0x7f09004a;
	public static final int ll=0x7f090004;
	public static final int loading=0x7f09007b;
	public static final int msg=0x7f090081;
	public static final int myCanvas=0x7f090015;
	public static final int name=0x7f090009;
	public static final int noDataLL=0x7f090066;
	public static final int noPic=0x7f090020;
	public static final int open=0x7f090012;
	public static final int openTip=0x7f090013;
	public static final int paRL=0x7f090005;
	public static final int pageTitle=0x7f09002e;
	public static final int page_title=0x7f09008c;
	/**
	 * page_title_item_1 to page_title_item_4 run 0x008d to 0x0090, directly after page_title at
	 * 0x008c, so item n is 0x7f09008c + n.
	 */
	public static final int page_title_item_1=0x7f09008d;
	public static final int page_title_item_2=0x7f09008e;
	public static final int page_title_item_3=0x7f09008f;
	public static final int page_title_item_4=0x7f090090;
	public static final int pic=0x7f09005c;
	/**
	 * pic1 and pic2 are adjacent, at 0x0052 and 0x0053.
	 */
	public static final int pic1=0x7f090052;
	public static final int pic2=0x7f090053;
	public static final int picAward=0x7f09002c;
	public static final int picList=0x7f09003f;
	public static final int picRL=0x7f090080;
	public static final int prePage=0x7f090039;
	public static final int reLoad=0x7f090038;
	public static final int refresh=0x7f090033;
	public static final int refreshBar=0x7f09001c;
	public static final int rl=0x7f090018;
	public static final int rmb=0x7f09000b;
	public static final int root=0x7f09005a;
	/**
	 * root91 (0x0014), root (0x005a) and rootContainer (0x0003) are unrelated indexes despite
	 * their shared prefix; '9' sorts before 'C', which puts root91 first here.
	 */
	public static final int root91=0x7f090014;
	public static final int rootContainer=0x7f090003;
	public static final int rtBtn=0x7f09003d;
	public static final int rtRL=0x7f09003c;
	public static final int sc=0x7f09002b;
	public static final int secondInterrupt=0x7f090089;
	public static final int selected=0x7f090061;
	public static final int set_apk_img=0x7f090028;
	public static final int set_apk_rl=0x7f090027;
	/**
	 * By index, the settings rows run down, msg, apk, then statement, and each rl comes before its
	 * img (set_down_rl 0x0023, set_down_img 0x0024, up to set_statement_rl 0x0029). This is the
	 * reverse of the name order in which they are listed.
	 */
	public static final int set_down_img=0x7f090024;
	public static final int set_down_rl=0x7f090023;
	public static final int set_msg_img=0x7f090026;
	public static final int set_msg_rl=0x7f090025;
	public static final int set_statement_rl=0x7f090029;
	public static final int shareBeans=0x7f09004e;
	public static final int share_tip=0x7f090047;
	public static final int sharefinish=0x7f09004f;
	public static final int shotPic=0x7f090036;
	public static final int signAward=0x7f090006;
	public static final int signList=0x7f09003a;
	public static final int signTip=0x7f090075;
	public static final int statusLL=0x7f09006e;
	public static final int submit=0x7f090042;
	public static final int submitTip=0x7f090041;
	public static final int supportPic=0x7f090069;
	public static final int supportSign=0x7f090068;
	public static final int taojin_scroll=0x7f090022;
	public static final int taskDesc=0x7f09006f;
	public static final int taskDoing=0x7f09006d;
	public static final int taskName=0x7f090072;
	public static final int taskStep=0x7f09000e;
	public static final int taskhall_list_taskjoout_main=0x7f090067;
	public static final int thirdInterrupt=0x7f09008a;
	public static final int tip=0x7f09005b;
	public static final int title=0x7f090000;
	public static final int titleRL=0x7f090074;
	public static final int titleTxt=0x7f090085;
	/**
	 * R$color also declares title_bg, as 0x7f060000. The two constants differ in the type byte and
	 * name different resources, so one cannot stand in for the other.
	 */
	public static final int title_bg=0x7f090082;
	public static final int toastRL=0x7f090030;
	public static final int toast_default_text=0x7f090086;
	public static final int toast_text=0x7f090031;
	public static final int topRl=0x7f09001a;
	public static final int viewPager=0x7f09002f;
	public static final int viewWeb=0x7f090019;
	public static final int webRL=0x7f09001d;
	public static final int webView=0x7f090001;
	public static final int web_net_error=0x7f090037;
	public static final int web_reload=0x7f090087;
	public static final int welcomeBg=0x7f09001e;
	public static final int welcomeLoading=0x7f09001f;
	public static final int welcomeLogo=0x7f09003e;
	public static final int window=0x7f090076;
	/**
	 * zeroAmount takes 0x006b and NowzeroAmount takes 0x006c, even though uppercase sorting places
	 * NowzeroAmount at the top of the list.
	 */
	public static final int zeroAmount=0x7f09006b;
	/**
	 * Placed last even though its index is among the lowest; a field's position in this list has
	 * no effect on its value.
	 */
	public static final int seltetia=0x7f090002;
}
