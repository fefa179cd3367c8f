/*
 * Lets the user rename their account. clickButton dispatches on the view id, and the save id posts
 * the user id from AppCtx.userCode with the new name to Urls.submitUserInfo. Only when the reply's
 * errorCode is "0" does the new name replace AppCtx.userName and the "name" entry in the "guoan"
 * preferences, after which the page closes. errorCode "1" shows the server message and keeps the
 * page open.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户名
 *
 */
public class ChangeUserNameActivity extends BaseActivity{
	
	private EditText mUserNameEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeusername);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mUserNameEt = (EditText)findViewById(R.id.newTel_changeUserName);
	}
	
	
	/**
	 * 点击事件属性
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		//返回按钮
		case R.id.back_changeUserName:
			finish();
			break;
		//确定按钮
		case R.id.save_set_changeuname:
			postChangeUserName();
			break;
		default:
			break;
		}
	}

	//访问服务器
	private void postChangeUserName() {
		// The name is read once, so the value stored locally on success is exactly the one that
		// was sent.
		String userNameStr = mUserNameEt.getText().toString();
		RequestParams params= new RequestParams();
		params.addBodyParameter("uid", AppCtx.userCode);
		params.addBodyParameter("username", userNameStr);
		HttpUtils httpUtils =  new HttpUtils();
		// Expiry 0 stops the HTTP cache from serving this POST.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.submitUserInfo, 
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(ChangeUserNameActivity.this, "接口异常", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("=======result======"+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String errorCode = jsonObject.getString("errorCode").toString();
							String errorMsg = jsonObject.getString("errorMsg").toString();
							if (errorCode.equals("0")) {
								// Updates the in-memory name, which ChangeTelActivity sends as
								// username, and also writes it to preferences. commit writes
								// synchronously before the toast and finish.
								AppCtx.userName = userNameStr;
								getSharedPreferences("guoan", MODE_PRIVATE).edit().putString("name", userNameStr).commit();
								Toast.makeText(ChangeUserNameActivity.this, 
										errorMsg, Toast.LENGTH_LONG).show();
								finish();
							}else if (errorCode.equals("1")) {
								Toast.makeText(ChangeUserNameActivity.this, 
										errorMsg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not JSON, or lacks errorCode or errorMsg, ends up
							// here and is reported like a failed request.
							Toast.makeText(ChangeUserNameActivity.this, "接口异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	
}
