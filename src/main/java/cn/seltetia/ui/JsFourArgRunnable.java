package cn.seltetia.ui;

final class JsFourArgRunnable implements Runnable{

	private final String arg1,arg2,arg3,arg4;
	private final JsObject jsObject;
	
	JsFourArgRunnable(JsObject obj,String a,String b,String c,String d){
		jsObject = obj;
		
		arg1 = a;
		arg2 = b;
		arg3 = c;
		arg4 = d;
	}
	
    /**
     * Arguments reach onJsRequest in constructor order a, b, c, d.
     */
    @Override
    public void run() {
        jsObject.activity.onJsRequest(arg1,arg2,arg3,arg4);
    }
}
