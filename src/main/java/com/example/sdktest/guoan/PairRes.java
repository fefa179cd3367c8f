/*
 * Reports a pairing result by printing a message for codes 0, 1, 2 and -1; other codes print
 * nothing, and shakeData is ignored.
 */
package com.example.sdktest.guoan;

import com.garbebex.sharkeysdk.packer.ShakeData;

/**
 * 配对返回信息<br>
 * <li>配对返回信息</li>
 * 
 *
 */
public class PairRes implements IPairRes {

	@Override
	public void getpairRes(int result, ShakeData shakeData) {
		switch (result) {

		case 0:
			System.out.println("配对失败");
			break;
		case 1:
			System.out.println("配对成功");
			break;
		case 2:
			System.out.println("配对握手信息成功");
			break;
		case -1:
			System.out.println("已被其他用户绑定");
			break;
		}

	}
}
