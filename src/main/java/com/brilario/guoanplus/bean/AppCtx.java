/*
 * Holds app-wide static state that screens read and write directly: the logged-in user, the
 * connected wristband and its card data, and the value lists for the profile pickers. Fields start
 * as null, false or 0 until some screen sets them.
 */
package com.brilario.guoanplus.bean;

import com.garbebex.sharkeysdk.api.CardAppInfo;
import com.garbebex.sharkeysdk.api.UserSportInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;

/**
 * 应用全局状态：登录用户、手环、一卡通，以及个人资料的可选值
 */
public class AppCtx {
	public static String userCode;
	public static String userName;
	public static String userPhone;
	public static String sessionid;
	public static String psw;
	public static String mSex;
	public static String mImg;
	public static String money;
	public static String battery;

	public static boolean isConnection;
	public static boolean moneyFlag;
	/** 返回首页时要显示的标签 */
	public static int showIndex;

	public static SharkeyDevice device;
	public static UserInfo userInfo;
	public static UserSportInfo userSportInfo;
	public static CardAppInfo cardAppInfo;

	/** 出生年份、身高、体重的可选值 */
	public static String[] brith_year = range(1940, 2016, "");
	/**
	 * range includes both ends: 140 to 210 gives 71 entries, "140 cm" to "210 cm"; the weights
	 * give 116 entries ending in " kg".
	 */
	public static String[] height = range(140, 210, " cm");
	public static String[] weight = range(35, 150, " kg");

	private static String[] range(int from, int to, String unit) {
		String[] values = new String[to - from + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = (from + i) + unit;
		}
		return values;
	}
}
