/*
 * Sends one POST request per background thread to the gateway address and reports the outcome
 * through HttpCallbackListener. sendHttpRequest builds and starts a MyHttpThread and hands it back
 * so the caller can cancel it. Inside the thread a Timer watchdog races the HTTP exchange. The
 * first of the watchdog, the response, an exception or cancelThread to call the synchronized
 * finish() wins, so the listener hears at most one of onFinish(response), onFinish(null) for a
 * timeout, or onError. isNetworkAvailable is a separate check on the device's active connection.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkCommunicationUtils {
	private final static Logger LOGGER = LoggerFactory.getLogger(NetworkCommunicationUtils.class.getSimpleName());
	/**
	 * URL的理论值(请用该地址)
	 */
	private static String urlAddr = "http://gateway.example:9008/transceiver_system/gprsservlet";

	/**
	 * POST
	 */
	private static final String POST = "POST";

	/**
	 * TAG日志
	 */
	private static final String TAG = "NetworkCommunicationUtils";

	/**
	 * 单位是millisecond
	 */
	private static final int HTTP_CONNECT_TIME_OUT = 8 * 1000; // 8秒

	/**
	 * 超时
	 */
	private static final int TIME_OUT = 10000;

	/**
	 * 读取流的超时时间， 单位是millisecond
	 */
	private static final int HTTP_READ_TIME_OUT = 8 * 1000; // 8秒
	
	/**
	 * 发送短信验证码需要的网络连接超时时长，1min
	 */
	private static final int HTTP_CONNECT_TIME_OUT_CONFIRMCODE = 60 * 1000; // 60秒

	/**
	 * 检查网络
	 * 
	 * @param context
	 *            Context
	 * @return true or false
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is true only when an active network exists and it reports both isConnected()
		// and state CONNECTED.
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 使用HttpConnection连接server
	 * @param requestStr 发送的数据
	 * @param listener 网络请求的回调
	 * @return myHttpThread 返回的线程
	 */
	public static MyHttpThread sendHttpRequest(String requestStr, final HttpCallbackListener listener) {
		Log.i(TAG, "====sendHttpRequest====");
		// The returned thread lets the caller call cancelThread, which suppresses any later
		// callback.
		MyHttpThread myHttpThread = new MyHttpThread(requestStr, listener);
		myHttpThread.start();
		return myHttpThread;
	}
	
	/**
	 * 发送短信验证码时特殊处理，使用更长的超时时间<br>
	 * 通过回调通知结果<br>
	 * @param requestStr 发送的数据
	 * @param listener 网络请求的回调
	 * @return myHttpThread 返回的线程
	 */
	public static MyHttpThread sendHttpRequest(String requestStr, final HttpCallbackListener listener, boolean isConfirmCode) {
		Log.i(TAG, "====sendHttpRequest====");
		MyHttpThread myHttpThread = new MyHttpThread(requestStr, listener, isConfirmCode);
		myHttpThread.start();
		return myHttpThread;
	}

	/**
	 * @ClassName: MyHttpThread
	 * @Description: 新开一个线程，处理http网络的请求
	 * 
	 */
	public static class MyHttpThread extends Thread {
		private static final String TAG = "MyHttpThread";
		static final Logger LOGGER_HTTP = LoggerFactory.getLogger(MyHttpThread.class.getSimpleName());
		private String mRequestStr;
		HttpCallbackListener mListener;
		/**
		 * True while no outcome has been delivered; finish() clears it, and the send and each
		 * callback are guarded by it.
		 */
		boolean flag = true;
		/**
		 * 是否需要短信校验码<br>
		 * 默认：false
		 */
		private boolean isConfirmCode = false;

		public MyHttpThread() {

		}

		public MyHttpThread(String requestStr, HttpCallbackListener listener) {
			mRequestStr = requestStr;
			mListener = listener;
		}
		
		public MyHttpThread(String requestStr, HttpCallbackListener listener, boolean isConfirmCode) {
			mRequestStr = requestStr;
			mListener = listener;
			this.isConfirmCode = isConfirmCode;
		}

		public void cancelThread() {
			// Cancelling only clears flag. A connection already open is not interrupted, but no
			// callback fires afterwards, and the request is not written if cancellation comes
			// before the send check.
			finish();
		}

		/** Ends the request once: true only for the first caller, so the listener hears one outcome. */
		private synchronized boolean finish() {
			boolean running = flag;
			flag = false;
			return running;
		}

		@Override
		public void run() {
			LOGGER_HTTP.debug("thread.getId() = " + getId());
			final Timer timer = new Timer();
			final TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					LOGGER_HTTP.info("HTTP Timer run!!");
					// Runs on the Timer's own thread, so a timeout reaches the listener off this
					// worker thread, as onFinish(null).
					if (finish() && mListener != null) {
						mListener.onFinish(null);
					}
				}
			};
			
			// Example: an ordinary request whose connect takes 5 s and read 7 s breaks neither 8 s
			// limit. The watchdog still fires at 10 s and reports onFinish(null), and the later
			// response is dropped because finish() then returns false.
			if (isConfirmCode) {
				timer.schedule(timerTask, HTTP_CONNECT_TIME_OUT_CONFIRMCODE);
			} else {
				timer.schedule(timerTask, TIME_OUT);
			}
			
			HttpURLConnection connection = null;
			try {
				LOGGER_HTTP.info("后台通讯，sendHttpRequest() !!!");
				// A "sharkey.server" system property, when set, replaces urlAddr as the target.
				URL url = new URL(System.getProperty("sharkey.server", urlAddr));
				LOGGER.debug("The url address is {}", url.toString());
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod(POST);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				if (isConfirmCode) {
					connection.setConnectTimeout(HTTP_CONNECT_TIME_OUT_CONFIRMCODE);
					connection.setReadTimeout(HTTP_CONNECT_TIME_OUT_CONFIRMCODE);
				} else {
					connection.setConnectTimeout(HTTP_CONNECT_TIME_OUT);
					connection.setReadTimeout(HTTP_READ_TIME_OUT);
				}
				connection.setUseCaches(false);

				// Skips the exchange when cancelThread or the watchdog has already ended the
				// request before this point.
				if (flag) {
					DataOutputStream out = new DataOutputStream(connection.getOutputStream());
					out.writeBytes(mRequestStr);
					out.flush();
					out.close(); // flush and close

					LOGGER_HTTP.debug("mRequestStr: {}", mRequestStr);
					LOGGER_HTTP.debug("request cmdType = {}", XMLUtils.getNodeDataByPull(mRequestStr, "CmdType"));

					InputStream in = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder responseBuilder = new StringBuilder();
					String line;
					// readLine strips line breaks, so a multi-line response reaches the listener
					// joined into one line.
					while ((line = reader.readLine()) != null) {
						responseBuilder.append(line);
					}
					LOGGER_HTTP.debug("responseBuilder: {}", responseBuilder);
					if (mListener != null) {
						// Delivered only if neither the watchdog nor cancelThread ended the
						// request first.
						if (finish()) {
							mListener.onFinish(responseBuilder.toString());
						}
						LOGGER_HTTP.debug("response cmdType = {}", XMLUtils.getNodeDataByPull(mRequestStr, "CmdType"));
						LOGGER_HTTP.debug("response resultCode = {}", XMLUtils.getNodeDataByPull(responseBuilder.toString(), "ResultCode"));
					}
				}
			} catch (Exception e) {
				// Connect, write, read and socket-timeout exceptions land here; onError is skipped
				// if an outcome was already delivered.
				if (mListener != null && finish()) {
					mListener.onError(e);
				}
				LOGGER_HTTP.debug("http get exp!", e);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
				if (timer != null) {
					// Cancelling the Timer stops its thread and the pending watchdog, so it cannot
					// fire after this request has ended.
					timer.cancel();
				}
				if (timerTask != null) {
					timerTask.cancel();
				}
				LOGGER_HTTP.debug("Http cancel Timer, thread.getId() = " + getId());
			}
			super.run();
		}
	}

	/**
	 * onFinish receives the joined response body, or null when the watchdog timed out, and onError
	 * receives the exception from the exchange; each MyHttpThread calls at most one of them, once.
	 */
	public interface HttpCallbackListener {
		void onFinish(String response);

		void onError(Exception e);
	}
}
