/*
 * Wraps the caller's bytes as the payload of a Utils.apduCode command with a new trade id; a null
 * array packs as a header with length 0.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class TrafficSharkeyCmd extends BaseSharkeyCmd<TrafficSharkeyCmdResp>{

    //    08：命令码
    //    TradeID
    //    00：Packet Count
    //    00：0 – Phone to Bracelet
    //    Data Length
    public TrafficSharkeyCmd(byte[] cmdData) {
         setCmdCode(Utils.apduCode);
        setTradeId(TradeIdGen.genId());
        setData(cmdData);

    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();

    }
}
