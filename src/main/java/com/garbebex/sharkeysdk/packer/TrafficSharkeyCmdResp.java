/*
 * Copies the payload of a reply to the Utils.apduCode command into apduReceData, first checking
 * the length byte against the packet size.
 */
package com.garbebex.sharkeysdk.packer;

import android.util.Log;

import com.garbebex.sharkeysdk.utils.HexSupport;

public class TrafficSharkeyCmdResp extends BaseSharkeyCmdResp {


    byte length;
    byte[] apduReceData;

    public TrafficSharkeyCmdResp(byte[] recvdata){

        //解析蓝牙数据包
        setCmdCode(recvdata[0]);
        setTradeId(recvdata[1]);

        if (!judgeReceiveData(recvdata)){
            Log.e("receData","receData length error");
        }
        // Masking with 0xff reads the length as 0 to 255, so payloads over 127 bytes work here.
        // Byte 0x80 means 128 and needs a packet of at least 133 bytes.
        if (recvdata.length < 5 || (recvdata[4] & 0xff) > recvdata.length - 5) {
            Log.e("receData","receData length error");
            length = 0;
            apduReceData = new byte[0];
            return;
        }
        // The field keeps the raw signed byte, e.g. -128 for 0x80, so sizes use length & 0xff.
        length = recvdata[4];
        apduReceData = new byte[length & 0xff];
        System.arraycopy(recvdata,5,apduReceData,0,length & 0xff);//数据从第5个字节开始

    }

    @Override
    public byte[] getHexRes() {
        //返回数据
        return HexSupport.toBytesFromHex("FF01020304");

    }

    public byte[] getapduReceData(){ return apduReceData;}


    @Override
    public void setStateFlag(int stateflag) {

    }

    @Override
    public int getStateFlag() {
        return 0;
    }
}
