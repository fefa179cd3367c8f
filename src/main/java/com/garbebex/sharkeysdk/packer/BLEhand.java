/*
 * Builds the handshake request packet: the handshake command code, a new trade id from TradeIdGen,
 * and the caller's bytes as payload, serialized by packSharkeyCmd.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class BLEhand extends BaseSharkeyCmd<BLEhandResp> {


    //    0A：命令码
    //    TradeID
    //    00：Packet Count
    //    00：0 – Phone to Bracelet
    //    Data Length
    public BLEhand(byte[] data) {
        setCmdCode(Utils.handShakeDataCode);
        setTradeId(TradeIdGen.genId());
        setData(data);
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
