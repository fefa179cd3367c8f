/*
 * Lets the user pick a sex by tapping one of two images; the choice is written to the static
 * AppCtx.mSex, and UserInfoActivity is started with the flag "1".
 */
package com.brilario.guoanplus.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

public class ChangeSexActivity extends Activity implements View.OnClickListener {
	// 定义男
	private ImageView mManImg;
	// 定义女
	private ImageView mWomenImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_sex);
		initView();
	}

	/**
	 * 初始化UI界面
	 */
	private void initView() {
		mManImg = (ImageView) findViewById(R.id.man_sex);
		mManImg.setOnClickListener(this);
		mWomenImg = (ImageView) findViewById(R.id.women_sex);
		mWomenImg.setOnClickListener(this);
	}

	/*
	 * 选择性别后返回用户信息界面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Both cases differ only in the value stored in AppCtx.mSex; the extra flag "1" is the
		// same for either.
		case R.id.man_sex:// 男
			intent.setClass(ChangeSexActivity.this, UserInfoActivity.class);
			intent.putExtra("flag", "1");
			AppCtx.mSex="男";
			// This activity is not finished here, so it stays on the back stack under
			// UserInfoActivity.
			startActivity(intent);
			break;
		case R.id.women_sex:// 女
			intent.setClass(ChangeSexActivity.this, UserInfoActivity.class);
			intent.putExtra("flag", "1");
			AppCtx.mSex="女";
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/*
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key means back cannot dismiss this screen; tapping a sex is the way
		// forward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
