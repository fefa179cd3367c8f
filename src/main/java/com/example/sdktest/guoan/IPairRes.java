package com.example.sdktest.guoan;

import com.garbebex.sharkeysdk.packer.ShakeData;

/**
 * 配对返回信息<br>
 * <li>配对返回信息</li>
 * 
 *
 */
public interface IPairRes {

	/**
	 * 配对返回信息<br>
	 * 
	 * @param result
	 *            配对结果
	 * @param shakeData
	 *            配对返回的信息
	 */
	public void getpairRes(int result, ShakeData shakeData);
}
