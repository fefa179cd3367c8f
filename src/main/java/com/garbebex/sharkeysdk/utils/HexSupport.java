/*
 * Converts between bytes and upper-case hex text, and formats ints as fixed eight-digit hex.
 */
package com.garbebex.sharkeysdk.utils;

/**
 * 十六进制字符串与字节之间的转换
 */
public class HexSupport {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking after the shift keeps negative bytes right: (byte)0xA5 is -91, -91 >> 4 is
			// -6, and -6 & 0x0F is 10, so the pair prints as A5.
			sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] toBytesFromHex(String hex) {
		// Integer division drops an odd trailing digit, so "0A1" gives the single byte 0x0A; a
		// pair that is not hex throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * @param lowerCase false 为大写
	 * @return 8 位十六进制，高位补 0
	 */
	public static String toHexFromInt(int value, boolean lowerCase) {
		// Negative values print as their two's-complement bits, so -1 gives FFFFFFFF.
		String hex = String.format("%08X", value);
		return lowerCase ? hex.toLowerCase() : hex;
	}

	public static int toIntFromByte(byte b) {
		// Reads the byte as unsigned, so (byte)0xFF, stored as -1, becomes 255.
		return b & 0xFF;
	}
}
