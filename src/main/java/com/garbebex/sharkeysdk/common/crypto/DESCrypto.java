/*
 * Two-key triple DES in ECB mode over hex strings. crypt turns the 32-digit key K1K2 into K1K2K1
 * and runs one unpadded doFinal, so the input must be a whole number of 8-byte blocks.
 */
package com.garbebex.sharkeysdk.common.crypto;

import com.garbebex.sharkeysdk.utils.HexSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES ECB（双倍长密钥），密钥与数据均为十六进制字符串，数据已补齐
 */
public class DESCrypto {

	public static String des_ecb_encrypt(String key, String hex) {
		return crypt(Cipher.ENCRYPT_MODE, key, hex);
	}

	public static String des_ecb_decrypt(String key, String hex) {
		return crypt(Cipher.DECRYPT_MODE, key, hex);
	}

	private static String crypt(int mode, String key, String hex) {
		try {
			// For example, a 32-digit key plus its first 16 digits gives 48 digits, the 24 bytes
			// DESede needs; a key of fewer than 16 digits throws here.
			String fullKey = key + key.substring(0, 16);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(HexSupport.toBytesFromHex(fullKey), "DESede"));
			return HexSupport.toHexFromBytes(cipher.doFinal(HexSupport.toBytesFromHex(hex)));
		} catch (Exception e) {
			// Every failure here, whether a short key, input not aligned to 8-byte blocks or bad
			// hex, comes out as an IllegalArgumentException wrapping its cause.
			throw new IllegalArgumentException(e);
		}
	}
}
