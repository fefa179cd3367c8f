/*
 * Builds the serial-number request with no payload; its reply is parsed as ShakeySerNumResp.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class SharkeySerNum extends BaseSharkeyCmd<ShakeySerNumResp>
{


    public SharkeySerNum(byte[] data) {
        setCmdCode(Utils.deviceNumberCode);
        setTradeId(TradeIdGen.genId());

    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
