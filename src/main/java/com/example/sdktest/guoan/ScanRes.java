/*
 * Collects scan callbacks: each reported device becomes the current one and is appended to a list,
 * and the last response code is kept.
 */
package com.example.sdktest.guoan;

import android.content.Context;

import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;

import java.util.ArrayList;

/***
 * <li>扫描连接设备信息</li>
 * 
 *
 */
public class ScanRes implements IScanRes {

	/**
	 * 返回码
	 */
	private static int mstatus = -1;
	private Context mcontext;

	/**
	 * 扫描周围"乐星球"设备信息
	 */
	private static ArrayList<SharkeyDevice> list = new ArrayList<SharkeyDevice>();
	private SharkeyDevice mdevice = new SharkeyDevice();

	@Override
	public void onScan(SharkeyDevice sharkeyDevice, int responseCode) {
		// mstatus and list are static, so every ScanRes instance shares them, while mdevice
		// belongs to each instance.
		mstatus = responseCode;
		// Code 1 appends the device even if it is null; other codes append only non-null devices.
		// Nothing here removes entries, so repeated reports add duplicates.
		if (responseCode == 1) {
			mdevice = sharkeyDevice;
			list.add(mdevice);

		} else {

			if (sharkeyDevice != null) {
				mdevice = sharkeyDevice;

				list.add(mdevice);

			}

		}
	}

	/***
	 * <li>获取周围"乐星球"设备信息</li>
	 * 
	 * @return 周围"乐星球"设备信息 {@link SharkeyDevice}
	 */
	public SharkeyDevice getSharkeyDevice() {
		return mdevice;
	}

	/***
	 * <li>获取周围"乐星球"设备信息</li>
	 * 
	 * @return 周围"乐星球"设备信息 {@link SharkeyDevice}
	 */
	public static ArrayList<SharkeyDevice> getSharkeyDevices() {
		return list;
	}

	/**
	 * <li>获取返回码</li>
	 * 
	 * @return 返回码
	 */
	public int getstatus() {
		return mstatus;
	}
}
