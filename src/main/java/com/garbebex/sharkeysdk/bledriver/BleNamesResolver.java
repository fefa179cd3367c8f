/*
 * Standard GATT UUID strings: the client characteristic configuration descriptor, which is written
 * to switch notifications on, and the heart rate measurement characteristic.
 */
package com.garbebex.sharkeysdk.bledriver;

public class BleNamesResolver {
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
	public static final String CHARACTERISTIC_HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
}
