/*
 * Logs a user in with phone number and password and keeps the returned session details. A tap on
 * login runs judge, which rejects an empty field, then postLogin sends both values as POST form
 * fields to Urls.login. On errorCode "0" the callback copies USER_CODE, session_id and USERNAME
 * into AppCtx and the "guoan" preferences, builds the UserInfo kept in AppCtx, then opens
 * MainActivity and finishes. On "1" it shows the server's errorMsg; a missing key or bad JSON
 * shows a toast instead.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBackBtn;
	private EditText mPhoneEt, mPwdEt;
	private TextView mLoginTv, mRegisterTv, mForgetPwdTv;
	private String mPhoneStr, mPwdStr;
	/**
	 * "guoan" preferences file, holding the login details that onSuccess writes.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		preferences = getSharedPreferences("guoan", MODE_PRIVATE);
		editor = preferences.edit();
		initView();
	}

	private void initView() {
		mBackBtn = (ImageView) findViewById(R.id.back_login);
		mBackBtn.setOnClickListener(this);

		mPhoneEt = (EditText) findViewById(R.id.phoneNum_login);
		mPwdEt = (EditText) findViewById(R.id.password_login);

		mLoginTv = (TextView) findViewById(R.id.login);
		mLoginTv.setOnClickListener(this);

		mRegisterTv = (TextView) findViewById(R.id.register);
		mRegisterTv.setOnClickListener(this);

		mForgetPwdTv = (TextView) findViewById(R.id.forgetPassword);
		mForgetPwdTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Used only by the register and forgot-password branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_login:
			finish();
			break;
		case R.id.login:
			judge();
			break;
		case R.id.register:
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.forgetPassword:
			intent.setClass(LoginActivity.this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Only an exactly empty string is rejected, so a phone field of "  " passes. The phone is
	 * checked before the password.
	 */
	private void judge() {
		mPhoneStr = mPhoneEt.getText().toString();
		mPwdStr = mPwdEt.getText().toString();
		if ("".equals(mPhoneStr)) {
			Toast.makeText(LoginActivity.this, "请输入您的手机号", Toast.LENGTH_LONG).show();
		} else if ("".equals(mPwdStr)) {
			Toast.makeText(LoginActivity.this, "请输入您的密码", Toast.LENGTH_LONG).show();
		} else {
			postLogin();
		}
	}

	private void postLogin() {
		mPhoneStr = mPhoneEt.getText().toString();
		// Set before the request, so AppCtx.userPhone holds the attempted number even when login
		// fails.
		AppCtx.userPhone = mPhoneStr;
		mPwdStr = mPwdEt.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", mPhoneStr);
		params.addBodyParameter("password", mPwdStr);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST,Urls.login, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(LoginActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						// Runs on any HTTP success, including errorCode "1", and reads the field
						// as it stands when the response arrives.
						AppCtx.psw = mPwdStr;
						// 响应中含有session_id，不输出原文
						System.out.println("======result======login========");
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getString throws JSONException when a key is absent, which lands in
							// the catch below.
							String errorCode = jsonObject
									.getString("errorCode").toString();
							String errorMsg = jsonObject.getString("errorMsg")
									.toString();
							System.out.println("======errorCode======="
									+ errorCode + errorMsg);
							// Codes are compared as strings; any code other than "0" or "1" gets
							// no message.
							if (errorCode.equals("0")) {
								// 登录成功
								System.out.println("======errorCode======="
										+ errorCode + errorMsg);
								Toast.makeText(LoginActivity.this, errorMsg,
										Toast.LENGTH_LONG).show();
								// 请求得到user_code/sessionid/username
								String userCode = jsonObject
										.getString("USER_CODE").toString();
								AppCtx.userCode = userCode;
								// Values go into AppCtx one by one, so if USER_CODE exists but
								// session_id is missing, AppCtx.userCode is already set when the
								// catch runs.
								String sessionidStr = jsonObject.getString(
										"session_id").toString();
								AppCtx.sessionid = sessionidStr;
								String username = jsonObject.getString(
										"USERNAME").toString();
								AppCtx.userName = username;

								//根据沙科的接口定义了一个userinfo
								UserInfo userinfo = new UserInfo();
								// The nation code is fixed at "86". DeviceInfoActivity later
								// passes this object to the sharkey delete call.
								userinfo.setNationCode("86");
								userinfo.setPhoneNum(mPhoneStr);
								// Under "userName" the phone number is stored, while "name" holds
								// the server's USERNAME.
								editor.putString("userCode", userCode);
								editor.putString("sessionid", sessionidStr);
								editor.putString("userName", mPhoneStr);
								editor.putString("name", username);
								// commit writes synchronously, so the values are saved before
								// MainActivity starts.
								editor.commit();
								
								AppCtx.userInfo = userinfo;
								//跳转主界面
								Intent intent = new Intent(LoginActivity.this,MainActivity.class);
								startActivity(intent);
								finish();
							} else if (errorCode.equals("1")) {
								System.out.println("======errorCode======="
										+ errorCode + errorMsg);
								Toast.makeText(LoginActivity.this, errorMsg,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Same message as a network failure, so the user cannot tell the two
							// cases apart.
							Toast.makeText(LoginActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});

	}
}
