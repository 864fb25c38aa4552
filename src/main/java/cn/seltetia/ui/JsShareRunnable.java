/*
 * Runs JsObject.onShare, which shows the activity's share prompt, once posted to the UI thread.
 */
package cn.seltetia.ui;

/**
 * Wraps onShare so it can be posted to run later.
 */
final class JsShareRunnable implements Runnable{

	private final JsObject jsObject;
	
	JsShareRunnable(JsObject obj){
		jsObject = obj;
		
	}
	
    @Override
    public void run() {
        jsObject.onShare();
    }
}
