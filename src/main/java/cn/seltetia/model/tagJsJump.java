package cn.seltetia.model;

/**
 * Parsed from script JSON by JsJumpRunnable through GsonUtils.
 */
public class tagJsJump {
    public int type;//类型，0 关闭，1 消息界面（废弃），2 h5页面，3 界面（废弃），4 任务界面（废弃），5 设置界面（废弃），6 点击刷新，7 内部调用js   8 继续做追单：
    public tagJsAction data; //参数
}
