/*
 * Runs as its own thread: start() builds a multipart/form-data body by hand, with the text fields
 * first and then each file as a "pic" part, and sends it with the saved session cookie. It then
 * reads the whole answer and parses it as JSON. The outcome is reduced to one string, where null
 * means success, and posted to the main looper so the UploadCallback runs on the UI thread.
 */
package cn.seltetia.filemonitor;

import android.os.Handler;
import android.os.Looper;

import com.brasarel.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads task pictures with their fields as a multipart POST to …/api/lee/v1/jietu/upload, with
 * the session; the answer (flag 1, or flag 2 with its content) reaches the callback on the main
 * thread.
 */
public final class ShotUploader extends Thread {
	static final String URL = "http://api.taskapp.example/api/lee/v1/jietu/upload";
	private final Map<String, String> fields;
	private final List<File> files;
	private final UploadCallback callback;
	/**
	 * Bound to the main looper, so the callback runs on the UI thread whatever thread runs run().
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ShotUploader(Map<String, String> fields, List<File> files, UploadCallback callback) {
		this.fields = fields;
		this.files = files;
		this.callback = callback;
	}

	@Override
	public void run() {
		String failure;
		try {
			// The boundary must not appear in the body; the time suffix makes it different for
			// each upload.
			String boundary = "----shot" + System.currentTimeMillis();
			HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
			// The connection waits up to 5 seconds to connect and up to 30 seconds for the answer.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Cookie", HttpRequest.getSessionCookie());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Each field is one part: the boundary line, its disposition naming it, a blank line,
			// then the value, so appId=7 yields a part whose body is 7.
			for (Map.Entry<String, String> field : fields.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
						+ field.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (File file : files) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				// Each file is read whole into memory before it is written.
				out.write(Files.readAllBytes(file.toPath()));
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The boundary followed by "--" closes the body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// getInputStream throws for an error status, which lands in the catch below like any
			// network failure.
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			JSONObject json = new JSONObject(answer.toString("UTF-8"));
			// A flag of 1 is success; any other flag gives the content text, or 上传失败 when it has
			// none, so {"flag":2,"content":"x"} gives "x".
			failure = json.optInt("flag") == 1 ? null : json.optString("content", "上传失败");
		} catch (Exception e) {
			// Any exception, a reply that isn't JSON included, becomes this one message.
			failure = "网络异常，稍后重试";
		}
		// Copied into a final local so the Runnable can read it.
		final String message = failure;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (message == null) {
					callback.onSuccess();
				} else {
					callback.onFailure(message);
				}
			}
		});
	}
}
