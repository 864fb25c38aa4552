/*
 * Singleton that runs HttpRequests on a fixed pool of five threads and holds any extra requests in
 * a first-in, first-out pending list. addRequest and submit reject a request whose toString key
 * matches one already pending or active. startNext moves the oldest pending request to the active
 * list and runs it. Each request calls onRequestFinished when its run ends, which frees its slot
 * and starts the next one.
 */
package com.brasarel.http;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpRequest队列，控制请求的调度
 */
public final class RequestQueue {
	private static RequestQueue instance;
	/**
	 * Used as both the thread pool size and the cap on active requests checked before startNext.
	 */
	private final int maxConcurrent = 5;
	private static ExecutorService executor;

	/**
	 * new Handler() binds to the Looper of the thread that first calls getInstance, so that must
	 * be a Looper thread; every listener callback runs there.
	 */
	private Handler handler = new Handler();
	private ArrayList<HttpRequest> activeRequests = new ArrayList<HttpRequest>();
	private ArrayList<HttpRequest> pendingRequests = new ArrayList<HttpRequest>();

	private RequestQueue() {
		executor = Executors.newFixedThreadPool(maxConcurrent);
	}

	public static synchronized RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}

	private void startNext() {
		synchronized (this) {
			// 取出最早等待的请求
			if (pendingRequests.size() > 0) {
				HttpRequest request = pendingRequests.get(0);
				pendingRequests.remove(0);
				activeRequests.add(request);
				executor.execute(request);
			}
		}
	}

	/**
	 * 添加一个异步http请求
	 * 
	 * @param tracker
	 *            请求追踪器
	 * @param url
	 *            地址
	 * @param data
	 *            传输数据
	 * @param listener
	 *            响应监听器
	 * @return 返回请求或null
	 */
	public final HttpRequest addRequest(RequestTracker tracker, String url, String data, ResponseListener listener) {
		HttpRequest request;
		synchronized (this) {
			// Built the same way as HttpRequest.toString, so the keys of new and queued requests
			// can be compared.
			String reqKey = url;
			if (data != null) {
				reqKey = url + data.toString();
			}
			for (HttpRequest i : pendingRequests) {
				String key = i.toString();

				if (reqKey.equals(key)) {
					// A duplicate returns null, and the caller then does not track it.
					return null;
				}
			}

			for (HttpRequest i : activeRequests) {
				String key = i.toString();
				if (reqKey.equals(key)) {
					return null;
				}
			}

			request = new HttpRequest(handler, tracker, url, data, listener);
			pendingRequests.add(request);
		}
		// When all five slots are busy, the request waits in pending until onRequestFinished calls
		// startNext.
		if (activeRequests.size() < maxConcurrent) {
			startNext();
		}
		return request;
	}

	/**
	 * http请求结束回调
	 * 
	 * @param request
	 *            请求
	 */
	public final void onRequestFinished(Runnable request) {
		synchronized (this) {
			if (activeRequests.contains(request)) {
				activeRequests.remove(request);
			}
		}
		// Always called; it does nothing when pending is empty. With 5 active and 2 pending, one
		// finishing leaves 4 active, then startNext makes it 5 active and 1 pending.
		startNext();
	}

	/**
	 * 提交一个请求
	 * 
	 * @param request
	 *            请求
	 * @return 是否已加入队列
	 */
	public final synchronized boolean submit(HttpRequest request) {
		if (request == null) {
			return false;
		}
		String reqKey = request.toString();

		for (HttpRequest i : pendingRequests) {
			String key = i.toString();
			if (reqKey.equals(key)) {
				return false;
			}
		}

		for (HttpRequest i : activeRequests) {
			String key = i.toString();
			if (reqKey.equals(key)) {
				return false;
			}
		}

		pendingRequests.add(request);
		if (activeRequests.size() < maxConcurrent) {
			startNext();
		}
		return true;
	}

}
