/*
 * Sends commands to the band over BLE. send turns a command into bytes, then splits them into
 * chunks of Utils.packageSize. Each chunk is written to the write characteristic of the Sharkey
 * service on the shared BluetoothGatt, with a pause of Utils.delayToSend between chunks.
 * setBluetoothGatt must be called before send, or the first getService call dereferences null.
 * bleDisconnect acts only when the given device is the one the gatt belongs to.
 */
package com.garbebex.sharkeysdk.blecomm;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.garbebex.sharkeysdk.bledriver.APDUChannel;
import com.garbebex.sharkeysdk.bledriver.BLEConnect;
import com.garbebex.sharkeysdk.packer.ISharkeyCmd;
import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleSenderImpl implements IBleSender {
	/**
	 * Static, so every instance uses whichever gatt was set last.
	 */
	private static BluetoothGatt mBluetoothGatt;
	private static  final Logger LOGGER = LoggerFactory.getLogger(BleSenderImpl.class.getSimpleName());
	public final String TAG = BleSenderImpl.class.getSimpleName();
    private Context mcontext;
    private BLEConnect mbleConnect;
	/**
	 * Replaced by the array from each send, so the initial 261-byte buffer is never written out.
	 */
	private byte[] cmdTable = new byte[261];
	public BleSenderImpl(Context context) {
		this.mcontext=context;
		mbleConnect=new BLEConnect(mcontext);
	}
	
	public void setBluetoothGatt(BluetoothGatt mbleGatt)
	{
		mBluetoothGatt = mbleGatt;
	}
	
	@Override
	public void send(ISharkeyCmd sharkeyCmd) {
		cmdTable = sharkeyCmd.toHexCmd();
		writeCharacteristic(cmdTable);
	}
	
	/**
	 * 分包发数据
	 * @param data
	 */
	private void writeCharacteristic(byte[] data) {		
        BluetoothGattService srv=mBluetoothGatt.getService(APDUChannel.SHARKEY_BL_SERVICE_UUID);
		int dataSize = data.length;
		loge("dataSize:" + dataSize);
		// Computes the ceiling of dataSize divided by the chunk size: two full chunks plus a
		// remainder give three. Empty data gives zero chunks and falls to the single-write branch
		// with an empty array.
		int packageCount = dataSize/Utils.packageSize + ((dataSize%Utils.packageSize==0)?0:1);
		if(packageCount >1)
		{
			for(int i =0; i<packageCount ;i++)
			{
				// The last chunk takes whatever is left, which is a full chunk when the size
				// divides evenly.
				if(i==packageCount-1)//last package
				{
					byte[] bt = new byte[dataSize - i*Utils.packageSize];
					System.arraycopy(data, i*Utils.packageSize, bt, 0, dataSize - i*Utils.packageSize);
					logi("packageTotalCount= " + packageCount + ",last package,print send data: " + HexSupport.toHexFromBytes(bt));
					writeCharacteristic(bt,srv);
				}
				else
				{
					byte[] bt = new byte[Utils.packageSize];
					System.arraycopy(data, i*Utils.packageSize, bt, 0, Utils.packageSize);
					logi("packageTotalCount= " + packageCount + ",now package id= " + (i+1) + ",print send data: " + HexSupport.toHexFromBytes(bt));
					writeCharacteristic(bt,srv);
					// The pause falls only between chunks, never after the last one. An interrupt
					// is printed and sending goes on.
					try {
						Thread.sleep(Utils.delayToSend);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			// A single chunk is copied whole.
			byte[] bt = new byte[dataSize];
			System.arraycopy(data, 0, bt, 0, dataSize);
			logw("packageTotalCount= " + packageCount + ",last package,print send data: " + HexSupport.toHexFromBytes(bt));
			writeCharacteristic(bt,srv);
		}
	}

	@SuppressLint("NewApi")
	private void writeCharacteristic(byte[] data,BluetoothGattService gattsrv) {
		// A missing service drops the chunk silently. A write refused while the one before it is
		// still under way is tried again, 10 ms apart, for half a second.
		if(gattsrv!=null){
			BluetoothGattCharacteristic cha = gattsrv.getCharacteristic(APDUChannel.SHARKEY_BL_WRITE_CHARACTERISTIC);
			cha.setValue(data);
			boolean written = mBluetoothGatt.writeCharacteristic(cha);
			for (int i = 0; !written && i < 50; i++) {
				SystemClock.sleep(10);
				written = mBluetoothGatt.writeCharacteristic(cha);
			}
			// If every retry fails, nothing is logged and send still returns normally.
			if(written){
				loge("SHARKEY_II_bl，writeCharacteristic success");
			}			
		}	
	}
	/**
	 * A null gatt only logs. Otherwise the given device is compared with the gatt's device, and
	 * disconnect is delegated to BLEConnect only on a match.
	 */
	public void  bleDisconnect(BluetoothDevice device) {
		if(mBluetoothGatt==null){
			logi("bleDisconnect, mBluetoothGatt = null; 用户选择断开的设备，没有连接");
		}else{
			BluetoothDevice mdevice= mBluetoothGatt.getDevice();
			if(device.equals(mdevice)){
				mbleConnect.bleDisconnect(mBluetoothGatt);
				logi("断开连接....");
			}else{
				logi("用户选择断开的设备，没有连接");
			}						
		}
		
	}
	
	//#region    Log，信息输出
	private void logi(String msg) {
		Log.i(TAG, msg);
	}

	private void logd(String msg) {
		Log.d(TAG, msg);
	}

	private void loge(String msg) {
		Log.e(TAG, msg);
	}

	private void logw(String msg) {
		Log.w(TAG, msg);
	}
	//#endregion
}
