/*
 * Builds the query for the watch's city area: command code, a new trade id, and the caller's bytes
 * as payload.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class SharkeyCityCode extends BaseSharkeyCmd<SharkeyCityCodeResp> {


    public SharkeyCityCode(byte[] data) {
        setCmdCode(Utils.queryWatchCityArea);
        setTradeId(TradeIdGen.genId());
        setData(data);
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();
    }
}
