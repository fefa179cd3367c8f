/*
 * Holds a context and a device so a connection can start later. Each startBleConnect builds a
 * fresh BLEConnect and passes it the device and the ResSetCharaFinishImpl that receives the
 * outcome.
 */
package com.garbebex.sharkeysdk.bledriver.connNotify;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.garbebex.sharkeysdk.bledriver.BLEConnect;

/**
 * 连接手环并设置通知，完成后通过 ResSetCharaFinishImpl 告知
 */
public class SetCharaFinishNotify {
	private Context context;
	private BluetoothDevice device;

	public SetCharaFinishNotify(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
	}

	public void startBleConnect(ResSetCharaFinishImpl res) {
		new BLEConnect(context).bleConnect(device, res);
	}
}
