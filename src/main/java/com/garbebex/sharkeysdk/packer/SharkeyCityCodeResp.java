/*
 * Parses a city-area reply. Success needs a 9-byte packet, and getCityCode converts bytes 7 and 8
 * through Utils.transASCII_CityAreaCode.
 */
package com.garbebex.sharkeysdk.packer;

import com.garbebex.sharkeysdk.utils.Utils;

public class SharkeyCityCodeResp extends BaseSharkeyCmdResp {

    private static final int GET_CITYCODE_INIT = -1;
    private static final int GET_CITYCODE_SUCCESS = 0;
    private static final int GET_CITYCODE_FAILED = 1;

    private int stateflag = GET_CITYCODE_INIT;

    private byte[] mrecvdata;

    private short cityCode;

    public SharkeyCityCodeResp(byte[] recvdata) {
        this.mrecvdata = recvdata;
        setStateFlag();
        setTradeId(mrecvdata[1]);


    }

    public short getCityCode() {

        // Recomputed only on success; a failed reply returns the default 0 because cityCode is set
        // nowhere else.
        if (stateflag == GET_CITYCODE_SUCCESS) {
            cityCode = Utils.transASCII_CityAreaCode(mrecvdata[7],mrecvdata[8]);
        }

        return cityCode;

    }


    private void setStateFlag() {

        // Requiring exactly 9 bytes guarantees indexes 7 and 8 exist for getCityCode. Byte 3 is
        // read before the length test, so at least 4 bytes are needed.
        if (mrecvdata[0] == Utils.queryWatchCityArea && mrecvdata[3] == 0x01 && mrecvdata.length == 9) {
            setStateFlag(GET_CITYCODE_SUCCESS);
        } else {
            setStateFlag(GET_CITYCODE_FAILED);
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
