/*
 * Extracts the payload of a battery reply after checking the length byte against the packet size;
 * getapduReceData returns it.
 */
package com.garbebex.sharkeysdk.packer;

import android.util.Log;

public class CheckBatteryCmdResp extends BaseSharkeyCmdResp{

    byte length;
    byte[] apduReceData;

    public CheckBatteryCmdResp(byte[] recvdata) {
        //解析蓝牙数据包
        setCmdCode(recvdata[0]);
        setTradeId(recvdata[1]);
        if (!judgeReceiveData(recvdata)) {
            Log.e("receData", "receData length error");
        }
        // The length byte is signed here, so values above 127 are rejected. E.g. 7 bytes with
        // length 2 copies bytes 5 and 6, but length 3 gives an empty payload.
        if (recvdata.length < 5 || recvdata[4] < 0 || recvdata[4] > recvdata.length - 5) {
            Log.e("receData", "receData length error");
            length = 0;
            apduReceData = new byte[0];
            return;
        }
        length = recvdata[4];
        apduReceData = new byte[length];
        System.arraycopy(recvdata, 5, apduReceData, 0, length);//数据从第5个字节开始
    }

    @Override
    public byte[] getHexRes() {

        return null;
    }

    @Override
    public void setStateFlag(int stateflag) {

    }

    @Override
    public int getStateFlag() {
        return 0;
    }

    public byte[] getapduReceData() {
        return apduReceData;
    }
}
