package com.garbebex.sharkeysdk.packer;

public class SharkeyFirmWareVersion extends BaseSharkeyCmd<SharkeyFirmWareVersionResp> {

    public SharkeyFirmWareVersion(byte[] data) {
        // The data argument is ignored, so the frame has length 0.
        setCmdCode((byte) 0x1A);
        setTradeId(TradeIdGen.genId());
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
