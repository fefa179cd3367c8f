package com.garbebex.sharkeysdk.packer;

/**
 * Implementations turn a command into its raw bytes and can abort it while it is in flight.
 */
public interface ISharkeyCmd {

    //命令码
    //TradeID
    //Packet Count
    //Data Length
    //真实数据

    //获取Hex格式命令
    byte[] toHexCmd();

    //取消发送命令
    void cancelSend();

}
