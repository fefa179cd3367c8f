/*
 * Constant BLE identifiers for the band. Only the third service has its UUID and its write and
 * notify characteristics parsed here. The other two services appear only as strings and through
 * their notify characteristics in RESPONSE_UUIDs.
 */
package com.garbebex.sharkeysdk.bledriver;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

/**
 * 手环的 BLE 服务与特征值
 */
public class APDUChannel {
	public static final String sharkey_p_serviceUuidString = "0000ff10-0000-1000-8000-00805f9b34fb";
	public static final String sharkey_b_serviceUuidString = "0000ff20-0000-1000-8000-00805f9b34fb";
	public static final String sharkey_bl_serviceUuidString = "0000ff30-0000-1000-8000-00805f9b34fb";

	/**
	 * Parsed once, at class load; a malformed constant would make UUID.fromString throw and fail
	 * the class's initialisation.
	 */
	public static final UUID SHARKEY_BL_SERVICE_UUID = UUID.fromString(sharkey_bl_serviceUuidString);
	public static final UUID SHARKEY_BL_WRITE_CHARACTERISTIC = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
	public static final UUID SHARKEY_BL_NOTIFY_CHARACTERISTIC = UUID.fromString("0000ff32-0000-1000-8000-00805f9b34fb");

	/** 需要打开通知的特征值 */
	public static final Collection<UUID> RESPONSE_UUIDs = Arrays.asList(SHARKEY_BL_NOTIFY_CHARACTERISTIC,
			UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb"),
			UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb"));
}
