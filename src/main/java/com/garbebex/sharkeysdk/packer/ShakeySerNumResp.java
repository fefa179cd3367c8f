/*
 * Parses a device serial-number reply: the constructor sets success or failure and the trade id,
 * and getSerNum turns the payload into a string with HexSupport.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

public class ShakeySerNumResp extends BaseSharkeyCmdResp {

    private static final int GET_INIT  = -1;
    private static final int GET_SUCCESS  = 0;
    private static final int GET_FAILED  = 1;
    private int stateflag = GET_INIT;
    private String sernum;
    private byte[]  mrecvdata;

    public ShakeySerNumResp(byte[] recvdata) {
        this.mrecvdata = recvdata;
        setStateFlag();
    }

    private void setStateFlag() {

        // Both branches record the trade id from byte 1, so a failed reply still carries it.
        if (mrecvdata[0] == Utils.deviceNumberCode && mrecvdata[3] == 0x01) {
            setStateFlag(GET_SUCCESS);
            setTradeId(mrecvdata[1]);

        } else {
            setStateFlag(GET_FAILED);
            setTradeId(mrecvdata[1]);
        }
    }

    public String getSerNum() {

        // Rebuilt on every successful call. Otherwise, or when the length byte is negative or
        // overruns the packet, the cached sernum is returned, which is null if never set.
        if (stateflag == GET_SUCCESS && mrecvdata.length >= 5
                && mrecvdata[4] >= 0 && mrecvdata[4] <= mrecvdata.length - 5) { // 获取成功

            byte[] temp = new byte[mrecvdata[4]];
            for (int i = 0; i < mrecvdata[4]; i++) {
                temp[i] = mrecvdata[i + 5];
            }
            String tempsernum = HexSupport.toHexFromBytes(temp);
            sernum = tempsernum;
        }

        return sernum;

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
