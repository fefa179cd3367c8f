/*
 * Shows the bound device's name and connection state, and lets the user disconnect, reconnect or
 * unbind it. The labels and the action branch both read the shared AppCtx.isConnection flag, and
 * each action updates both labels and that flag together so they agree. Unbinding clears
 * AppCtx.device and the "device" preferences file, then opens MainActivity and closes this screen.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

public class DeviceInfoActivity extends BaseActivity{

	private SharkeyApiImplement sharkeyApi;		//声明沙科接口
	private TextView tv_connectionState;		//已连接or未连接
	private TextView tv_disConnection;			//断开连接or重新连接
	private TextView tv_deviceName;				//设备名
	/**
	 * Editor on the "device" preferences file; used only by unbind, which clears every entry in
	 * it.
	 */
	private SharedPreferences.Editor editor;				

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deviceinfo);
		editor = getSharedPreferences("device", MODE_PRIVATE).edit();
		sharkeyApi = SharkeyApiImplement.getIns(this);
		initView();
	}
	
	private void initView(){
		tv_deviceName = (TextView) findViewById(R.id.deviceName);
		tv_disConnection = (TextView) findViewById(R.id.disconnection);
		tv_connectionState = (TextView) findViewById(R.id.connectionState);
		// Labels are set once here from the shared flag; nothing on this screen refreshes them if
		// the flag changes elsewhere.
		if(AppCtx.isConnection){
			tv_connectionState.setText("已连接");
			tv_disConnection.setText("断开连接");
		}else{
			tv_disConnection.setText("重新连接");
			tv_connectionState.setText("未连接");
		}
		// With no bound device the name view keeps its layout default.
		if(AppCtx.device != null){
			tv_deviceName.setText(AppCtx.device.getName());
		}
		
	}
	
	public void clickButton(View view){
		Intent intent = new Intent();
		switch(view.getId()){
		case R.id.back_deviceInfo:
			finish();
			break;
		case R.id.disconnection:
			//断开/重连连接
			if(AppCtx.isConnection){
				// The flag is cleared whatever disconnect returns.
				sharkeyApi.disconnect(AppCtx.device);
		    	tv_connectionState.setText("未连接");
				tv_disConnection.setText("重新连接");
				AppCtx.isConnection = false;
			}else{
				//连接设备
				if (sharkeyApi.connect(AppCtx.device) == 1) {
					// Reached only when connect returns 1; any other result leaves the labels and
					// flag as they were.
					tv_connectionState.setText("已连接");
					tv_disConnection.setText("断开连接");
					AppCtx.isConnection = true;
				}
			}
			break;
		case R.id.deleteDevice:
			//解绑设备
			sharkeyApi.delete(AppCtx.device, AppCtx.userInfo);
			// Cleared only after delete has already been given the device and user info.
			AppCtx.device = null;
			editor.clear().commit();
			AppCtx.isConnection = false;
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
}
