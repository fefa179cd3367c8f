/*
 * Shows whether a band is bound and connected, judged from AppCtx.device and AppCtx.isConnection,
 * and routes a tap to the matching screen. With a device it goes to DeviceInfoActivity, without
 * one to ConnectionActivity.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

/**
 * 我的设备Activity
 */
public class MyDeviceActivity extends BaseActivity {
	private TextView tv_myDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydevice);
		initView();
	}

	private void initView() {

		tv_myDevice = (TextView) findViewById(R.id.myDevice);

		// A null device means nothing is bound; isConnection is only checked once a device exists.
		if (AppCtx.device != null) {
			if (AppCtx.isConnection) {
				tv_myDevice.setText("握奇手环(已连接)");
			} else {
				tv_myDevice.setText("握奇手环(未连接)");
			}
		} else {
			tv_myDevice.setText("握奇手环(未绑定)");
		}
	}

	public void clickButton(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.back_myDevice:
			finish();
			break;
		case R.id.myDevice:
				if(AppCtx.device!=null){
					intent.setClass(MyDeviceActivity.this, DeviceInfoActivity.class);
				}else
					intent.setClass(MyDeviceActivity.this, ConnectionActivity.class);
				// finish() only schedules closing, so the next startActivity still runs, and Back
				// from the new screen skips this one.
				finish();
				startActivity(intent);	
			
			break;
		}
	}
}
