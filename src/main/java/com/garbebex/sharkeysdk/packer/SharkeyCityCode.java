package com.garbebex.sharkeysdk.packer;

public class SharkeyCityCode extends BaseSharkeyCmd<SharkeyCityCodeResp> {


    public SharkeyCityCode(byte[] data) {
        // The caller's data is sent as given, with its length prefixed.
        setCmdCode((byte) 0x1E);
        setTradeId(TradeIdGen.genId());
        setData(data);
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
