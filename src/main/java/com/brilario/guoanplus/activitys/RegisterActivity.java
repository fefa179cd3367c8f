/*
 * Drives a registration screen that checks a username, mobile number, password and SMS code, then
 * registers and logs in against remote endpoints. The steps are chained through asynchronous POST
 * callbacks. The code button calls sendVcode, which stores a session id. Submit calls judge, which
 * calls vCode with that session id; an accepted code calls postRegister, whose success calls
 * postLogin, which opens ChangeSexActivity. Results are shared through static AppCtx fields and
 * the "guoan" shared preferences, while a 30-second TimeCount locks the code button between sends.
 */
package com.brilario.guoanplus.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		//软键盘初始为隐藏状态，当有Edittext拿到焦点时再弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// initView has to run after setContentView, since every findViewById in it reads the
		// layout just set.
		initView();
	}
	
	// view
	private ImageView mBackImg;
	private TextView mRegisterSubmitTv;
	private EditText mUserNameEt,mPhoneEt,mPwdEt,mVerifyCodeEt;
	private TextView mGetVerifyCodeTv;


	/**
	 * Countdown for the verification-code button; it is created once in initView and restarted on
	 * each send.
	 */
	private TimeCount time;
	/**
	 * Session id returned by the send-code endpoint; vCode posts it back with the typed code, so
	 * it stays null until a sendVcode reply has been parsed.
	 */
	private String sessionidStr;
	
    SharedPreferences preferences;   
	SharedPreferences.Editor editor;
	
	private void initView(){
		// 30000 ms total with 1000 ms ticks gives about thirty one-second updates of the button
		// label.
		time = new TimeCount(30000, 1000);//构造CountDownTimer对象
		mBackImg = (ImageView) findViewById(R.id.back_register);
		mBackImg.setOnClickListener(this);
		mUserNameEt = (EditText) findViewById(R.id.username_register);
		mPhoneEt = (EditText) findViewById(R.id.phone_register);
		mPwdEt =(EditText) findViewById(R.id.password_register);
		// Checking on focus loss sends one request each time the user leaves the phone field, not
		// one per keystroke.
		mPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
					checkMobile();//检查手机号是否存在被注册
				
			}
		});
		mVerifyCodeEt = (EditText) findViewById(R.id.verifycode_register);
		mGetVerifyCodeTv = (TextView) findViewById(R.id.getverify_register);
		mGetVerifyCodeTv.setOnClickListener(this);
		mRegisterSubmitTv = (TextView) findViewById(R.id.registe_submit);
		mRegisterSubmitTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.back_register:
			finish();
			break;
			//获取手机验证码
		case R.id.getverify_register:
			//发送验证码，手机号要符合格式
			String phone = mPhoneEt.getText().toString();
			// The pattern needs exactly 11 digits, so an empty field also fails here and shows the
			// format toast.
			boolean isMobile = isMobileNO(phone);
			if(!isMobile)
			{
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_LONG).show();
				break;
			}
			if(!TextUtils.isEmpty(phone)){//发送验证码
				// The timer starts before the request is sent, so the button stays locked even if
				// the send fails.
				time.start();
				sendVcode();
			}else{
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
			}
			break;
			//注册提交
		case R.id.registe_submit:
			System.out.println("====onclick=====");
			// judge only reaches vCode when every local check passes; the registration request
			// itself is posted later from vCode's callback.
			judge();
			break;
		}
	}

	
	private String path = "";

	public void getNativePhoneNumber(){  
	    TelephonyManager mTelephonyMgr;  
	    mTelephonyMgr = (TelephonyManager)  
	        this.getSystemService(Context.TELEPHONY_SERVICE);  
	    if(mTelephonyMgr.getLine1Number() != null)  
	        {
	    	String phone = mTelephonyMgr.getLine1Number().replace("+86", "");
	    	System.out.println("======phone=======" + phone);
	        mPhoneEt.setText(phone);
	        }
	}  
	
	//输入校验
		private void judge() {
			
			// Checks run in order and stop at the first failure, so only one toast appears; e.g. a
			// 5-character name reports the name rule even when the phone is also wrong.
			String usernameStr = mUserNameEt.getText().toString();
			String phoneStr = mPhoneEt.getText().toString();
			String passwordStr = mPwdEt.getText().toString();
			String verifyCodeStr = mVerifyCodeEt.getText().toString();

			if(usernameStr.length()<6){
				Toast.makeText(RegisterActivity.this, "用户名不能小于6位", Toast.LENGTH_LONG).show();
			}else if(!isMobileNO(phoneStr)){
				Toast.makeText(RegisterActivity.this, "请确认您的手机号是否正确", Toast.LENGTH_LONG).show();
			}else if(!passwordFormat(passwordStr)){
				Toast.makeText(RegisterActivity.this, "密码为长度6~16位的英文或数字", Toast.LENGTH_LONG).show();
			}else if("".equals(verifyCodeStr)){
				Toast.makeText(RegisterActivity.this, "请填写您的手机验证码", Toast.LENGTH_LONG).show();
			}else{
			     vCode();
			}
		}
		//检查手机号是否存在
		public void checkMobile(){
			String phoneStr = mPhoneEt.getText().toString();
	
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile",phoneStr);
			HttpUtils httpUtils = new HttpUtils();
			// The callback runs later and uses phoneStr as read when the request was built, not
			// the field's current text.
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.checkMobile, params, new RequestCallBack<String>() {
	
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(RegisterActivity.this, arg0.getMessage(), Toast.LENGTH_SHORT).show();
					
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					System.out.println("=======result===sendVcode=====" + result );
					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						String isExist = jsonObject.getString("errorCode");
					// The server marks an already registered number with errorCode "1"; any other
					// code falls through to a local format check so a malformed number is still
					// reported.
					if(isExist.equals("1")){//已存在
						Toast.makeText(RegisterActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
					}else{
						boolean isMobile = isMobileNO(phoneStr);
						if(!isMobile){
							Toast.makeText(RegisterActivity.this, "请检查您的手机号格式是否正确", Toast.LENGTH_SHORT).show();
						}
					}
						
					} catch (JSONException e) {
						// A body that cannot be parsed only prints the stack trace; no toast is
						// shown.
						e.printStackTrace();
					}
				}
				});
		}
		
		/**
		 * 提交注册
		 */
		private void postRegister(){
			String usernameStr = mUserNameEt.getText().toString();
			// AppCtx.userName is set before the request goes out, so it holds the typed name
			// whatever the server answers.
			AppCtx.userName = usernameStr;//公用
			String phoneStr = mPhoneEt.getText().toString();
			AppCtx.userPhone = phoneStr;//公用
			String passwordStr = mPwdEt.getText().toString();
			
			RequestParams params = new RequestParams();
			System.out.println("----------------" + usernameStr + "----" + phoneStr);
			params.addBodyParameter("username",usernameStr);
			params.addBodyParameter("mobile",phoneStr);
			params.addBodyParameter("password",passwordStr);
			HttpUtils httpUtils = new HttpUtils();
			// A zero cache expiry keeps this HttpUtils instance from answering with a cached
			// response.
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.register, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(RegisterActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					System.out.println("======result==postRegister======" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						String resultBody = jsonObject.getString("resultBody").toString();
						
						// resultBody codes: "0" failure, "1" success, "2" name taken, "3" phone
						// taken; any other value shows nothing.
						if(resultBody.equals("0")){
							   Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
							   
						}else if(resultBody.equals("1")){
							   Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
							   // Only the username is saved here; the session data is written
							   // afterwards by postLogin.
							   preferences =getSharedPreferences("guoan", MODE_PRIVATE);
							   editor =preferences.edit();
							   editor.putString("name", usernameStr);
							   editor.commit();
							   postLogin();//注册成功直接实现登录操作
						}else if(resultBody.equals("2")){
							   Toast.makeText(RegisterActivity.this, "用户名已存在", Toast.LENGTH_LONG).show();
						}else if(resultBody.equals("3")){
							   Toast.makeText(RegisterActivity.this, "手机号已存在", Toast.LENGTH_LONG).show();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(RegisterActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					}
				}
				});
		}
		
		/**
		 * 获取短信验证码
		 */
		
		public void sendVcode(){
		
			String phoneStr = mPhoneEt.getText().toString();
				
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile",phoneStr);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.getVcode, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(RegisterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						String resultBody = jsonObject.getString("resultBody");
						String messageStr = jsonObject.getString("message").toString();
						// The session id is stored before resultBody is checked, so every
						// parseable reply replaces it; a reply missing any of the three keys
						// throws JSONException and keeps the earlier value.
						sessionidStr = jsonObject.getString("sessionid").toString();
						System.out.println("======sendVcode=-=== = " + messageStr+ resultBody);
					// Both branches show the server's message.
					if(resultBody.equals("5")){
						Toast.makeText(RegisterActivity.this, messageStr, Toast.LENGTH_SHORT).show();
					 }else{
						Toast.makeText(RegisterActivity.this, messageStr, Toast.LENGTH_SHORT).show();
					}
						
					} catch (JSONException e) {						
						e.printStackTrace();
					}
				}
				});
			
		}
		
		/**
		 * 进行短信验证
		 */
		
		public void vCode(){
			String vCodeStr = mVerifyCodeEt.getText().toString();
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("code",vCodeStr);
			// If no code was requested in this activity, sessionidStr is still null at this point.
			params.addBodyParameter("sessionid", sessionidStr);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.vCode, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(RegisterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					System.out.println("=======result===vCode=====" + result );
					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						String resultBody = jsonObject.getString("resultBody").toString();
						String messageStr = jsonObject.getString("message").toString();
						
						System.out.println("resultBody = " + resultBody);
						
						// "1" means the code was accepted and registration is posted; "5" shows
						// the server's message; any other value is ignored without a toast.
						if(resultBody.equals("1")){
						postRegister();
						 }else if(resultBody.equals("5")){
						    Toast.makeText(RegisterActivity.this, messageStr, Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) {						
						e.printStackTrace();
						Toast.makeText(RegisterActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					}
							}
						});
		
	}
		
		private void postLogin() {
		
			String mPwdStr = mPwdEt.getText().toString();
			String phoneStr = mPhoneEt.getText().toString();
			
			RequestParams params = new RequestParams();
			// Login sends the mobile number in the username field, not the name entered for
			// registration.
			params.addBodyParameter("username",phoneStr);
			params.addBodyParameter("password",mPwdStr);
			//把获取到的值赋给全局变量
			UserInfo userinfo = new UserInfo();
			userinfo.setNationCode("86");
			userinfo.setPhoneNum(phoneStr);
			AppCtx.userInfo = userinfo;
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.login, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(RegisterActivity.this, arg0.getMessage() + "----" + arg1, Toast.LENGTH_SHORT).show();
				}
				
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					String result = responseInfo.result;
					
					System.out.println("======result=======postLogin===R====");
					
					try {
						JSONObject jsonObject = new JSONObject(result);
						String errorCode = jsonObject.getString("errorCode").toString();
						String errorMsg = jsonObject.getString("errorMsg").toString();
						// On "0", USER_CODE and session_id go to AppCtx and the preferences before
						// ChangeSexActivity opens; this local sessionidStr shadows the field and
						// leaves it unchanged.
						if(errorCode.equals("0")){//登录成功
							String userCode = jsonObject.getString("USER_CODE").toString();
							String sessionidStr = jsonObject.getString("session_id");
							//公用
							AppCtx.userCode = userCode;
							AppCtx.sessionid = sessionidStr;
							
							  preferences =getSharedPreferences("guoan", MODE_PRIVATE);
					            editor =preferences.edit();
					            editor.putString("userName", phoneStr); //保存手机号可作为其他接口的用户名参数
					            editor.putString("userCode", userCode);
					            editor.putString("sessionid", sessionidStr);
					            editor.commit(); 
					        Intent intent = new Intent(RegisterActivity.this,ChangeSexActivity.class);
					        startActivity(intent);
						 }else if(errorCode.equals("1")){//登录失败
							 Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_LONG).show();
						 }
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(RegisterActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		
		//手机号格式校验
		public boolean isMobileNO(String mobiles){
			// Eleven digits in total: a three-digit prefix plus \d{8}. E.g. "13812345678" matches
			// via 1[3479][0-9] and "12345678"; "15412345678" fails because a 4 after 15 is
			// excluded; after 18 any digit is allowed.
			Pattern p = Pattern.compile("^((1[3479][0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
		
		//密码格式校验
		private boolean passwordFormat(String password){
			// Anchored at both ends, so the whole string must fit: 6 to 15 characters; e.g.
			// "abc123" passes, while "abc12" (five) and "abc 123" (space) fail.
			Pattern pattern = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,15}$");
			Matcher mc = pattern.matcher(password);
			return mc.matches();
		}

		
		@Override
		protected void onDestroy() {
			// Cancelling stops further ticks from updating the button once the activity is
			// destroyed.
			time.cancel();
			super.onDestroy();
		}

		/**
		 * An inner, non-static class so its callbacks can reach mGetVerifyCodeTv of the enclosing
		 * activity.
		 */
		class TimeCount extends CountDownTimer {//计时器，验证码
			//参数依次为总时长,和计时的时间间隔
	        public TimeCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }

	        @Override
	        public void onFinish() {
	        	// When the countdown ends the button is enabled again and relabelled for a resend.
	        	mGetVerifyCodeTv.setText("重新发送");
	        	mGetVerifyCodeTv.setClickable(true);
	        }
	        
	        @Override
	        public void onTick(long millisUntilFinished) {
	        	// Clickable is reset on every tick, which keeps the button locked for the whole
	        	// countdown.
	        	mGetVerifyCodeTv.setClickable(false);
	        	// Integer division truncates, e.g. 29400 ms left shows "29秒".
	        	mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + "秒" );
	        }
		}
	}
