/*
 * Process-wide list of characteristics. Each method locks on the class, but getCharacteristics
 * hands back the shared list itself, so later clears and adds show up in whatever list a caller
 * holds.
 */
package com.garbebex.sharkeysdk.bledriver;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

/**
 * 已连接手环服务的特征值，按发现的顺序保存
 */
public class AddServiceCharacter {
	private static final ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>();

	/**
	 * Without a clear, characteristics from an earlier discovery stay ahead of the new ones in the
	 * list.
	 */
	public static synchronized void clearCharacteristics() {
		characteristics.clear();
	}

	public static synchronized void addCharacteristics(BluetoothGattCharacteristic characteristic) {
		characteristics.add(characteristic);
	}

	public static synchronized ArrayList<BluetoothGattCharacteristic> getCharacteristics() {
		return characteristics;
	}
}
