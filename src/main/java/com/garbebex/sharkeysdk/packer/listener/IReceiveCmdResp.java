/*
 * Listener callback that is handed a command object through receive.
 */
package com.garbebex.sharkeysdk.packer.listener;

import com.garbebex.sharkeysdk.packer.BaseSharkeyCmd;

public interface IReceiveCmdResp {

	public void receive(BaseSharkeyCmd<?> sharkeyCmdResp);
}
