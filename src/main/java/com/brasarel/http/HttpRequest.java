/*
 * Runs one POST request on a RequestQueue executor thread and reports the outcome through the
 * queue's Handler with SuccessNotifier, ErrorNotifier or RedirectNotifier. The body is sent as a
 * form-encoded string, usually built by buildParams, and the "flag" field of the JSON reply picks
 * success, server error or data error. A static session cookie is shared by all instances: the
 * reply to the request whose URL equals sessionUrl stores it, and every other request sends it.
 * Every run ends by reporting to RequestQueue, which frees the slot and starts the next pending
 * request, and by leaving its tracker.
 */
package com.brasarel.http;

import android.os.Handler;
import android.text.TextUtils;

import com.brasarel.util.Logger;
import com.brasarel.util.SettingStore;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpRequest 任务
 */
public final class HttpRequest implements Runnable {
	private static final String TAG = "HttpRequest";
	private HttpURLConnection conn;
	private RequestTracker tracker;
	private Handler handler;
	public String url;
	private String postData;
	public String result;
	ResponseListener listener;
	/**
	 * Shared by all instances and set through setSessionUrl; it must be set before the login
	 * request runs, or that request's Set-Cookie is not captured.
	 */
	private static String sessionUrl;
	private static String sessionCookie;
	/**
	 * Incremented at the start of each run, so an instance that is submitted again reports how
	 * many times it has run.
	 */
	private int runCount;

	public HttpRequest(Handler handler, RequestTracker tracker, String _srcUrl, String _sendData, ResponseListener _listener) {
		this.handler = handler;
		url = _srcUrl;
		postData = _sendData;
		listener = _listener;
		this.tracker = tracker;
	}
	public static String getSessionCookie() {
		return sessionCookie;
	}
	public static void setSessionUrl(String loginUrl) {
		sessionUrl = loginUrl;
	}
	
	/**
	 * Serializes the map as JSON, encrypts it with DesUtil under key and prefixes "param=". A null
	 * map is sent as "{}". If encryption throws, the plain JSON string is returned without the
	 * prefix.
	 */
	public static String buildParams(Map<?, ?> params, String key) {
		String sendData = "";
		if (params == null) {
			params = new HashMap<Object, Object>();
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			sendData = jsonObject.toString();
			Logger.error(TAG, "sendData==" + sendData);
			sendData = "param=" + DesUtil.encrypt(key, sendData);// des加密后的字符串
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return sendData;
	}
	public final int getRunCount() {
		return runCount;
	}
	@Override
	public final void run() {
		runCount++;
		String content = postData == null ? "" : postData;
		// Null or empty post data is reported as error 54 without opening a connection, but the
		// request still reaches the finish steps at the end of run.
		if (TextUtils.isEmpty(content)){
			postCallback(54, "数据请求失败，请稍后重试", this);
		} else {
			DataOutputStream outStream = null;
			InputStream is = null;
			ByteArrayOutputStream arrayOutputStream = null;
			try {
				URL realUrl = new URL(url);
				conn = (HttpURLConnection) realUrl.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// Redirects are not followed, so a 302 reaches the RedirectNotifier branch instead
				// of being fetched.
				conn.setInstanceFollowRedirects(false);
				byte data[] = content.getBytes();
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestProperty("Content-Length", "" + data.length);

				// Concatenating "" turns a null sessionUrl into "null", so before setSessionUrl is
				// called every request sends the cookie. The cookie is loaded from SettingStore's
				// "session" entry only while the in-memory copy is empty.
				if (!url.equals(sessionUrl + "")) {
					if (TextUtils.isEmpty(sessionCookie)) {
						sessionCookie = SettingStore.getInstance().getString("session", "");
					}
					conn.setRequestProperty("Cookie", sessionCookie);
				}
				
				outStream = new DataOutputStream(conn.getOutputStream());
				outStream.write(data);
				// Asking for the status code sends the body written above and waits for the reply,
				// within the 5 s connect and 10 s read timeouts.
				int resultCode = conn.getResponseCode();
				Logger.error(TAG, "http resultCode==" + resultCode);
				if (HttpURLConnection.HTTP_OK == resultCode) {
					is = conn.getInputStream();
					arrayOutputStream = new ByteArrayOutputStream();
					
					byte copyBuffer[] = new byte[1024];
					for (;;) {
						int length = is.read(copyBuffer);
						if (-1 == length) {
							break;
						}
						arrayOutputStream.write(copyBuffer, 0, length);
					}
					byte resultData[] = arrayOutputStream.toByteArray();
					String action = url;
					String response = new String(resultData, "UTF-8");
					Logger.error(TAG, "http api==" + action);
					Logger.error(TAG, "http result==" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Flag 1 sends the "body" value to onSuccess, whatever its JSON type, or
						// null if it is absent. Flag 2 uses message.codeFlag as the error code and
						// the top-level "content" as the message. Any other value, including a
						// missing flag read as -1, is error 54. A missing "message" or "codeFlag"
						// throws and is reported as 53.
						int flag = jsonObject.optInt("flag", -1);
						if (flag == 1) {
							Object msgContent = jsonObject.opt("body");
							handler.post(new SuccessNotifier(this, msgContent));
						} else if (flag == 2) {
							JSONObject msgObject = jsonObject.getJSONObject("message");
							if (msgObject != null) {
								int codeFlag = msgObject.getInt("codeFlag");
								postCallback(codeFlag, jsonObject.optString("content"), this);
							} else {
								postCallback(2, "请求失败，稍后重试", this);
							}
						} else {
							postCallback(54, "数据错误，稍后重试", this);
						}
					} catch (JSONException e) {
						// keep the unparsable response for inspection
						result = response;
						postCallback(53, "数据解析失败，稍后重试", this);
						e.printStackTrace();
					}
				} else if (resultCode == 302) {
					// A 302 reply only triggers onRedirect; its body is never read.
					handler.post(new RedirectNotifier(this)); 
				} else {
					postCallback(51, "网络异常，稍后重试", this);
				}
				
				// Only the session URL's reply updates the cookie, whatever its status. Only the
				// text before the first ';' is kept, in memory and in SettingStore: "sid=abc;
				// Path=/" becomes "sid=abc".
				if (url.equals(sessionUrl + "")) {
					String sCookie = conn.getHeaderField("Set-Cookie");
					Logger.error("tag", "Set-Cookie===" + (TextUtils.isEmpty(sCookie) ? "" : "<hidden>"));
					if (!TextUtils.isEmpty(sCookie)) {
						String[] data2 = sCookie.split(";");
						sessionCookie = data2[0];
						SettingStore.getInstance().putString("session", sessionCookie);
					}
				}
			} catch (Exception e) {
				// A bad URL or an I/O failure is reported as 51, the same code as a status other
				// than 200 or 302.
				postCallback(51, "网络异常，稍后重试", this);
				e.printStackTrace();
			} finally {
				if (null != outStream) {
					try {
						outStream.flush();
						outStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (null != arrayOutputStream) {
					try {
						arrayOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// Reached on every path, so the queue slot is always released and the next pending request
		// can start.
		RequestQueue.getInstance().onRequestFinished(this);
		if (tracker != null) {
			tracker.stopTracking(this);
		}
	}
	/**
	 * The request argument becomes the listener's third argument; every caller passes this.
	 */
	private void postCallback(int code, String msg, HttpRequest request) {
		handler.post(new ErrorNotifier(this, code, msg, request));
	}

	@Override
	public final String toString() {
		// RequestQueue compares requests by this key: the URL followed by the post data, or just
		// the URL when there is no data.
		return !TextUtils.isEmpty(postData) ? (url + postData) : url;
	}
}
