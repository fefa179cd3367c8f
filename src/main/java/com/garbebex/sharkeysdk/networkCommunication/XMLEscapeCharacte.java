/*
 * Escapes text for embedding in XML by replacing every & and < with entity references, using a
 * literal substring replacer in which the regex argument is matched as plain text.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.util.Log;

/**
 * @des   XML字符转义处理工具类。
 */
public class XMLEscapeCharacte {
	
	private static final String TAG = "XMLEscapeCharacte";

	/**
	 * 替换字符串中所有出现的子串
	 * 
	 * @param strData
	 *            待处理字符串
	 * @param regex
	 *            待替换的子串
	 * @param replacement
	 *            替换后的字串
	 * @return 处理后的字符串
	 */
	public static String replaceString(String strData, String regex,
			String replacement) {
		
		if (strData == null) {
			return null;
		}
				
		int index;
		index = strData.indexOf(regex);

		String strNew = "";
		// For ("a&b&c", "&", "&amp;") the loop yields "a&amp;b&amp;c"; no match returns the input
		// unchanged.
		if (index >= 0) {

			while (index >= 0) {
				strNew += strData.substring(0, index) + replacement;
				strData = strData.substring(index + regex.length());
				index = strData.indexOf(regex);
			}

			strNew += strData;
			return strNew;
		}
		return strData;
	}
	
	/**
	 * 转义字符串成XML字符
	 * 
	 * @param strData
	 */
	public static String encodeString(String strData) {
		Log.i(TAG, "====encodeString()====");
		if (strData == null || strData.equals("")) {
			return "";
		}
		Log.e(TAG, "before = " + strData);
		// & must go first; replacing < first would leave "&lt;", whose & the next pass would turn
		// into "&amp;lt;".
		String after = replaceString(strData, "&", "&amp;");
		after = replaceString(after, "<", "&lt;");
		Log.e(TAG, "after = " + after);
		return after;
	}
}
