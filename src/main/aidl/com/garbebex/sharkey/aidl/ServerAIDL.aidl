package com.garbebex.sharkey.aidl;

import com.garbebex.sharkey.aidl.ClientAIDL;

// SharkService 提供给其他应用的接口
interface ServerAIDL {
    void InitialServerInfor(ClientAIDL clientAIDL);
    int openChannel();
    int closeChannel();
    Map getDeviceInformation();
    void queryBalanceResponse(String balance);
    boolean queryBluetoothState();
    boolean queryChannelState();
    int queryCityAreaCode();
    int sendTransactionData(int commendID, in byte[] data);
    void startBLEconnect(String address);
    void startThirdAPP();
    void OnStartRecharge();
    void queryElectricQuantity();
}
