package cn.seltetia.ui;

/**
 * Posted so that the page refresh runs through jsObject.activity.
 */
final class JsObjectTaskRunnable implements Runnable{

 private final JsObject jsObject;
 
    JsObjectTaskRunnable(JsObject obj){
        jsObject = obj;
    }
 
    @Override
    public void run() {
        jsObject.activity.refreshPage();
    }
}
