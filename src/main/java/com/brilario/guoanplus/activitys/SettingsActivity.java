/*
 * Routes the settings screen's buttons to the back action or to one of four account-editing
 * screens. Each account entry is gated on AppCtx.userName being non-null and non-empty; when it is
 * not set, a toast asks the user to log in and LoginActivity is opened instead.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

public class SettingsActivity extends BaseActivity {
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		bitmapUtils = new BitmapUtils(this);
	}

	/**
	 * One Intent is built per click and the view id picks its target; ids not listed fall to
	 * default and do nothing.
	 */
	public void clickButton(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_settings:
			finish();
			break;
		case R.id.changeInfo:
			// Only the user-info screen gets the "flag" extra, set to "2"; the other targets are
			// started with no extras.
			if (AppCtx.userName != null && !AppCtx.userName.equals("")) {
				intent.setClass(this, UserInfoActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
			} else {
				Toast.makeText(SettingsActivity.this, "请您先登录", Toast.LENGTH_LONG).show();
				intent.setClass(SettingsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.changePsw:
			if (AppCtx.userName != null && !AppCtx.userName.equals("")) {
				intent.setClass(this, ChangePasswordActivity.class);
				startActivity(intent);
			} else {
				// The same not-logged-in handling repeats for the password, name and phone
				// entries.
				Toast.makeText(SettingsActivity.this, "请您先登录", Toast.LENGTH_LONG).show();
				intent.setClass(SettingsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.changeName:
			if (AppCtx.userName != null && !AppCtx.userName.equals("")) {
				intent.setClass(this, ChangeUserNameActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(SettingsActivity.this, "请您先登录", Toast.LENGTH_LONG).show();
				intent.setClass(SettingsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.changeTel:
			if (AppCtx.userName != null && !AppCtx.userName.equals("")) {
				intent.setClass(this, ChangeTelActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(SettingsActivity.this, "请您先登录", Toast.LENGTH_LONG).show();
				intent.setClass(SettingsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
