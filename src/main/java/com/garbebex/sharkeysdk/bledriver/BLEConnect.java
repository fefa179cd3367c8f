/*
 * Keeps one BLE GATT link to a wearable. It connects, discovers services, switches on
 * notifications for the characteristics of the recognised services one at a time, and then gives
 * the open gatt to BleSenderImpl and sets CmdTransceiver to STATUS_OK. Each incoming notification
 * is joined into a complete frame, using the length in its header, before it goes to
 * CmdTransceiver. If a connection attempt reports a non-success status, an alarm broadcast with
 * action RTCINTENT is scheduled; it reaches onReceive on this object only while it is registered
 * for that action, and onReceive reconnects. The reassembly counters are static fields on Utils,
 * so every instance shares them.
 */
package com.garbebex.sharkeysdk.bledriver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.garbebex.sharkeysdk.blecomm.BleSenderImpl;
import com.garbebex.sharkeysdk.bledriver.connNotify.IResSetCharaFinish;
import com.garbebex.sharkeysdk.networkCommunication.HttpUtils;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;
import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 蓝牙连接类
 */
@SuppressLint("NewApi")
public class BLEConnect extends BroadcastReceiver {

    /**
     * Notifications from this characteristic are parsed as heart rate in dealReceiveData and only
     * logged; they never reach CmdTransceiver.
     */
    public final static UUID UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT =
            UUID.fromString(BleNamesResolver.CHARACTERISTIC_HEART_RATE_MEASUREMENT);
    /**
     * Static, so it is shared by all instances: set true on STATE_CONNECTED and false on
     * STATE_DISCONNECTED in the gatt callback.
     */
    private static boolean bleconnectflag = false;
    private static final Logger LOGGER = LoggerFactory.getLogger(BLEConnect.class.getSimpleName());
    /**
     * In this class it is written only by refreshNoticeState and read nowhere.
     */
    public int NOTICE_STATE;// 设置通知状态:成功与失败
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;// 蓝牙适配器
    private BluetoothGatt mBluetoothGatt;// 蓝牙gatt
    private BluetoothDevice mBluetoothDevice;// 蓝牙设备
    private Context mContext;
    private int currentapiVersion;
    private IResSetCharaFinish resSetCharaFinish;
    private String TAG = BLEConnect.class.getSimpleName();
    /**
     * Index into AddServiceCharacter's list of the next characteristic to enable. Setup starts it
     * at 1, and each descriptor-write callback raises it by one.
     */
    private int setCharacterCount = 1; // 设置特征值的次数
    /**
     * Set by setCharacter from the list size, or capped at 3 on API 18 for the BL kind.
     * onDescriptorWrite compares setCharacterCount against it to detect the end of setup.
     */
    private int characterTotalCount; // 特征值数量
    /**
     * Frame being assembled across notifications; packageDataTemp holds the bytes collected so
     * far, which the next chunk is appended to.
     */
    private byte[] packageData;
    private byte[] packageDataTemp;
    /**
     * Static and read only in setCharacter, which treats a null value as not the BL kind.
     */
    private static SharedPreferences preferenceFile;
    /**
     * Non-null exactly while a reconnect alarm is pending; cancelConnectAlarmManager cancels it
     * and nulls it.
     */
    private PendingIntent connectPendingIntent = null;
    /**
     * Action used both for the alarm intent and for the match in onReceive.
     */
    private String RTCINTENT = "RTCINTENT";
    /**
     * Value handed to IResSetCharaFinish when notification setup completes; the shown code only
     * ever sets it to 0.
     */
    private int connect_notice_state;
    /**
     * Caches the SDK level here because bleConnect and setCharacter choose their behaviour from
     * it.
     */
    public BLEConnect(Context context) {
        this.mContext = context;
        bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        currentapiVersion = Build.VERSION.SDK_INT;

    }

    public static boolean getBLEConnectflag() {

        return bleconnectflag;
    }

    /**
     * Starts an asynchronous connection; the outcome arrives later through mGattCallback. If the
     * adapter or device is missing, the adapter is off, or the address is null, it only logs, and
     * the stored callback and device are still replaced.
     */
    @SuppressLint("NewApi")
    public void bleConnect(BluetoothDevice bluetoothDevice, IResSetCharaFinish res) {
        resSetCharaFinish = res;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = bluetoothDevice;
        if (mBluetoothAdapter == null || mBluetoothDevice == null
                || !mBluetoothAdapter.isEnabled()
                || (mBluetoothDevice.getAddress() == null)) {
            PrintandWritelogMsg("￥￥can not to connect￥￥");
        } else {

            // Closing any earlier gatt before connectGatt leaves a single client, so old callbacks
            // cannot race with the new connection.
            if (mBluetoothGatt != null) {// 防止重复下发连接指令,蓝牙异常断开
                    PrintandWritelogMsg("￥￥ bleConnect,mBluetoothGatt != null,disconnect ￥￥");
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
            }

            // At API 18 and below it connects with autoConnect true. Above 18 it uses a direct
            // connection with autoConnect false, and onConnectionStateChange handles failures by
            // scheduling a retry.
            if (currentapiVersion <= 18) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, true,
                        mGattCallback);

            } else if (currentapiVersion > 18) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false,
                        mGattCallback);
            }

            // A new attempt is under way, so any pending retry alarm is dropped to avoid a second
            // connect.
            cancelConnectAlarmManager("￥￥Trying to create a new connection￥￥,取消计时");
            PrintandWritelogMsg("￥￥Trying to create a new connection￥￥,mBluetoothDevice:" + mBluetoothDevice.getAddress());
        }
    }

    /**
     * Replaces the stored gatt with the argument, then disconnects and closes it. It also clears
     * the sender's gatt, since the field is null by then, and marks the transceiver disconnected.
     * A null argument only logs, but it still cancels any pending alarm.
     */
    public void bleDisconnect(BluetoothGatt bluetoothGatt) {
        LOGGER.info("bleDisconnect start...");
        mBluetoothGatt = bluetoothGatt;
        cancelConnectAlarmManager("bleDisconnect,取消计时");
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            //清空通信模块的BluetoothGatt
            new BleSenderImpl(mContext).setBluetoothGatt(mBluetoothGatt);
            CmdTransceiver.getIns(mContext).setStatus(CmdTransceiver.STATUS_DISCONNECTED);

        } else {
            PrintandWritelogMsg("￥￥bleDisconnect, mBluetoothGatt = null  ￥￥");
        }
    }

    /**
     * Same as bleDisconnect but calls close without disconnect first.
     */
    public void bleGattClose(BluetoothGatt bluetoothGatt) {
        LOGGER.info("bleGattClose start...");
        mBluetoothGatt = bluetoothGatt;
        cancelConnectAlarmManager("bleGattClose,取消计时");
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            //清空通信模块的BluetoothGatt
            new BleSenderImpl(mContext).setBluetoothGatt(mBluetoothGatt);
            CmdTransceiver.getIns(mContext).setStatus(CmdTransceiver.STATUS_DISCONNECTED);

        } else {
            PrintandWritelogMsg("￥￥bleGattClose, mBluetoothGatt = null  ￥￥");
        }
    }

    public void refreshNoticeState(int NOTICE_STATE_TEMP) {
        NOTICE_STATE = NOTICE_STATE_TEMP;
    }

    /**
     * Closes the given gatt like bleGattClose but leaves BleSenderImpl and the CmdTransceiver
     * status unchanged.
     */
    public void bleGattCloseGatt(BluetoothGatt bluetoothGatt) {
        mBluetoothGatt = bluetoothGatt;
        cancelConnectAlarmManager("bleGattClose,取消计时");
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        } else {
            PrintandWritelogMsg("￥￥bleGattClose, mBluetoothGatt = null  ￥￥");
        }

    }

    /**
     * All connection progress is driven from here: connect state leads to discovery, discovery to
     * notification setup, and descriptor writes to completion.
     */
    @SuppressLint("NewApi")
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // A non-success status closes the stored gatt and schedules a reconnect alarm after 500
        // ms. newState is still evaluated afterwards, so a CONNECTED report in that case only logs
        // "gatt null" because the field was just cleared.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                            final int newState) {
            LOGGER.debug("BluetoothGattCallback onConnectionStateChange");
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                    PrintandWritelogMsg("status = GATT_FAILURE，并且mBluetoothGatt不为空，先清空,newState:" + newState);
                }
                PrintandWritelogMsg("status = GATT_FAILURE,重新发起连接");
                cancelConnectAlarmManager("status = GATT_FAILURE,重新发起连接，取消计时");
                connectDelayManager(500);
            } else {
                PrintandWritelogMsg("status = GATT_SUCCESS");
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (mBluetoothGatt != null) {
                    cancelConnectAlarmManager("newState = connected,取消计时");
                    // The result of discoverServices is only logged; the chain continues in
                    // onServicesDiscovered.
                    loge("￥￥ Connected to GATT server,Attempting to start service discovery:￥￥ " + mBluetoothGatt.discoverServices());
                    bleconnectflag = true;

                    Log.i(TAG, "bleconnectflag = true");
                } else {
                    PrintandWritelogMsg("state connected,gatt null");
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                cancelConnectAlarmManager("newState = disconnected,取消计时");
                bleconnectflag = false;
                Log.i(TAG, "bleconnectflag = false");
                // Reloads the default adapter so the next bleConnect check sees its current state.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            } else {
                PrintandWritelogMsg("￥￥ newState:" + newState);

            }

        }

        // On success it passes the current service list to getGattServices. If the gatt was
        // cleared meanwhile, getSupportedGattServices returns null and getGattServices stops.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LOGGER.debug("BluetoothGattCallback onServicesDiscovered");
            PrintandWritelogMsg("￥￥ onServicesDiscovered status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                PrintandWritelogMsg("￥￥ onServicesDiscovered,SUCCESS");
                getGattServices(getSupportedGattServices());// 验证设备

            } else {
                PrintandWritelogMsg("￥￥ onServicesDiscovered receive: " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            LOGGER.debug("BluetoothGattCallback onCharacteristicChanged");
            PrintandWritelogMsg("￥￥ BLEService onCharacteristicChanged￥￥," + characteristic.getUuid());
            dealReceiveData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            LOGGER.debug("BluetoothGattCallback onCharacteristicWrite");
            super.onCharacteristicWrite(gatt, characteristic, status);
            loge("￥￥onCharacteristicWrite,status:" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                PrintandWritelogMsg("￥￥onCharacteristicWrite,success￥￥");
            }

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            LOGGER.debug("BluetoothGattCallback onDescriptorRead");
            super.onDescriptorRead(gatt, descriptor, status);
            loge("￥￥BLEService onDescriptorRead,status: " + status);

        }

        // Each completed descriptor write advances setCharacterCount whatever its status. With a
        // total of 4, writes at indexes 1, 2 and 3 bring the count to 2, 3 and then 4, which
        // reaches the total and finishes setup. Setup moves forward only through this callback, so
        // a characteristic reached by setCharacter that writes no descriptor leaves it waiting.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            LOGGER.debug("BluetoothGattCallback onDescriptorWrite");
            super.onDescriptorWrite(gatt, descriptor, status);
            PrintandWritelogMsg("￥￥BLEService onDescriptorWrite,status: " + status);
            setCharacterCount = setCharacterCount + 1;
            if (setCharacterCount >= characterTotalCount) {

                connect_notice_state = 0;
                // 设置BluetoothGatt到通信模块-sender里面
                BleSenderImpl bleSender = new BleSenderImpl(mContext);
                bleSender.setBluetoothGatt(mBluetoothGatt);
                CmdTransceiver.getIns(mContext).setStatus(CmdTransceiver.STATUS_OK); // 可以通信
                resSetCharaFinish.setResSetCharaFinsish(connect_notice_state);
                // Reset so that a later discovery starts the chain again from index 1.
                setCharacterCount = 1;
                PrintandWritelogMsg("set character finish");

            } else if (setCharacterCount < characterTotalCount) {
                PrintandWritelogMsg("set character success,set next");
                setCharacter(setCharacterCount);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            LOGGER.debug("BluetoothGattCallback onCharacteristicRead");
            super.onCharacteristicRead(gatt, characteristic, status);
            PrintandWritelogMsg("onCharacteristicRead status:" + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            LOGGER.debug("BluetoothGattCallback onReadRemoteRssi");
            super.onReadRemoteRssi(gatt, rssi, status);
            PrintandWritelogMsg("onReadRemoteRssi status:" + status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            LOGGER.debug("BluetoothGattCallback onReliableWriteCompleted");
            super.onReliableWriteCompleted(gatt, status);
            PrintandWritelogMsg("onReliableWriteCompleted status:" + status);
        }
    };

    // 处理手环的回应 调用者：onCharacteristicChanged
    @SuppressLint("NewApi")
    private void dealReceiveData(BluetoothGattCharacteristic characteristic) {
        // Handles one notification. Heart-rate values are only logged. Any other payload is added
        // to a frame whose total length comes from its header, and each complete frame is passed
        // to CmdTransceiver.receive. A normal frame has a 5-byte header with the body length in
        // byte 4, so data[4] = 0x0A gives a total of 15. State carries across calls in
        // Utils.currentCount, currentLength and totalLength, and in packageDataTemp.
        LOGGER.debug("dealReceiveData ...");
        // 获取数据，开始处理接收到的回应数据，判断是否为心率
        if (UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            loge("￥￥ broadcastUpdate,deal with characteristic");

            // Heart-rate layout: if bit 0 of the flags byte is set, the rate at offset 1 is a
            // UINT16; otherwise it is a UINT8.
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                loge("￥￥ Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                loge("￥￥ Heart rate format UINT8.");
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            loge(String.format("￥￥ Received heart rate: %d", heartRate));
        } else {
            byte[] data = characteristic.getValue();
            if (data == null || data.length == 0) {
                PrintandWritelogMsg("receive data empty");
                return;
            }
            LOGGER.debug("receive data:{}", HexSupport.toHexFromBytes(data));

            // The first chunk of a frame decides the length format. A first byte of 0x17 or 0x08
            // allows an extended length when byte 4 is 255.
            boolean sleepDetectionCode = false; // 是否是检测睡眠的指令
            // currentCount numbers the chunks of the current frame; 0 means the next chunk starts
            // a new frame.
            Utils.currentCount++;
            if (Utils.currentCount == 1) {
                if ((((data[0] == 0x17) || (data[0] == 0x08)) && (data.length >= 5))) {
                    loge("sleepDetectionCode");
                    sleepDetectionCode = true;
                }

                if (!sleepDetectionCode) {
                    if ((data != null) && (data.length >= 5)) {
                        Utils.totalLength = (data[4] & 0xff) + 5;
                        Utils.currentLength = data.length;
                        PrintandWritelogMsg("first receive,totalLength:" + Utils.totalLength + ",currentLength:" + Utils.currentLength);
                    } else {
                        // A first chunk shorter than 5 bytes has no length byte, so all state is
                        // dropped. The checks below then match no branch, and nothing is
                        // delivered.
                        Utils.currentCount = 0;
                        Utils.currentLength = 0;
                        Utils.totalLength = 0;
                        packageData = null;
                        packageDataTemp = null;
                        PrintandWritelogMsg("手表回复异常，不足5字节");
                    }
                } else {
                    if ((data[4] & 0xff) < 255) {
                        Utils.totalLength = (data[4] & 0xff) + 5;
                        Utils.currentLength = data.length;
                        PrintandWritelogMsg("first receive,totalLength:" + Utils.totalLength + ",currentLength:" + Utils.currentLength);
                    } else if (data.length >= 7) {
                        Utils.totalLength = (calcSleepDetectingLength(data[5], data[6]) & 0xffff) + 7;
                        Utils.currentLength = data.length;
                        PrintandWritelogMsg("sleepDetectionCode,totalLength:" + Utils.totalLength + ",currentLength:" + Utils.currentLength);
                    } else {
                        Utils.currentCount = 0;
                        Utils.currentLength = 0;
                        Utils.totalLength = 0;
                        packageData = null;
                        packageDataTemp = null;
                        PrintandWritelogMsg("手表回复异常，不足7字节");
                    }
                }

            } else {
                Utils.currentLength += data.length;
                PrintandWritelogMsg("currentPackageCount:" + Utils.currentCount + ",currentLength:" + Utils.currentLength);
            }

            // The frame fits in a single chunk, so the raw chunk is delivered without copying.
            if ((Utils.totalLength == Utils.currentLength) && (Utils.totalLength == data.length)) {
                PrintandWritelogMsg("only one package,totalLength:" + Utils.totalLength);
                Utils.currentCount = 0;
                Utils.currentLength = 0;
                Utils.totalLength = 0;

                CmdTransceiver.getIns(mContext).receive(data);

            } else if (Utils.currentLength < Utils.totalLength) {
                PrintandWritelogMsg("need package,data lenth:" + data.length);
                PrintandWritelogMsg("need package,currentLength:" + Utils.currentLength);
                // The accumulated length equals this chunk's length only for the first chunk,
                // which becomes the buffer. Later chunks are appended with joinPackage.
                if (Utils.currentLength == data.length) {
                    packageData = data;
                    packageDataTemp = packageData;
                    PrintandWritelogMsg("need package,first package");
                } else if (Utils.currentLength > data.length) {
                    packageData = joinPackage(packageDataTemp, data, Utils.currentLength);
                    packageDataTemp = packageData;
                    PrintandWritelogMsg("need package,not first package,currentLength:" + Utils.currentLength);
                }

            } else {
                // 当前总长度大于data的长度
                if ((Utils.currentLength > data.length) && (Utils.currentLength == Utils.totalLength)) {

                    // This chunk ends the frame exactly: the buffer is joined to totalLength bytes
                    // and delivered, and then all state is cleared for the next frame.
                    packageData = joinPackage(packageDataTemp, data, Utils.totalLength);
                    CmdTransceiver.getIns(mContext).receive(packageData);

                    Utils.currentCount = 0;
                    Utils.currentLength = 0;
                    Utils.totalLength = 0;
                    packageData = null;
                    packageDataTemp = null;
                    PrintandWritelogMsg("more package,finish");
                } else if (Utils.currentLength > Utils.totalLength) {
                    // 本次数据中超出当前包的部分从此处开始
                    int offset = data.length - (Utils.currentLength - Utils.totalLength);
                    // The chunk also holds the start of the next frame. With a total of 20, 16
                    // bytes already held and a 10-byte chunk, the excess is 6 and the offset is 4:
                    // the first 4 bytes complete this frame, and bytes 4 to 9 begin the next. The
                    // same branch splits a first chunk that is longer than its frame, because
                    // packageDataTemp is then null.
                    packageData = joinPackage(packageDataTemp, data, Utils.totalLength);
                    CmdTransceiver.getIns(mContext).receive(packageData);
                    // 数据包将作为新的包处理
                    int remainLength = Utils.currentLength - Utils.totalLength;
                    packageData = null;
                    // At least 5 bytes are needed to read the next frame's length byte. Otherwise
                    // the leftover is dropped and reassembly restarts cleanly.
                    if (offset < 0 || remainLength < 5) {
                        Utils.currentCount = 0;
                        Utils.currentLength = 0;
                        Utils.totalLength = 0;
                        packageDataTemp = null;
                        PrintandWritelogMsg("the next package incomplete,remainLength:" + remainLength);
                    } else {
                        packageData = new byte[remainLength];
                        System.arraycopy(data, offset, packageData, 0, remainLength);
                        Utils.currentLength = remainLength;
                        // currentCount is not reset here, so the next chunk is treated as a
                        // continuation of the frame that was just started.
                        Utils.totalLength = (data[offset + 4] & 0xff) + 5;
                        packageDataTemp = packageData;

                        PrintandWritelogMsg("the next package length:" + Utils.totalLength);
                    }

                }

            }

        }
    }

    /**
     * Builds an array of exactly length bytes: head first, truncated if needed, then as much of
     * tail as fits. A head of 16, a tail of 10 and a length of 20 copy 16 + 4 bytes. Any space not
     * filled stays zero.
     */
    private byte[] joinPackage(byte[] head, byte[] tail, int length) {
        byte[] result = new byte[length];
        int headLength = (head == null) ? 0 : Math.min(head.length, length);
        if (headLength > 0) {
            System.arraycopy(head, 0, result, 0, headLength);
        }
        int tailLength = Math.min(tail.length, length - headLength);
        if (tailLength > 0) {
            System.arraycopy(tail, 0, result, headLength, tailLength);
        }
        return result;
    }

    /**
     * 由低位和高位字节计算睡眠检测数据长度
     */
    private short calcSleepDetectingLength(byte contentDatalower,
                                           byte contentDataHigher) {
        // The cast to short makes lengths of 0x8000 and above negative, so the caller masks the
        // result with 0xffff before adding the header size.
        short dataResult;
        dataResult = (short) (((contentDataHigher & 0xff) << 8) | (contentDatalower & 0xff));

        return dataResult;
    }

    /**
     * Returns null when no gatt is held; otherwise it returns the gatt's service list.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            PrintandWritelogMsg("gatt.getServices gatt=null");
            return null;
        }

        List<BluetoothGattService> supportedServices = mBluetoothGatt
                .getServices();
        return supportedServices;
    }

    // 获取服务和特征值
    @SuppressLint("NewApi")
    private void getGattServices(List<BluetoothGattService> gattServices) {
        // Rebuilds the characteristic list from every service whose UUID matches one of the three
        // known service strings, and records the BL device type. After each matching service it
        // restarts notification setup at index 1, using the list as it has grown so far.
        LOGGER.debug("getGattServices...");
        if (gattServices == null) {
            PrintandWritelogMsg("￥￥gattServices == null");
            return;
        }
        PrintandWritelogMsg("￥￥gattServices != null");
        BluetoothGattService gattService;
        BluetoothGattCharacteristic gattCharacteristic;

        // The shared list is cleared first so that characteristics from an earlier connection do
        // not stay in the setup sequence.
        AddServiceCharacter.clearCharacteristics(); // 清空特征值
        for (int i = 0; i < gattServices.size(); i++) {

            gattService = gattServices.get(i);
            String serviceUUID = gattService.getUuid().toString();
            PrintandWritelogMsg("打印serviceUUID:" + serviceUUID);

            if (serviceUUID.equals(APDUChannel.sharkey_p_serviceUuidString) ||
                    serviceUUID.equals(APDUChannel.sharkey_b_serviceUuidString)
                    ||
                    serviceUUID.equals(APDUChannel.sharkey_bl_serviceUuidString)) {
                PrintandWritelogMsg("发现了设备uuid");
                if (serviceUUID.equals(APDUChannel.sharkey_bl_serviceUuidString)) {
                    Utils.DeviceType = HttpUtils.DeviceType_Sharkey_BL;
                    PrintandWritelogMsg("￥￥ get serviceUuid of connected device,sharkey_bl");
                }

            } else {
                PrintandWritelogMsg("没有发现有效的uuid");
                continue;
            }

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            PrintandWritelogMsg("gattCharacteristics size = "
                    + gattCharacteristics.size());
            for (int j = 0; j < gattCharacteristics.size(); j++) {
                gattCharacteristic = gattCharacteristics.get(j);
                final byte[] charValue = gattCharacteristic.getValue();
                if (charValue != null && charValue.length > 0) {
                    loge("￥￥ char value:" + new String(charValue));
                }

                AddServiceCharacter.addCharacteristics(gattCharacteristic);

            }
            // setCharacter(1) is the first call of the chain that onDescriptorWrite continues.
            setCharacterCount = 1;
            setCharacter(setCharacterCount);
        }

    }

    /**
     * Enables notification for the characteristic at index count and recalculates the total on
     * every call. On API 18, with more than 4 characteristics and the stored kind equal to
     * SHARKEY_BL, the total is capped at 3, so only indexes 1 and 2 are set up. When count is not
     * below the total, nothing happens.
     */
    private void setCharacter(int count) {

        LOGGER.debug("setCharacter...");
        ArrayList<BluetoothGattCharacteristic> characteristics =
                AddServiceCharacter.getCharacteristics();
        characterTotalCount = characteristics.size();
        PrintandWritelogMsg("characterTotalCount:" + characterTotalCount +
                ",count:" + count);
        // API 18 下的 sharkey_bl 只设置3个特征值
        if (currentapiVersion == 18
                && characteristics.size() > 4
                && preferenceFile != null && preferenceFile.getString("SHARKEY_KIND", "").equals(
                Utils.SHARKEY_BL)) {
            characterTotalCount = 3;
            PrintandWritelogMsg("API 18,character size 3");
        }

        if (count < characterTotalCount) {
            PrintandWritelogMsg("count=" + count + ",characterTotalCount:" +
                    characterTotalCount);
            setCharacteristicNotification(characteristics.get(count), true);
        }
    }

    /**
     * Always enables local notification delivery. The client configuration descriptor is written
     * only when the UUID is in APDUChannel.RESPONSE_UUIDs, and only that write produces the
     * onDescriptorWrite callback. Returns the writeDescriptor result, or false when nothing was
     * written.
     */
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        LOGGER.debug("setCharacter...");
        boolean isSetCharacterNotification = false;
        Log.i(TAG, "￥￥ setCharacteristicNotification");
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            PrintandWritelogMsg("￥￥ BluetoothAdapter not initialized");
            return isSetCharacterNotification;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        final UUID uuid = characteristic.getUuid();
        loge("uuid:" + uuid);
        if (APDUChannel.RESPONSE_UUIDs.contains(
                uuid)) {
            LOGGER.debug("writeDescriptor...");
            final BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID
                            .fromString(BleNamesResolver.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            isSetCharacterNotification = mBluetoothGatt.writeDescriptor(descriptor);
            PrintandWritelogMsg("￥￥ writeDescriptor");
        } else {
            LOGGER.debug("writeDescriptor failed");
            PrintandWritelogMsg("￥￥ writeDescriptor failed");
        }
        return isSetCharacterNotification;
    }

    /**
     * 延时后通过alarm重新发起连接
     */
    private void connectDelayManager(int delayTime) {
        // Schedules a wall-clock RTC_WAKEUP alarm at now plus delayTime milliseconds. Request code
        // 0 and an equal intent give the same PendingIntent, so a new call replaces a retry that
        // is still pending instead of adding another.
        PrintandWritelogMsg("调用alram定时器计时,delayTime:" + delayTime + "ms");
        Intent rtcIntent = new Intent(RTCINTENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MILLISECOND, delayTime);
        long ms = calendar.getTimeInMillis();
        connectPendingIntent =
                PendingIntent.getBroadcast(mContext, 0, rtcIntent, 0);
        AlarmManager aManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        aManager.set(AlarmManager.RTC_WAKEUP, ms, connectPendingIntent);
    }

    /**
     * Acts only while a retry is pending, so the message is logged only when an alarm is actually
     * cancelled.
     */
    private void cancelConnectAlarmManager(String logMsg) {
        if (connectPendingIntent != null) {
            PrintandWritelogMsg(logMsg);
            AlarmManager alarmManager =
                    (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(connectPendingIntent);
            connectPendingIntent = null;
        }

    }

    /**
     * When the retry alarm fires, it closes any leftover gatt and reconnects to the last device
     * with the stored completion callback. If bleConnect's checks fail again, it only logs, and no
     * further alarm is scheduled from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (RTCINTENT.equals(action)) // 时间到
        {

            if (mBluetoothGatt != null) {// 防止重复下发连接指令,蓝牙异常断开
                PrintandWritelogMsg("alarm方式计时时间到,执行bleconnect,mBluetoothGatt != null,先关闭");
                try {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                } catch (NullPointerException ex) {
                    LOGGER.info("the exp shows mBluetoothGatt is null!");
                }
            }
            cancelConnectAlarmManager("alarm方式计时时间到,执行bleconnect");
            bleConnect(mBluetoothDevice, resSetCharaFinish); // 继续连接
        }

    }

    /**
     * Logs at error level through loge.
     */
    private void PrintandWritelogMsg(String logMsg) {
        loge(logMsg);

    }

    private void loge(String msg) {
        Log.e(TAG, msg);
    }

}
