package com.garbebex.sharkey.aidl;

// 绑定服务的应用实现的回调
interface ClientAIDL {
    void onDeviceStateUpdate(boolean connected);
    void OnOpenChannelState(int channelId, boolean success);
    void OnCloseChannelState(int channelId, boolean success);
    void onTransactionDataResponse(int transactionId, in byte[] data, boolean success);
}
