/*
 * Returns the 16-byte MD5 digest of the given bytes; a missing MD5 provider becomes an unchecked
 * IllegalStateException.
 */
package com.garbebex.sharkeysdk.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Calc {

	public static byte[] getMessageDigest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
