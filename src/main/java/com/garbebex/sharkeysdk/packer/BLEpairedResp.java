/*
 * Parses a pairing reply into one of three states from its header and first payload byte, then
 * records the trade id from byte 1; the raw packet stays available through getHexRes.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class BLEpairedResp extends BaseSharkeyCmdResp {
    private static final int PAIRED_FAILED = 0;
    private static final int PAIRED_SUCCESS = 1;
    private static final int HAND_PAIRED_SUCCESS = 2;
    private static final int PAIRED_BY_OTHER_ACCOUNT= -1;
    private int stateflag = PAIRED_FAILED;
    private byte[] mrecvdata;

    public BLEpairedResp(byte[] recvdata) {
        this.mrecvdata = recvdata;
        setStateFlag();
        setTradeId(mrecvdata[1]);
    }

    private void setStateFlag(){
        // Byte 5 is read only when byte 4 is 1, because && stops early. E.g. [code, id, 0, 1, 1,
        // 1] gives 2, and [code, id, 0, 1, 0] gives 1.
        if(mrecvdata[0] == Utils.bluetoothPariedCode && mrecvdata[3] == 0x01 && mrecvdata[4] == 0x01 && mrecvdata[5] == 0x01){
            setStateFlag(HAND_PAIRED_SUCCESS);
        }else if(mrecvdata[0] == Utils.bluetoothPariedCode && mrecvdata[3] == 0x01 && mrecvdata[4] == 0){
            setStateFlag(PAIRED_SUCCESS);
        }else {
            setStateFlag(PAIRED_FAILED);
        }
    }

    @Override
    public int getStateFlag() {
        return stateflag;
    }

    @Override
    public byte[] getHexRes() {
        return mrecvdata;
    }


    @Override
    public void setStateFlag(int stateflag) {
        this.stateflag = stateflag;
    }
}
