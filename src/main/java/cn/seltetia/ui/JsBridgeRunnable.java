package cn.seltetia.ui;

/**
 * Wraps onBridgeCall so it can be posted to run later.
 */
final class JsBridgeRunnable implements Runnable{

	private final JsObject jsObject;
	
	JsBridgeRunnable(JsObject obj){
		jsObject = obj;
		
	}
	
    @Override
    public void run() {
        jsObject.onBridgeCall();
    }
}
