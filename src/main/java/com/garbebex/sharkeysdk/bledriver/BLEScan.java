/*
 * Runs a time-limited BLE scan and reports each band once. startLeScan begins the scan, and a
 * Runnable on the main looper stops it after Utils.scanTime ms. Meanwhile the callback filters
 * results by advertised name or by a byte pattern in the scan record. It drops repeats by address
 * using found, then hands a SharkeyDevice to the registered IScanRes.
 */
package com.garbebex.sharkeysdk.bledriver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.sdktest.guoan.IScanRes;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 扫描周围的手环，扫描 Utils.scanTime 毫秒后停止
 */
@SuppressLint("NewApi")
public class BLEScan {
	private static final List<String> NAMES = Arrays.asList("Sharkey_W1", "Sharkey_B1", "Sharkey_P", "Sharkey_BL");
	/**
	 * Byte patterns searched for anywhere in the raw scan record; a match admits a device even
	 * when its name is missing or not in NAMES.
	 */
	private static final byte[][] SCAN_UUIDS = { Utils.sharkey_P_scanUUID, Utils.sharkey_B_scanUUID,
			Utils.sharkey_BL_scanUUID };

	private final String TAG = BLEScan.class.getSimpleName();
	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private IScanRes mScanRes;
	/**
	 * Addresses already reported in the current scan; cleared on every enable, so a rescan reports
	 * the same bands again.
	 */
	private final List<String> found = new ArrayList<String>();

	public BLEScan(Context context) {
		BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
	}

	public void setIScanRes(IScanRes scanRes) {
		mScanRes = scanRes;
	}

	public void scanLeDevice(boolean enable) {
		if (enable) {
			found.clear();
			// The stop is queued on the main looper before the scan starts, so the scan ends after
			// Utils.scanTime ms even if scanLeDevice(false) is never called.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}, Utils.scanTime);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			String name = device.getName();
			// Skips a device that was already reported, or one that neither carries a listed name
			// nor advertises a known pattern. A null name fails the NAMES check, which leaves only
			// the scan-record test.
			if (found.contains(device.getAddress()) || !(NAMES.contains(name) || isSharkeyRecord(scanRecord))) {
				return;
			}
			found.add(device.getAddress());
			Log.i(TAG, "scan: " + name + " " + device.getAddress());
			SharkeyDevice sharkeyDevice = new SharkeyDevice();
			sharkeyDevice.setName(name);
			sharkeyDevice.setMac(device.getAddress());
			// The advertised name doubles as the device type, so a band admitted only by its scan
			// record with no name gets a null name and a null type.
			sharkeyDevice.setDeviceType(name);
			if (mScanRes != null) {
				// Nothing is reported when no IScanRes has been set; the second argument is always
				// 1 here.
				mScanRes.onScan(sharkeyDevice, 1);
			}
		}
	};

	/**
	 * Sliding-window search. For each pattern it compares every slice of the record that has the
	 * pattern's length: a 3-byte pattern in a 5-byte record is tried at offsets 0, 1 and 2. A null
	 * record, or one shorter than every pattern, yields false.
	 */
	private static boolean isSharkeyRecord(byte[] record) {
		if (record == null) {
			return false;
		}
		for (byte[] tag : SCAN_UUIDS) {
			for (int i = 0; i + tag.length <= record.length; i++) {
				if (Arrays.equals(Arrays.copyOfRange(record, i, i + tag.length), tag)) {
					return true;
				}
			}
		}
		return false;
	}
}
