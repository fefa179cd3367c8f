/*
 * Declares toSend and getResp, the start and end of a send.
 */
package com.garbebex.sharkeysdk.packer;

public interface ITransceiver {

    //发送
    void toSend();

    //得到回应
    void getResp();
}
