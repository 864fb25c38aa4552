package cn.seltetia.model;

public class tagJsDialog {
    /**
     * type picks the template: 1 uses oneBtn, and 2 uses leftBtn and rightBtn.
     */
    public int type;  //弹窗模版类型（1 一个button + title：分享弹窗, 2 两个button + title：确认弹窗）
    public String title;  //弹窗标题
    public int backEnable;	 //是否可以返回,1可以返回(默认)，其他值不可返回,点空白处一样。
    public int contentGravity;//内容居中或者左侧对齐，1居中；2左侧对齐
    
    //内容
    public String content;//弹出框内容，自适应高度
    
    //左边按钮，默认白底黑字，两按钮下，取消按钮
    public static class DialogBtn {
        public String btnText;//按钮文字
        public int btnBg;  //按钮色, 默认白，橙，蓝，绿
        public tagJsJump btnAction; //按钮动作
        /**
         * callback and btnAction are separate fields, and either may be left unset.
         */
        public String callback;//js回调
    }
    public DialogBtn leftBtn;
    public DialogBtn rightBtn;
    
    //右边按钮，绿色,建议按钮位置, 自动变成 leftBtn
    public DialogBtn oneBtn;
    
}
