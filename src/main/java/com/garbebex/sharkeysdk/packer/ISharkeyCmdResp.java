/*
 * Declares getHexRes, the byte array each response type exposes.
 */
package com.garbebex.sharkeysdk.packer;

public interface ISharkeyCmdResp {
    //获取Hex格式响应
    byte[] getHexRes();
}
