/*
 * Keeps a page request's url, params, key and mode so that JsObject can pass them unchanged to the
 * activity's onJsRequest on the UI thread.
 */
package cn.seltetia.ui;

final class JsRequestRunnable implements Runnable{

	private final String url,params,key,mode;
	private final JsObject jsObject;
	
	JsRequestRunnable(JsObject obj,String url,String params,String key,String mode){
		jsObject = obj;
		
		this.url = url;
		this.params = params;
		this.key = key;
		this.mode = mode;
	}
	
    /**
     * Arguments reach onJsRequest in constructor order.
     */
    @Override
    public void run() {
        jsObject.activity.onJsRequest(url,params,key,mode);
    }
}
