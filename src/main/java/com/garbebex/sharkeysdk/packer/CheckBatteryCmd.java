/*
 * Builds the battery-level request: command code and a new trade id with no payload, so it packs
 * to five bytes ending in length 0.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class CheckBatteryCmd extends BaseSharkeyCmd<CheckBatteryCmdResp> {
    public CheckBatteryCmd(byte[] data){
        setCmdCode(Utils.remainingBatteryPowerCode);//获取电量信息
        setTradeId(TradeIdGen.genId());
    }
    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();

    }
}
