/*
 * Passes a JavaScript command string to the JsObject's activity, which runs it when this Runnable
 * runs.
 */
package cn.seltetia.ui;

final class JsCommandRunnable implements Runnable{

	private final String message;
	private final JsObject jsObject;
	
	JsCommandRunnable(JsObject obj,String msg){
		jsObject = obj;
		message = msg;
	}
	
    @Override
    public void run() {
        jsObject.activity.runJsCommand(message);
    }
}
