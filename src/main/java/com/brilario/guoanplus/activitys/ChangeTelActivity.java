/*
 * Lets the user replace their phone number in two server steps guarded by an SMS code. Tapping the
 * get-code button checks the number format, starts a 30-second countdown on that button and posts
 * the number to Urls.getVcode; the reply's sessionid is kept in sessionidStr. Tapping submit posts
 * the code with that sessionid to Urls.vCode. Only a resultBody of "1" leads on to judge(), which
 * checks both fields before postChangeTel posts mobile, username, code and sessionid to
 * Urls.changePhone. sessionidStr stays null until a code request has been answered, and both later
 * requests send whatever it holds.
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
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号码页面
 *
 */
public class ChangeTelActivity extends BaseActivity implements View.OnClickListener{

	private EditText mPhoneEt;
	private ImageView mBackImg;
	private EditText mVerifyCodeEt;
	private TextView mGetVerifyCodeTv;
	private TextView mSubmit;
	/**
	 * Countdown shared by the get-code click and onDestroy; it is created once in initView, so
	 * each new request restarts the same 30 s timer with 1 s ticks.
	 */
	private TimeCount time;
	/**
	 * Session token from the last answered code request; it is sent back with both the check
	 * request and the change request.
	 */
	private String sessionidStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changetel);
		initView();
	}

	/**
	 * 初始化控件  
	 */
	private void initView() {
		// 30000 ms in total with a 1000 ms tick gives about 30 visible steps on the get-code
		// button.
		time = new TimeCount(30000, 1000);
		mBackImg  = (ImageView)findViewById(R.id.back_changeTel);
		mBackImg.setOnClickListener(this);
		
		mPhoneEt = (EditText)findViewById(R.id.newTel_changeTel);
		mVerifyCodeEt = (EditText)findViewById(R.id.checkNum_changeTel);
		mGetVerifyCodeTv = (TextView)findViewById(R.id.getCheckNum_changeTel);
		mGetVerifyCodeTv.setOnClickListener(this);
		mSubmit = (TextView)findViewById(R.id.submit_changetel);
		mSubmit.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.back_changeTel:
			finish();
			break;
		//获取验证码
		case R.id.getCheckNum_changeTel:
			String phoneStr = mPhoneEt.getText().toString();
			// The format check runs first, and an empty string cannot match the pattern, so an
			// empty field gets the format message.
			if (isMobileNO(phoneStr)) {
				if (!TextUtils.isEmpty(phoneStr)) {
					// The timer starts before the request goes out; each tick sets the button
					// unclickable while the countdown runs.
					time.start();
					sendVcode();
				} else {
					Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.submit_changetel:
			//验证验证码
			vCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断数据是否正确
	 */
	private void judge() {
		String phoneStr = mPhoneEt.getText().toString();
		String verifyStr = mVerifyCodeEt.getText().toString();
		if ("".equals(phoneStr)) {
			Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_LONG).show();
		} else if ("".equals(verifyStr)) {
			Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_LONG).show();
		}else{
		
			//请求数据
			postChangeTel();
		}
	}

	/**
	 * 访问服务器
	 */
	private void postChangeTel() {
		String phoneStr = mPhoneEt.getText().toString();
		final RequestParams params = new RequestParams();
		// The phone number is read again at this point, so any edit made after the code was
		// requested is what gets submitted.
		params.addBodyParameter("mobile", phoneStr);
		params.addBodyParameter("username", AppCtx.userName);
		params.addBodyParameter("code", mVerifyCodeEt.getText().toString());
		params.addBodyParameter("sessionid", sessionidStr);
		HttpUtils httpUtils = new HttpUtils();
		//设置缓存时间
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.changePhone, 
				params, new RequestCallBack<String>() {
			//请求失败时的操作
			@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(ChangeTelActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					}

					/**
					 * 请求数据
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("======result======="+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String errorCode = jsonObject.getString("errorCode");
							String errorMsg = jsonObject.getString("errorMsg");
							// errorCode "0" shows the server message and closes the page; "1"
							// shows the message and keeps the page open; any other code shows
							// nothing.
							if (errorCode.equals("0")) {
								Toast.makeText(ChangeTelActivity.this, 
										errorMsg, Toast.LENGTH_LONG).show();
								finish();
							}else if (errorCode.equals("1")) {
								Toast.makeText(ChangeTelActivity.this, 
										errorMsg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ChangeTelActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}
	
	/**
	 * 发送验证码，通过接口发送
	 */
	public void sendVcode() {
		String phoneStr = mPhoneEt.getText().toString();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneStr);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, Urls.getVcode, 
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(ChangeTelActivity.this, "发送失败", 
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result===sendVcode====="+result);
						try {
							JSONObject jsonObject = new JSONObject(result.toString());
							String resultBody = jsonObject.getString("resultBody");
							String message = jsonObject.getString("message").toString();
							// Stored before resultBody is checked, so even a reply that reports a
							// send problem replaces the previous sessionid.
							sessionidStr = jsonObject.getString("sessionid").toString();
							System.out.println("======sessionidStr===sendVcode=-=== = "+
									sessionidStr + message + resultBody);
							// Here resultBody "0" means the code was sent, while vCode treats "1"
							// as success.
							if (resultBody.equals("0")) {
								//验证码发送成功
								Toast.makeText(ChangeTelActivity.this, "已发送", 
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ChangeTelActivity.this, "发送出现问题", 
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 验证码。校验验证码的正确性
	 */
	public void vCode() {
		String vCodeStr = mVerifyCodeEt.getText().toString();
		System.out.println("======sessionidStr========="+sessionidStr);
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", vCodeStr);
		params.addBodyParameter("sessionid", sessionidStr);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, Urls.vCode, 
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(ChangeTelActivity.this, "发送失败", 
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result===vCode====="+result);
						try {
							JSONObject jsonObject = new JSONObject(result.toString());
							String resultBody = jsonObject.getString("resultBody").toString();
							String messageStr = jsonObject.getString("message").toString();
							System.out.println("resultBody = "+resultBody);
							// Only "1" counts as a verified code; the server's message is shown in
							// both cases, and judge() then decides whether the change request goes
							// out.
							if (resultBody.equals("1")) {
								Toast.makeText(ChangeTelActivity.this, messageStr, 
										Toast.LENGTH_SHORT).show();
								judge();
							} else {
								Toast.makeText(ChangeTelActivity.this, messageStr, 
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ChangeTelActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * 获取本机手机号码
	 */
	public void getNativePhoneNumber() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyMgr.getLine1Number()!=null) {
			// Strips the country prefix: "+86" followed by 11 digits leaves just those 11 digits,
			// the form isMobileNO checks for.
			String phone = mTelephonyMgr.getLine1Number().replace("+86", "");
			System.out.println("======phone======="+phone);
			mPhoneEt.setText(phone);
		}   
	}
	
	/**
	 * 正则表达式，判断手机号码是否正确
	 */
	public boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: a leading 1, an allowed second and third digit, then 8 more.
		// For example, 138 followed by 8 digits matches, but 154 followed by 8 digits does not,
		// because the 15 branch excludes 4.
		Pattern p = Pattern
				.compile("^((1[3479][0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}


	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from changing mGetVerifyCodeTv after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 定时器
	 *
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			// After the full 30 s the button becomes clickable again and offers a resend.
			mGetVerifyCodeTv.setText("重新发送");
			mGetVerifyCodeTv.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			mGetVerifyCodeTv.setClickable(false);
			// Shows whole seconds left, rounded down by integer division: 25400 ms displays "25秒".
			mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + "秒" );
		}
	}
}
