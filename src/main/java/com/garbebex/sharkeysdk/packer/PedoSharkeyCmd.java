/*
 * Builds a step-history request whose one payload byte combines walk or run with a day count.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class PedoSharkeyCmd extends BaseSharkeyCmd<PedoSharkeyCmdResp> {

    public static final int WALK_STEP = 0xD0;

    public static final int RUN_STEP = 0xE0;

    private int days;

    private int kind;

    public PedoSharkeyCmd(int days, int stepKind) {
        setCmdCode(Utils.pedometerCode);
        setTradeId(TradeIdGen.genId());

        byte[] data = new byte[1];
        // stepKind 1 selects run and any other value walk. E.g. walk with 2 days gives 0xD2, while
        // walk with 16 days reaches 0xE0.
        if (stepKind == 1) {
            data[0] = (byte) (RUN_STEP + days);
        } else {
            data[0] = (byte) (WALK_STEP + days);
        }

        setData(data);
    }

    @Override
    public byte[] toHexCmd() {
        return super.packSharkeyCmd();

    }


}
