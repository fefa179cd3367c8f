/*
 * Shared header fields and checks for bracelet responses; packets are laid out as command code,
 * trade id, packet count, direction, length, then payload from byte 5.
 */
package com.garbebex.sharkeysdk.packer;

public abstract class BaseSharkeyCmdResp implements ISharkeyCmdResp {
    private byte cmdCode;
    private byte tradeId;
    private byte packetCount;
    private static final byte receDIR = 0x01;

    private byte length;



    public byte getCmdCode() {
        return cmdCode;
    }



    public void setCmdCode(byte cmdCode) {
        this.cmdCode = cmdCode;
    }

    public byte getTradeId() {
        return tradeId;
    }

    public void setTradeId(byte tradeId) {
        this.tradeId = tradeId;
    }

    public byte getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(byte packetCount) {
        this.packetCount = packetCount;
    }

    public static byte getReceDIR() {
        return receDIR;
    }

    public byte getLength() {
        return length;
    }

    public void setLength(byte length) {
        this.length = length;
    }


    /**
     * True only for a non-null packet longer than the 5-byte header, so a header-only packet of
     * exactly 5 bytes fails.
     */
    public boolean judgeReceiveData(byte[] recvData){

        boolean returnFlag = true;
        //对收到的信息长度进行判断
        if(recvData == null || recvData.length <= 5){
            returnFlag = false;
        }
        return returnFlag;
    }
    //对收到的信息 和 发送的信息一致性判断
    public boolean judgeReceiveData(byte[] recvData, byte[] sendData) {

        boolean returnFlag = true;

        if (recvData == null || sendData == null) {
            returnFlag = false;
        } else if (recvData[0]  != sendData[0]  || recvData[1] != sendData[1] || recvData[3] != 0x01) {
            returnFlag = false;
        }

        return returnFlag;

    }

    //获取响应状态
    public abstract int getStateFlag();

    //设置响应状态
    public abstract void setStateFlag(int stateflag);
}
