package com.garbebex.sharkeysdk.packer;

public class SharkeySerNum extends BaseSharkeyCmd<ShakeySerNumResp>
{


    public SharkeySerNum(byte[] data) {
        // The data argument is ignored, and the request carries no payload.
        setCmdCode((byte) 0x19);
        setTradeId(TradeIdGen.genId());

    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
