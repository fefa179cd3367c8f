/*
 * Parses a handshake reply. The constructor stores the raw packet, decides success or failure from
 * its header, then copies the trade id from byte 1, so the packet needs at least five bytes.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class BLEhandResp extends BaseSharkeyCmdResp {
    private static final int BLEHAND_INIT = -1;
    private static final int BLEHAND_SUCCESS = 0;
    private static final int BLEHAND_FAILED = 1;
    private int stateflag = BLEHAND_INIT;

    private byte[] mrecvdata;

    public BLEhandResp(byte[] recvdata) {
        this.mrecvdata = recvdata;
        setStateFlag();
        setTradeId(mrecvdata[1]);
    }

    private void setStateFlag(){

        // Success only for an empty acknowledgement: the command code matches, byte 3 is 0x01 and
        // length byte 4 is zero.
        if(mrecvdata[0] == Utils.handShakeDataCode && mrecvdata[3] == (byte)0x01 && mrecvdata[4] == 0){

            setStateFlag(BLEHAND_SUCCESS);

        }else{

            setStateFlag(BLEHAND_FAILED);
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
