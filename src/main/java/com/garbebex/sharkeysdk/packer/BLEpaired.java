package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class BLEpaired extends BaseSharkeyCmd<BLEpairedResp> {


    //16 命令码
    //TradeID
    //00 Packet Count
    //00 0 – Phone to Bracelet
    //Data Length
    public BLEpaired(byte[] data) {
        // The frame is 16, id, 00, 00, length, data. A null data array still sends a length byte
        // of 0.
        setCmdCode(Utils.bluetoothPariedCode);
        setTradeId(TradeIdGen.genId());
        setData(data);
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
