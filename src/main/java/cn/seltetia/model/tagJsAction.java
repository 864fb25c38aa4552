/*
 * Parameters a web page sends with a jump command: title bar colour and large-task data for any
 * page, the target url, title and close flag for a push, and web view options. It nests with
 * tagJsJump, whose data field holds one of these, while rightTopBtn holds another tagJsJump.
 */
package cn.seltetia.model;

public class tagJsAction {
    
    //所有页面
    public String titleBgColor;//标题栏颜色，#000000格式
    public tagLargeTaskDetaileInfo largeTask ;//大任务参数
    
    //push页面
    public int isCloseSelf; //跳转后是否关闭自己的页面。1是；0否。
    public String title;//标题
    public String url;//推广url，包含协议http://或者https://

    //网页
    public int noTitleBar; //是否隐藏标题栏, 1隐藏；0不隐藏；此时title不传不用传，url必传，不然打开页面失败
    public String rightTopBtnText; //标题栏右上角按钮文字。默认不传时按钮不显示；
    public int canGoBack;////是否可以返回上一页。1可以返回；0不可返回，只能关闭当前页。
    public int autoTitle;//是否自动获取页面标题。此标志为1时，返回上一页时，新公页面的标题直接改为下一个页的标题
    public int unableBack;//是否回退后就不能前进。如果上一页是登录/密保等正在填写的页面，此标志可以控制回退后，不再回到那些页面。1可以前进；0不可以前进；
    public tagJsJump rightTopBtn; //右上角按钮跳转动作。在右上角按钮文字不为空时生效;当此选项配置时，按下按钮后，上面的isCloseSelf、canGoBack和autoTitle参数都会无效,由按钮动作控制行为。
    public int refreshFlag;//刷新标识。1刷新；0或没有此参数都不刷新。提交js命令刷新。设置后的命令在页面下次显示时生效。类似viewFreshTime完成的功能及效果；
   

}
