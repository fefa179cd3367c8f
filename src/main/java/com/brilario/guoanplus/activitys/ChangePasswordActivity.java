/*
 * Resets a password in three server round trips. Tapping the code button checks the phone number,
 * starts a 30-second countdown on that button and asks the server to send a code, keeping the
 * returned sessionid in sessionidStr. Tapping submit sends the typed code with that sessionid for
 * checking. Only when the server answers resultBody "1" does judge check that phone, code and new
 * password are non-empty, and postChangePwd then posts them with the same sessionid. The activity
 * closes when that post returns errorCode "0"; sessionidStr stays null until a code request has
 * succeeded.
 */
package com.brilario.guoanplus.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.Urls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mPhoneEt;
	private EditText mVerifyCodeEt;
	private TextView mGetVerifyCodeTv;
	private EditText mNewPwdEt;
	private TextView mSubmitTv;
	/**
	 * Countdown created once in initView, started on each valid code request and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;
	private ImageView mBackImg;
	/**
	 * Set only by a successful sendVcode response and read by vCode and postChangePwd; null before
	 * then.
	 */
	private String sessionidStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		initView();
	}

	/*
	 * 控件初始化
	 */
	private void initView() {
		// 30000 ms in total with 1000 ms ticks, so the button counts down from about 30 seconds.
		time = new TimeCount(30000, 1000);

		mBackImg = (ImageView) findViewById(R.id.back_changePassword);
		mBackImg.setOnClickListener(this);
		/* 手机号 */
		mPhoneEt = (EditText) findViewById(R.id.phoneNum_changePassword);
		/* 验证码 */
		mVerifyCodeEt = (EditText) findViewById(R.id.checkNum_changePassword);
		/* 获取验证码 */
		mGetVerifyCodeTv = (TextView) findViewById(R.id.getCheckNum_changePassword);
		mGetVerifyCodeTv.setOnClickListener(this);
		/* 新密码 */
		mNewPwdEt = (EditText) findViewById(R.id.newPassword);
		/* 确定按钮 */
		mSubmitTv = (TextView) findViewById(R.id.submit_changepwd);
		mSubmitTv.setOnClickListener(this);
	}

	/* 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_changePassword:
			finish();
			break;
		case R.id.getCheckNum_changePassword:
			String phone = mPhoneEt.getText().toString();
			// The pattern also rejects an empty string, so an empty field gets this format message
			// too.
			if (isMobileNO(phone) == false) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_LONG).show();
				return;
			}
			if (!TextUtils.isEmpty(phone)) {
				// The countdown starts before the request is sent and keeps running whether or not
				// that request succeeds.
				time.start();
				sendVcode();
			} else {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.submit_changepwd:
			// Submit first verifies the code; the password change itself runs only from vCode's
			// success callback.
			vCode();
			break;
		}
	}

	/**
	 * 修改密码的判断
	 */

	private void judge() {
		// Checks the fields in the order phone, code, new password and toasts only the first empty
		// one. For example, an empty code with an empty password shows just the code prompt.
		String phoneStr = mPhoneEt.getText().toString();
		String verifyStr = mVerifyCodeEt.getText().toString();
		String pwdCodeStr = mNewPwdEt.getText().toString();
		if ("".equals(phoneStr)) {
			Toast.makeText(this, "请填写您的手机号", Toast.LENGTH_LONG).show();
		} else if ("".equals(verifyStr)) {
			Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_LONG).show();
		} else if ("".equals(pwdCodeStr)) {
			Toast.makeText(this, "请输入您的新密码", Toast.LENGTH_LONG).show();
		} else {
			postChangePwd();
		}
	}

	/**
	 * 修改密码接口请求实现
	 */
	private void postChangePwd() {
		String phoneStr = mPhoneEt.getText().toString();
		String pwdStr = mNewPwdEt.getText().toString();
		System.out.println("======postChangePwd==========" + phoneStr);
		// 将用户数据存放在网络请求参数当中
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneStr);
		params.addBodyParameter("password", pwdStr);
		params.addBodyParameter("code", mVerifyCodeEt.getText().toString());
		// The same code and sessionid already checked by vCode are sent again, together with the
		// new password.
		params.addBodyParameter("sessionid", sessionidStr);
		// 请求服务器接口返回的数据信息,在回调方法中
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.changePassword, params,
				new RequestCallBack<String>() {
					/*
					 * 接口请求失败的回调方法
					 */
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ChangePasswordActivity.this, "接口异常",
								Toast.LENGTH_LONG).show();
					}

					/*
					 * 接口请求成功的回调方法
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result==postChangePwd===="
								+ result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							/* 解析返回的json文件 */
							String errorCode = jsonObject.getString(
									"errorCode").toString();
							String errorMsg = jsonObject.getString(
									"errorMsg").toString();
							// Only "0" closes the screen; "1" shows the server message and stays,
							// and any other code shows nothing.
							if (errorCode.equals("0")) {
								Toast.makeText(ChangePasswordActivity.this,
										errorMsg, Toast.LENGTH_LONG).show();
								finish();
							} else if (errorCode.equals("1")) {
								Toast.makeText(ChangePasswordActivity.this,
										errorMsg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// A non-JSON body or a missing errorCode or errorMsg key lands here,
							// since getString throws JSONException for absent keys.
							e.printStackTrace();
							Toast.makeText(ChangePasswordActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * 获取验证码的接口请求实现
	 */
	public void sendVcode() {
		String phoneStr = mPhoneEt.getText().toString();
		/* 将用户数据存放在网络请求参数当中 */
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneStr);
		/* 使用xUtils框架以Post方式向服务器发送数据请求 */
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.getVcode, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ChangePasswordActivity.this, "发送失败",
								Toast.LENGTH_SHORT).show();
					}

					/*
					 * 接口请求成功的回调方法
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result===sendVcode====="
								+ result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result.toString());
							/* 解析返回的json文件 */
							String resultBody = jsonObject.getString(
									"resultBody").toString();
							/* 解析返回的json文件 */
							String message = jsonObject.getString(
									"message").toString();

							// Kept for the later vCode and postChangePwd calls; if any read key is
							// absent, getString throws first and sessionidStr keeps its previous
							// value.
							sessionidStr = jsonObject.getString("sessionid")
									.toString();
							System.out.println("======sessionidStr===sendVcode=-=== = "
									+ sessionidStr
									+ message
									+ resultBody);

							// Whatever resultBody holds, the server's message is toasted.
							if (resultBody.equals("5")) {
								Toast.makeText(ChangePasswordActivity.this,
										message, Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(ChangePasswordActivity.this,
										message, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							// Parse failures here are only logged, with no toast, unlike the other
							// two requests.
							e.printStackTrace();
						}
					}

				});
	}

	/*
	 * 验证验证码接口调用
	 */
	public void vCode() {
		String vCodeStr = mVerifyCodeEt.getText().toString();
		System.out.println("======sessionidStr=========" + sessionidStr);
		/* 使用xUtils框架以Post方式向服务器发送数据请求 */
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", vCodeStr);
		params.addBodyParameter("sessionid", sessionidStr);
		/* 使用xUtils框架以Post方式向服务器发送数据请求 */
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.vCode, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ChangePasswordActivity.this, "发送失败",
								Toast.LENGTH_SHORT).show();
					}

					/*
					 * 接口请求成功的回调方法
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result===vCode=====" + result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result.toString());
							/* 解析返回的json文件 */
							String resultBody = jsonObject.getString(
									"resultBody").toString();
							/* 解析返回的json文件 */
							String message = jsonObject.getString("message")
									.toString();
							System.out.println("resultBody = " + resultBody);

							// Only resultBody "1" counts as a verified code and continues to
							// judge; any other value just shows the message.
							if (resultBody.equals("1")) {
								Toast.makeText(ChangePasswordActivity.this,
										message, Toast.LENGTH_SHORT).show();
								judge();
							} else {
								Toast.makeText(ChangePasswordActivity.this,
										message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ChangePasswordActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * 获取当前手机的电话号码
	 */
	public void getNativePhoneNumber() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null when no number is available, so it is checked before use.
		if (mTelephonyMgr.getLine1Number() != null) {
			// Drops the country prefix, so "+8613912345678" becomes "13912345678".
			String phone = mTelephonyMgr.getLine1Number().replace("+86", "");
			System.out.println("======phone=======" + phone);
			mPhoneEt.setText(phone);
		}
	}

	/**
	 * 验证手机格式
	 */
	public boolean isMobileNO(String mobiles) {
		/*
		 * 号码为11位：13x、14x、17x、19x、15x(除154)、18x(除182...以外按正则)开头，后跟8位数字
		 */
		Pattern p = Pattern.compile("^((1[3479][0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$");
		// The number must be exactly 11 digits: a three-digit prefix from one of the alternatives
		// followed by eight digits. For example, "13912345678" matches through 1[3479][0-9], while
		// "15412345678" fails because 15[^4,\D] excludes 4.
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so that no tick or finish callback writes to the button after the
		// activity is gone.
		time.cancel();
		super.onDestroy();
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// After the countdown ends, the button shows resend text and becomes tappable again.
			mGetVerifyCodeTv.setText("重新发送");
			mGetVerifyCodeTv.setClickable(true);
		}

		/**
		 * 计时过程显示
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled on every tick so that a second code request can't be started mid-countdown.
			mGetVerifyCodeTv.setClickable(false);
			// Integer division truncates, so 29400 ms left shows "29秒".
			mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
