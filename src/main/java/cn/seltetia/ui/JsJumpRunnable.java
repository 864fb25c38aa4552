/*
 * Turns a JSON jump command into a tagJsJump and hands it to the JsObject, with null as the first
 * argument.
 */
package cn.seltetia.ui;

import cn.seltetia.model.tagJsJump;
import cn.seltetia.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class JsJumpRunnable implements Runnable{

	private final JsObject jsObject;
	private final String json;
	
	JsJumpRunnable(JsObject obj,String jsonMsg){
		jsObject = obj;
		json = jsonMsg;
	}		

	@Override
	public void run() {
		
		try {
			// Malformed JSON is caught and only printed, so no jump happens.
			tagJsJump jump = GsonUtils.fromJson(new JSONObject(json), tagJsJump.class);
			jsObject.handleJump(null,jump);
		} catch (JSONException e) {
			e.printStackTrace();
		}				
	}	
}
