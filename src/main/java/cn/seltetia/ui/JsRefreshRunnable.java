/*
 * Calls refreshPage on the bridge's activity when run. JsObject.refresh posts it through
 * runOnUiThread.
 */
package cn.seltetia.ui;

/**
 * Posted so that the page refresh runs through jsObject.activity.
 */
final class JsRefreshRunnable implements Runnable{

 private final JsObject jsObject;
 
    JsRefreshRunnable(JsObject obj){
        jsObject = obj;
    }
 
    @Override
    public void run() {
        jsObject.activity.refreshPage();
    }
}
