/*
 * Replacement for xUtils 2's HttpUtils (xUtils 2 is not published in a Maven repository): the
 * members the app calls. send() makes the request on a background thread and calls back on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int timeout = 15000;

	/** Responses are never cached here: every request is fresh, whatever the expiry. */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// This starts a new thread for each request, whereas xUtils 2's HttpUtils runs its
		// requests on a shared thread pool.
		new Thread(() -> {
			try {
				final String body = request(method, url, params);
				MAIN.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (final Exception e) {
				MAIN.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		}).start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod(method.name());
		if (method == HttpRequest.HttpMethod.POST && params != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", params.contentType());
			try (OutputStream out = connection.getOutputStream()) {
				params.writeTo(out);
			}
		}
		int code = connection.getResponseCode();
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
		}
		String text = new String(data.toByteArray(), StandardCharsets.UTF_8);
		if (code >= 400) {
			throw new HttpException(code + " " + text);
		}
		return text;
	}
}
