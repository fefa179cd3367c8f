/*
 * Shows an about screen whose version label is filled from the installed package's version name,
 * with a back control that closes the activity.
 */
package com.brilario.guoanplus.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilario.guoanplus.R;

public class AboutGuoAnActivity extends BaseActivity {
	
	private TextView mVersionTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutguoan);
		initView();
		// Must follow initView, because getVersion writes into mVersionTv.
		getVersion();
	}

	private void initView() {
		mVersionTv=(TextView) findViewById(R.id.version_about);
	}

	/* (non-Javadoc)
	 * 控件的点击事件
	 */
	public void clickButton(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back_aboutGuoAn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取版本号并显示
	 */
	private void getVersion() {
		/**
		 * 获得包管理类
		 */
		PackageManager manager = this.getPackageManager();
		try {
			/**
			 * 获得包信息
			 */
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			System.out.println("========v========" + version);
			// Prefixes the package version name, so a versionName of "2.1" is shown as "V2.1".
			mVersionTv.setText("V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the error is only logged and the label keeps its layout
			// text.
			e.printStackTrace();
		}

	}
}
