/*
 * Single-method contract for sending a command object; BleSenderImpl fulfils it with chunked
 * characteristic writes.
 */
package com.garbebex.sharkeysdk.blecomm;

import com.garbebex.sharkeysdk.packer.ISharkeyCmd;

public interface IBleSender {
	public void send(ISharkeyCmd sharkeyCmd);
}
