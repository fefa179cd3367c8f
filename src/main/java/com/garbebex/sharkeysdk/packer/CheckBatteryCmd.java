package com.garbebex.sharkeysdk.packer;

public class CheckBatteryCmd extends BaseSharkeyCmd<CheckBatteryCmdResp> {
    /**
     * The data argument is ignored, so this frame always carries length 0.
     */
    public CheckBatteryCmd(byte[] data){
        setCmdCode((byte) 0x1D);//获取电量信息
        setTradeId(TradeIdGen.genId());
    }
    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();

    }
}
