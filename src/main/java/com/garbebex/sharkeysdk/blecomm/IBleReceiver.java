/*
 * Single callback contract that hands raw bytes received from the band to an implementation.
 */
package com.garbebex.sharkeysdk.blecomm;

public interface IBleReceiver {
	public void receive(byte[] data);
}
