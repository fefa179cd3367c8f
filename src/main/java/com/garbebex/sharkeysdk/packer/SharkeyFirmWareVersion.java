/*
 * Builds the firmware version request: command code and a new trade id, no payload, so the packet
 * is the five-byte header.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class SharkeyFirmWareVersion extends BaseSharkeyCmd<SharkeyFirmWareVersionResp> {

    public SharkeyFirmWareVersion(byte[] data) {
        setCmdCode(Utils.braceletVersionCode);
        setTradeId(TradeIdGen.genId());
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
