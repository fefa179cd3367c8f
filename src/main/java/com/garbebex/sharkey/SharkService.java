/*
 * Android service that gives each binding client package its own AIDL binder and relays Bluetooth
 * events to clients. Binders live in a list of AidlCallBackInfo records keyed by an increasing
 * callback ID, so a package that binds again gets back its existing binder. A receiver registered
 * in onCreate turns adapter-state broadcasts and notification-disconnect clicks into Handler
 * messages. When the adapter turns off, the handler marks the transceiver disconnected and
 * notifies the client whose ID is in callBackIDOFSendData. Both manageBinder and
 * refreshClientCallBack overwrite that field, so the notified client is whichever was bound or
 * looked up last.
 */
package com.garbebex.sharkey;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.garbebex.sharkey.aidl.ClientAIDL;
import com.garbebex.sharkey.aidl.ServerAIDL;
import com.garbebex.sharkey.aidlpro.AidlInterfacePro;
import com.garbebex.sharkey.sharkeyUtil.APDUAnalytical;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.networkCommunication.NetworkCommunicationUtils;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;
import com.garbebex.sharkeysdk.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote service that hands out an AIDL binder to each client package.
 */
@SuppressLint("NewApi")
public class SharkService extends Service {
    private static final String TAG = SharkService.class.getSimpleName();

    private BluetoothGatt mBluetoothGatt;
    private ClientAIDL clientAIDLCallBack;
    private String autoConnectDeviceAddress = "";
    /**
     * IDs start at 1 because manageBinder increments before assigning, so the initial 0 matches no
     * registered client.
     */
    private int serviceCallBackId = 0; // when a new client is connected,then
                                       // serviceCallBackId++ to distinguish it
    private List<AidlCallBackInfo> aidlCallBackInfoList = new ArrayList<AidlCallBackInfo>();
    private AidlCallBackInfo aidlCallBackInfo;

    /**
     * Names the client that adapter-off notices go to; it is reassigned on every bind and every
     * refreshClientCallBack call.
     */
    private int callBackIDOFSendData;
    private byte[] sendData;
    private byte[] receiveData;

    private NetworkCommunicationUtils.MyHttpThread httpThread;

    private APDUAnalytical apduAnalytical;

    /**
     * Built without an explicit Looper, so messages run on the thread that created the service.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case Utils.MESSAGE_BLUETOOTHSTATE:// bluetooth adapter state changed
                // Only STATE_OFF is handled; other adapter states such as STATE_ON do nothing.
                switch (msg.getData().getInt(BluetoothAdapter.EXTRA_STATE)) {
                case BluetoothAdapter.STATE_OFF:
                    Utils.isFastMode = false;
                    CmdTransceiver.getIns(SharkService.this).setStatus(CmdTransceiver.STATUS_DISCONNECTED);
                    // Passing the current ID just looks up that client's callback; the field is
                    // rewritten with the same value.
                    clientAIDLCallBack = refreshClientCallBack(callBackIDOFSendData);
                    // Null when no record has this ID, for example before any client has bound,
                    // since the ID is still 0.
                    if (clientAIDLCallBack != null) {
                        try {
                            clientAIDLCallBack.onDeviceStateUpdate(false);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                break;
            // Code 38 must match the value mGattUpdateReceiver posts for the disconnect action.
            case 38:// the notification's disconnect
                // With no stored address there is nothing to disconnect; the SharkeyDevice built
                // here carries only the MAC.
                if (SharkeyApiImplement.getAddress() != null) {
                    SharkeyDevice device = new SharkeyDevice();
                    device.setMac(SharkeyApiImplement.getAddress());
                    SharkeyApiImplement.getIns(SharkService.this).disconnect(device);
                }
                break;
            default:
                break;
            }
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {// 蓝牙状态改变的广播
                Message msg = handler.obtainMessage(Utils.MESSAGE_BLUETOOTHSTATE);
                // The broadcast extras are copied so the handler can read EXTRA_STATE from the
                // message bundle.
                msg.setData(intent.getExtras());
                msg.sendToTarget();
            } else if (Utils.ACTION_CLICK_TO_DISCONNECT_BLE_CONNECT.equals(action)) {// 点击通知栏解绑蓝牙连接
                Message msg = handler.obtainMessage(38);
                msg.sendToTarget();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        logi("Service onCreate");
        apduAnalytical = new APDUAnalytical();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Utils.ACTION_CLICK_TO_DISCONNECT_BLE_CONNECT);
        return intentFilter;
    }

    /**
     * Scans the whole list, so if several records shared an ID the last one would win; returns
     * null when none match.
     */
    private ClientAIDL refreshClientCallBack(int callBackIDofSendData) {
        this.callBackIDOFSendData = callBackIDofSendData;
        ClientAIDL clientCallBack = null;
        for (int i = 0; i < aidlCallBackInfoList.size(); i++) {
            if (aidlCallBackInfoList.get(i).callBackID == callBackIDOFSendData) {
                Log.i("找到可能要转发数据的客户端,callBackID:" + callBackIDofSendData,
                        "对应的客户端包名称:" + aidlCallBackInfoList.get(i).clientPackageName);
                clientCallBack = aidlCallBackInfoList.get(i).aidlInterfacePro.mClientAIDLCallBack;
            }
        }
        return clientCallBack;
    }

    /**
     * 客户端连接该服务
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Clients identify themselves through the "packageName" extra, so any clients that omit it
        // all share the single "trafficlib" binder.
        String packageName = intent.getStringExtra("packageName");
        Log.d(TAG, "onBind,packageName: " + packageName);
        if (packageName == null)
            packageName = "trafficlib";
        Log.d("onBind, return binder for packageName: {}", packageName);
        return manageBinder(packageName, intent.getAction());
    }

    private ServerAIDL.Stub manageBinder(final String packageName, final String action) {
        ServerAIDL.Stub sharkBinder = null;
        Log.i("clientPackageName: {}", packageName);
        // For a known package, the stored binder is reused and that client becomes the
        // notification target.
        if (queryISHasBind(packageName)) {
            for (int i = 0; i < aidlCallBackInfoList.size(); i++) {
                if ((aidlCallBackInfoList.get(i).clientPackageName) != null && (aidlCallBackInfoList.get(i).clientPackageName.equals(packageName))) {
                    this.callBackIDOFSendData = this.aidlCallBackInfoList.get(i).callBackID;
                    sharkBinder = aidlCallBackInfoList.get(i).aidlInterfacePro;
                }
            }
        } else {
            // The first new package gets ID 1, the next gets 2, and so on.
            this.serviceCallBackId++;
            // Receives clientAIDLCallBack as it stands at this moment; only the adapter-off branch
            // of the handler assigns that field.
            sharkBinder = new AidlInterfacePro(handler, SharkService.this, clientAIDLCallBack, serviceCallBackId, packageName);

            // The action is only logged and does not affect which binder is returned.
            Log.d(TAG, "action(): " + action);
            this.callBackIDOFSendData = this.serviceCallBackId;
            aidlCallBackInfo = new AidlCallBackInfo();
            aidlCallBackInfo.callBackID = this.serviceCallBackId;
            aidlCallBackInfo.aidlInterfacePro = (AidlInterfacePro) sharkBinder;
            aidlCallBackInfo.clientPackageName = packageName;
            aidlCallBackInfoList.add(aidlCallBackInfo);
        }
        return sharkBinder;
    }

    /**
     * Checks every record without stopping early; records with a null package name never match.
     */
    private boolean queryISHasBind(String packageName) {
        boolean returnFlag = false;
        for (int i = 0; i < aidlCallBackInfoList.size(); i++) {
            if ((aidlCallBackInfoList.get(i).clientPackageName) != null && (aidlCallBackInfoList.get(i).clientPackageName.equals(packageName))) {
                returnFlag = true;
            }
        }
        return returnFlag;
    }

    private void logi(String msg) {
        Log.i(TAG, msg);
    }

    private void logd(String msg) {
        Log.d(TAG, msg);
    }

    private void loge(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mGattUpdateReceiver);
        stopForeground(true);
        // restart the service after it has been destroyed
        Intent intent = new Intent();
        intent.setClass(this, SharkService.class);
        // Starting the service from onDestroy creates it again, which runs onCreate and registers
        // the receiver once more.
        startService(intent);
        loge("service onDestroy");
    }

    /**
     * Links one client's callback ID, its binder and its package name.
     */
    private class AidlCallBackInfo {
        int callBackID;
        AidlInterfacePro aidlInterfacePro;
        String clientPackageName;
    }
}
