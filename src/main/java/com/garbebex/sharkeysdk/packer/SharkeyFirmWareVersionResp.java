/*
 * Parses a firmware version reply. The header decides success, and getFireWareVersion hands the
 * whole packet to Utils.transASCII_bracelet.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class SharkeyFirmWareVersionResp extends BaseSharkeyCmdResp {

    private static final int GET_FWM_INIT  = -1;
    private static final int GET_FWM_SUCCESS  = 0;
    private static final int GET_FWM_FAILED  = 1;
    private int stateflag = GET_FWM_INIT;
    private byte[]  mrecvdata;
    private String firewarestr;

    public SharkeyFirmWareVersionResp(byte[] recvdata) {
        this.mrecvdata = recvdata;
        setStateFlag();
        setTradeId(mrecvdata[1]);

    }

    private void setStateFlag(){

        // Success needs only the command code and direction byte 0x01; the length byte is not
        // checked here.
        if(mrecvdata[0] == Utils.braceletVersionCode && mrecvdata[3] == (byte)0x01){

            setStateFlag(GET_FWM_SUCCESS);

        }else{

            setStateFlag(GET_FWM_FAILED);
        }
    }

    public String getFireWareVersion() {

        // The full packet, header included, is passed on. After a failed reply the result stays
        // null, since firewarestr is set nowhere else.
        if (stateflag == GET_FWM_SUCCESS) { // 获取成功
            firewarestr = Utils.transASCII_bracelet(mrecvdata);
        }

        return firewarestr;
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
