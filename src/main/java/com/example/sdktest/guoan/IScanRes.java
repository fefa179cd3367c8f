package com.example.sdktest.guoan;

import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;

/***
 * <li>扫描连接设备信息</li>
 * 
 *
 */
public interface IScanRes {
	
	/***
	 * <li>多次返回扫描的设备信息</li>
	 * 
	 * @param sharkeyDevice
	 *            周围"乐星球"设备信息
	 *            {@link com.garbebex.sharkeysdk.blecomm.SharkeyDevice}
	 * @param responseCode
	 *            返回码
	 */
	public void onScan(SharkeyDevice sharkeyDevice, int responseCode);

}
