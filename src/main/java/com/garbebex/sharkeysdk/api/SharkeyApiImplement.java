/*
 * Implements the band API as a process-wide singleton that talks to a Bluetooth LE wristband
 * through a queued command transceiver and to a server over HTTP. Each band command follows one
 * pattern: build a command object, attach a callback that notifies a private lock, enqueue it
 * while holding that lock, wait up to a timeout, then parse the reply or return a default when
 * none arrived. init must run first, because it creates the transceiver and starts it on its own
 * thread. handShake or connect must then succeed before serial-dependent server calls, since they
 * store the band's serial number. Server results come back through callbacks; the caller either
 * joins the request thread or spins on a volatile flag.
 */
package com.garbebex.sharkeysdk.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.sdktest.guoan.IPairRes;
import com.example.sdktest.guoan.IScanRes;
import com.garbebex.sharkeysdk.blecomm.BleSenderImpl;
import com.garbebex.sharkeysdk.blecomm.DeviceInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;
import com.garbebex.sharkeysdk.bledriver.BLEConnect;
import com.garbebex.sharkeysdk.bledriver.BLEScan;
import com.garbebex.sharkeysdk.bledriver.connNotify.ResSetCharaFinishImpl;
import com.garbebex.sharkeysdk.bledriver.connNotify.SetCharaFinishNotify;
import com.garbebex.sharkeysdk.networkCommunication.HttpUtils;
import com.garbebex.sharkeysdk.networkCommunication.NetworkCommunicationUtils;
import com.garbebex.sharkeysdk.networkCommunication.RequestUtils;
import com.garbebex.sharkeysdk.networkCommunication.ResponsetUtils;
import com.garbebex.sharkeysdk.packer.BLEhand;
import com.garbebex.sharkeysdk.packer.BLEhandResp;
import com.garbebex.sharkeysdk.packer.BLEpaired;
import com.garbebex.sharkeysdk.packer.BLEpairedResp;
import com.garbebex.sharkeysdk.packer.BaseSharkeyCmd;
import com.garbebex.sharkeysdk.packer.CheckBatteryCmd;
import com.garbebex.sharkeysdk.packer.PedoSharkeyCmd;
import com.garbebex.sharkeysdk.packer.PedoSharkeyCmdResp;
import com.garbebex.sharkeysdk.packer.ShakeySerNumResp;
import com.garbebex.sharkeysdk.packer.SharkeyCityCode;
import com.garbebex.sharkeysdk.packer.SharkeyCityCodeResp;
import com.garbebex.sharkeysdk.packer.SharkeyFirmWareVersion;
import com.garbebex.sharkeysdk.packer.SharkeyFirmWareVersionResp;
import com.garbebex.sharkeysdk.packer.SharkeySerNum;
import com.garbebex.sharkeysdk.packer.TrafficSharkeyCmd;
import com.garbebex.sharkeysdk.packer.listener.IReceiveCmdResp;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;
import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SharkeyApiImplement implements ISharkeyApi {
	/**
	 * Set once by getIns; every later caller shares this instance and its state.
	 */
	private static SharkeyApiImplement instance;
	/**
	 * Connection details are static so the static getters work without an instance. They are
	 * written only after a successful handShake or connect, and only sconnected is cleared by
	 * disconnect.
	 */
	private static boolean sconnected = false;
	private static String sname;
	private static String saddress;
	/**
	 * Assigned only here; no code in this class changes it.
	 */
	private static String skind = HttpUtils.DeviceType_Sharkey_BL;
	private static String sserial_number;
	private static String sversion;
	private static String scitycode;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bleAdapter;
	private BluetoothDevice remoteDevice;
	private BLEScan mblescan;
	private Context context;
	private BLEConnect mbleconnect;
	/**
	 * Serial number read from the band during handShake or connect. getDeviceID returns it, and
	 * the server requests for legality, binding list and unbinding send it, so it is null until
	 * one of those pairing paths has read it.
	 */
	private String shakeysernum = null;
	private String citycodes;
	private String firewareversion;

	private byte[] sendData;
	private byte[] receData;
	private SharkeyDevice msharkeydevice;

	private static final int WALK_STEP = 0xd0;
	private static final int RUN_STEP = 0xe0;
	private static final int ALL_STEP = 0x00;
	/**
	 * Result codes passed to IPairRes.getpairRes. They are also compared with the state flags
	 * parsed from the band's pairing replies.
	 */
	private static final int PAIRED_SUCCESS = 1;
	private static final int PAIRED_FAILED = 0;
	private static final int PAIRED_BY_OTHER = -1;
	/**
	 * Reported to the listener once the server confirms the device, and also the flag expected
	 * back from the first pairing message.
	 */
	private static final int HAND_SUCCESS = 2;
	/**
	 * Only getIns calls this. The context is kept for system services, BLE connections, network
	 * checks and starting activities.
	 */
	private SharkeyApiImplement(Context context) {
		this.context = context;
	}

	/**
	 * 获取与蓝牙设备的连接状态
	 * 
	 * @return true 已连接 false 没有连接
	 */
	public static boolean isConnected() {
		return sconnected;
	}

	/**
	 * 获取手环名称
	 * 
	 * @return 手环名称
	 */
	public static String getName() {
		return sname;
	}

	/**
	 * 获取手环mac地址
	 * 
	 * @return 手环mac地址
	 */
	public static String getAddress() {
		return BLEConnect.getBLEConnectflag() ? saddress : null;
	}

	public static String getKind() {
		return skind;
	}

	/**
	 * 获取手环的序列号
	 * 
	 * @return 手环的序列号
	 */
	public static String getSerial_number() {
		return sserial_number;
	}

	/**
	 * 获取固件版本号
	 * 
	 * @return 当前固件版本号
	 */
	public static String getVersion() {
		return sversion;
	}

	/**
	 * 获取当前城市代码
	 * 
	 * @return 当前城市代码
	 */
	public static String sgetCityCode() {
		return scitycode;
	}

	/**
	 * 获取手环蓝牙接口的实例
	 * 
	 * @param context
	 *            上下文
	 * @return 蓝牙实例接口
	 */
	synchronized public static SharkeyApiImplement getIns(Context context) {
		// The context from the first call is the one kept; contexts passed on later calls are
		// ignored.
		if (instance == null) {
			instance = new SharkeyApiImplement(context);
		}
		return instance;
	}

	/**
	 * Must be called before any method that sends band commands, because cmdTransceiver is
	 * assigned only here. The transceiver's run loop is started on a new thread, which consumes
	 * the commands queued by addCmd.
	 */
	public void init() {
		bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bleAdapter = bluetoothManager.getAdapter();
		// Asks the system to switch Bluetooth on.
		bleAdapter.enable();
		cmdTransceiver = CmdTransceiver.getIns(context);
		(new Thread(cmdTransceiver)).start();
	}


	/**
	 * Package-private queue shared by every command method; it stays null until init runs.
	 */
	CmdTransceiver cmdTransceiver;

	/**
	 * 扫描手环，获得了扫描手环回调接口
	 * 
	 * @param mScanRes
	 *            扫描手环的回调接口
	 */
	@Override
	public void scanBle(IScanRes mScanRes) {
		// A new scanner is created for each call and keeps the given callback for the results it
		// reports.
		mblescan = new BLEScan(context);
		mblescan.setIScanRes(mScanRes);
		mblescan.scanLeDevice(true);
	}

	/**
	 * 手环配对，需要完成握手、认证、派对操作。
	 * 
	 * @param msharkeyDevice
	 *            手环设备信息
	 * @param userInfo
	 *            用户信息
	 * @param mpairRes
	 *            配对的回调函数接口
	 */
	@Override
	public void handShake(final SharkeyDevice msharkeyDevice,
			final UserInfo userInfo, final IPairRes mpairRes) {
		// The adapter is looked up again on each call. If it is missing or switched off,
		// remoteDevice keeps whatever value an earlier call left.
		String address = msharkeyDevice.getMac();
		bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bleAdapter = bluetoothManager.getAdapter();
		if (null == bleAdapter || !bleAdapter.isEnabled()) {

		} else {
			remoteDevice = bleAdapter.getRemoteDevice(address);
		}

		ResSetCharaFinishImpl mres = new ResSetCharaFinishImpl();
		SetCharaFinishNotify scfn = new SetCharaFinishNotify(context,
				remoteDevice);
		// Starts the GATT connection. mres is updated as characteristic setup proceeds, and the
		// loop below waits for it to reach 0.
		scfn.startBleConnect(mres);

		// Twenty-second deadline for the connection. The loop polls mres without sleeping, and on
		// expiry it disconnects and reports PAIRED_FAILED.
		long until = System.currentTimeMillis() + 20000;
		while (mres.getResSetCharaFinsish() != 0) {
			if (1 == mres.getResSetCharaFinsish()) {

			}
			if (System.currentTimeMillis() > until) { // the band is off or out of range
				disconnect(msharkeyDevice);
				mpairRes.getpairRes(PAIRED_FAILED, null);
				return;
			}
		}
		// startBLEhand returns -1 when no reply arrives, otherwise the reply's state flag. Only 0
		// lets pairing continue.
		int resstate = startBLEhand();
		if(resstate == 0)
		{
			// The serial must be read before the legality check starts, because Checkdevicelegal
			// sends getDeviceID() to the server.
			shakeysernum = getSharkeySerNum(remoteDevice);
			Log.i("SharkeyApiImplement", "" + shakeysernum);
			// Reset before the check thread starts, so the spin loop below cannot act on a result
			// left by an earlier call.
			devicelegal_flag = -1;
	        Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					Checkdevicelegal(userInfo.getPhoneNum());
				}
			});
			thread.start();
			
			// Spins until the server callback sets devicelegal_flag: 0 means legal, 1 means bound
			// elsewhere and 2 means the request failed. The field is volatile so the write from
			// the callback thread is seen here.
			while(true)
			{
				if(devicelegal_flag == 0){ 
					mpairRes.getpairRes(HAND_SUCCESS, null);
					
					// Two pairing steps. Message 0x02 must answer HAND_SUCCESS, and then message
					// 0x01 must answer PAIRED_SUCCESS. Any other flag from either step falls
					// through to disconnect and PAIRED_FAILED.
					byte[] paramFirstMsg = {0x02};
					int respair = sharkeyPaired(paramFirstMsg, mpairRes);
			        if(respair == HAND_SUCCESS)
			        {
						byte[] paramSecondMsg = {0x01};
						respair = sharkeyPaired(paramSecondMsg, mpairRes);
				        if(respair == PAIRED_SUCCESS)  //配对成功
				        {
				        	mpairRes.getpairRes(PAIRED_SUCCESS, null);
				        	// City code, firmware version and server binding run on a separate
				        	// thread. handShake returns without waiting for them, so sversion and
				        	// scitycode are filled in some time after success is reported.
				        	Thread thread1 = new Thread(new Runnable() {
									
									@Override
									public void run() {
										// getCityCode returns 0 when the band does not answer, and
										// that 0 is still converted and bound.
										short citycode = getCityCode();
										citycodes = HexSupport.toHexFromInt(citycode, false);
										// The full hex string is stored in scitycode, but only the
										// part from its fifth character onward is logged and sent
										// to the server.
										Log.i("SharkeyApiImplement", citycodes.substring(4));
										// Null when the band does not answer within 20 seconds;
										// sversion then stays null.
										firewareversion = getFireWareVersion();
										Log.i("SharkeyApiImplement", "固件版本号：" + firewareversion);
										SharkeyApiImplement.sversion = firewareversion;
										SharkeyApiImplement.scitycode = citycodes;
										sdksharkeyBind(userInfo, remoteDevice, shakeysernum, citycodes.substring(4), firewareversion);

									}
							});				
				        	thread1.start();
				        	
			    			// Set on the calling thread right after thread1 starts, so the static
			    			// getters report the band as connected before the background reads
			    			// finish.
			    			SharkeyApiImplement.sconnected=true;
			    			SharkeyApiImplement.sname = remoteDevice.getName(); 
			    			SharkeyApiImplement.saddress = remoteDevice.getAddress(); 
			    			SharkeyApiImplement.sserial_number = shakeysernum;
			    			return;
				        }
			        }
			        disconnect(msharkeyDevice);
			        mpairRes.getpairRes(PAIRED_FAILED, null);
			        return;
				}
				else if(devicelegal_flag == 2){
			        // The legality request failed.
			        disconnect(msharkeyDevice);
			        mpairRes.getpairRes(PAIRED_FAILED, null);
			        return;
				}
				else if(devicelegal_flag == 1){
			        // The server did not confirm this device for the phone number, so the listener
			        // gets PAIRED_BY_OTHER.
			        disconnect(msharkeyDevice);
		        	mpairRes.getpairRes(PAIRED_BY_OTHER, null);
			        
			        return;
				}
			}
		}else{
			// Handshake timed out or returned a nonzero state.
			disconnect(msharkeyDevice);
			mpairRes.getpairRes(PAIRED_FAILED, null);
		}
	}

	@Override
	public int connect(SharkeyDevice msharkeyDevice) {
		// Reconnects to a band that has already paired. It uses the same 20-second connection wait
		// and handshake as handShake, but returns 1 or 0 instead of calling a listener.
		String address = msharkeyDevice.getMac();
		bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bleAdapter = bluetoothManager.getAdapter();
		if (null == bleAdapter || !bleAdapter.isEnabled()) {

		} else {
			remoteDevice = bleAdapter.getRemoteDevice(address);
		}

		ResSetCharaFinishImpl mres = new ResSetCharaFinishImpl();
		SetCharaFinishNotify scfn = new SetCharaFinishNotify(context,
				remoteDevice);
		scfn.startBleConnect(mres);

		long until = System.currentTimeMillis() + 20000;
		while (mres.getResSetCharaFinsish() != 0) {
			if (1 == mres.getResSetCharaFinsish()) {

			}
			if (System.currentTimeMillis() > until) { // the band is off or out of range
				disconnect(msharkeyDevice);
				// Connection timed out; the link is torn down and 0 is returned.
				return 0;
			}
		}
		int resstate = startBLEhand();
		
		if(resstate == 0){ 
			    	
			        
			        // Only the second pairing message is sent, and there is no server legality
			        // check. sharkeyPaired does not read its listener argument, so passing null is
			        // harmless.
			        byte[] paramSecondMsg = {0x01};
					int respair = sharkeyPaired(paramSecondMsg, null);
			        if(respair == PAIRED_SUCCESS)  //配对成功
					{
			        	Log.i("SharkeyApiImplement", "");
			        	// Unlike handShake, the serial is read only after pairing succeeds. It is
			        	// stored both in the instance and in the static field.
			        	shakeysernum = getSharkeySerNum(remoteDevice);
			        	SharkeyApiImplement.sserial_number = shakeysernum;
			        	SharkeyApiImplement.sconnected=true;
		    			SharkeyApiImplement.sname = remoteDevice.getName(); 
		    			SharkeyApiImplement.saddress = remoteDevice.getAddress(); 
		    			return 1;
					}else{
			        	Log.i("SharkeyApiImplement", "");
			        	return 0;
					}
				}else
		{
			// A failed handshake returns 0 without calling disconnect.
			return 0;
		}
	}
	
	/**
	 * Sends the handshake command and blocks up to 20 seconds. It returns -1 when no reply
	 * arrives, otherwise the state flag parsed by BLEhandResp.
	 */
	private int startBLEhand(){
		final Object obj = new Object();
		// Runs when the transceiver delivers a reply and wakes the thread waiting on obj. It must
		// take obj's lock in order to notify.
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
    				obj.notifyAll();
    			}
			}
		};
		// The handshake command carries an empty payload.
		BLEhand blehand = new BLEhand(new byte[]{});

		

		Log.d("test pack", HexSupport.toHexFromBytes(blehand.toHexCmd()));

		blehand.setReceiveCmdResp(receiveCmdResp);

		try {
			// The command is queued while obj is held, and wait releases that lock. A reply
			// callback on another thread therefore cannot notify before this thread is waiting, so
			// the wakeup is not lost.
			synchronized (obj) {
				cmdTransceiver.addCmd(blehand);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// A null response means the wait ended on the timeout without a reply.
		if (blehand.getSharkeyCmdResp() == null) {
			return -1;
		}
		byte[] resp = blehand.getSharkeyCmdResp().getHexRes();
		
		BLEhandResp handResp = new BLEhandResp(resp);
		int stateflag = handResp.getStateFlag();
		return stateflag;
	}

	/**
	 * Sends one pairing message and waits up to 40 seconds. It returns PAIRED_FAILED when no reply
	 * arrives, otherwise the state flag parsed by BLEpairedResp. mpairRes is not read.
	 */
	private int sharkeyPaired(byte[] paramMsg, IPairRes mpairRes){
		final Object obj = new Object();
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
    				obj.notifyAll();
    			}
			}		
		};

		
		BLEpaired pairedsharkey = new BLEpaired(paramMsg);

		

		Log.d("test pack", HexSupport.toHexFromBytes(pairedsharkey.toHexCmd()));

		pairedsharkey.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(pairedsharkey);
				obj.wait(1000 * 40);//配对等待时间40秒
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		int stateflag;
		if(pairedsharkey.getSharkeyCmdResp() == null)
		{
			stateflag = PAIRED_FAILED;
		}else {
			byte[] resp = pairedsharkey.getSharkeyCmdResp().getHexRes();
			
			BLEpairedResp pairedResp = new BLEpairedResp(resp);
	        stateflag = pairedResp.getStateFlag();
			Log.d("paired result:", Integer.toHexString(stateflag));
		}
		return stateflag;
	}
	
	/**
	 * Asks the band for its serial number, waiting up to 20 seconds, and returns null on timeout.
	 */
	private String getSharkeySerNum(BluetoothDevice remoteDevice){
		final Object obj = new Object();
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
    				obj.notifyAll();
    			}
			}		
		};

		SharkeySerNum sernumsharkey = new SharkeySerNum(null);

		Log.d("test pack", HexSupport.toHexFromBytes(sernumsharkey.toHexCmd()));

		sernumsharkey.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(sernumsharkey);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (sernumsharkey.getSharkeyCmdResp() == null) {
			return null;
		}
		byte[] resp = sernumsharkey.getSharkeyCmdResp().getHexRes();
		
		ShakeySerNumResp serNumResp = new ShakeySerNumResp(resp);
		// The reply holds the serial as a hex string. It is turned back into bytes, and those
		// bytes are read as ASCII characters to form the returned text.
		String serNumHex = serNumResp.getSerNum();

		byte[] serNumAscii = HexSupport.toBytesFromHex(serNumHex);
		
		String serNum= Utils.transASCIItoString(serNumAscii);
		Log.d("SharkeyApiImplement",
				"" + serNum);
		
		return serNum;
	}
	
	private void setDeviceID(String val)
	{
		shakeysernum = val;
	}
	
	/**
	 * Serial used as the device id in server requests; null until handShake or connect has read
	 * it.
	 */
	private String getDeviceID()
	{
		return shakeysernum;
	}
	
	/**
	 * Reads the firmware version with the usual 20-second wait and returns null on timeout.
	 */
	private String getFireWareVersion(){
		final Object obj = new Object();
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
    				obj.notifyAll();
    			}
			}		
		};

		SharkeyFirmWareVersion firewaresharkey = new SharkeyFirmWareVersion(null);

		Log.d("test pack", HexSupport.toHexFromBytes(firewaresharkey.toHexCmd()));

		firewaresharkey.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(firewaresharkey);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (firewaresharkey.getSharkeyCmdResp() == null) {
			return null;
		}
		byte[] resp = firewaresharkey.getSharkeyCmdResp().getHexRes();
		
		SharkeyFirmWareVersionResp versionResp = new SharkeyFirmWareVersionResp(resp);
		return versionResp.getFireWareVersion();
	}
	
	
	/**
	 * Reads the city code as a short and returns 0 on timeout. A timeout therefore cannot be told
	 * apart from a genuine code of 0.
	 */
	private short getCityCode(){
		final Object obj = new Object();
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
    				obj.notifyAll();
    			}
			}		
		};
		
		// The city-code request carries an empty payload.
		byte[] bytes = {};
		SharkeyCityCode citycd = new SharkeyCityCode(bytes);
		Log.d("test pack", HexSupport.toHexFromBytes(citycd.toHexCmd()));

		citycd.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(citycd);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (citycd.getSharkeyCmdResp() == null) {
			return 0;
		}
		byte[] resp = citycd.getSharkeyCmdResp().getHexRes();
		
		SharkeyCityCodeResp cityCodeResp = new SharkeyCityCodeResp(resp);
		return cityCodeResp.getCityCode();
	}
	
	/**
	 * Sends the binding request only when a network is available; otherwise nothing is sent and
	 * nothing is reported. The request runs asynchronously, and the parsed response is not used by
	 * this class.
	 */
	private void sdksharkeyBind(UserInfo userinfo, BluetoothDevice remoteDevice, String sernum, String citycode, String firever){
		
		if (NetworkCommunicationUtils.isNetworkAvailable(context)) {
        
        	NetworkCommunicationUtils.sendHttpRequest(RequestUtils.SDK_sharkeyDevice_bind(userinfo, remoteDevice, sernum, citycode, firever), 
        		new NetworkCommunicationUtils.HttpCallbackListener() {
	
        			@Override
        			public void onFinish(String response) {
        				ResponsetUtils.XMLRes_SDK_sharkeyDevice_bind(response);
        			}

        			@Override
        			public void onError(Exception e) {
        			e.printStackTrace();
        			}
        		});
		}
	}

	/**
	 * 断开和手环的连接。
	 * 
	 * @param msharkeyDevice
	 *            手环设备信息
	 */
	@Override
	public int disconnect(SharkeyDevice msharkeyDevice) {
		// Returns 1 after asking BleSenderImpl to drop the link and clearing sconnected. If the
		// adapter is missing or off, it returns 0 and sconnected stays as it was.
		int flag = 0;
		String address = msharkeyDevice.getMac();
		bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bleAdapter = bluetoothManager.getAdapter();
		if (null == bleAdapter || !bleAdapter.isEnabled()) {

		} else {
			remoteDevice = bleAdapter.getRemoteDevice(address);
			Log.i("SharkeyApiImplement", "BLE Disconnect...");
			BleSenderImpl blesender = new BleSenderImpl(context);
			blesender.bleDisconnect(remoteDevice);	
			sconnected = false;
			flag = 1;
		}
		return flag;
	}

	/**
	 * 删除手环记录。
	 * 
	 * @param msharkeyDevice
	 *            手环设备信息
	 */
	int unBindflag = -1;
	/**
	 * Written by the Checkdevicelegal callbacks and read by the spin loop in handShake: -1 means
	 * pending, 0 legal, 1 not confirmed, 2 request error.
	 */
	volatile int devicelegal_flag = -1;
	@Override
	public int delete(SharkeyDevice msharkeyDevice, UserInfo info) {
		// Disconnects, then unbinds on the server. unBindDevice joins its request thread, so
		// unBindflag is final here, and only a successful unbind response makes this return 1.
		int delflag=0;
		disconnect(msharkeyDevice);
		unBindDevice(info.getPhoneNum());
		if(unBindflag==1)
			delflag=1;
		return delflag;
	}
	
	/**
	 * 获取手环的运动数据。
	 * 
	 * @param days
	 *            要读取的天数，取值限制在 1 到 7 之间
	 */

	@Override
	public List<PedoInfo> getPedo(int days) {
		// Clamps days into 1..7: 0 or less becomes 1, and 7 or more becomes 7.
		if(days <= 0)
			days = 1;//当天
		else if(days >= 7)
			days = 7;//一周
		List<PedoInfo>PedoInfolist = new ArrayList<PedoInfo>();
		PedoSharkeyCmdResp runPedoSharkeyCmdResp = new PedoSharkeyCmdResp();
		PedoSharkeyCmdResp walkPedoSharkeyCmdResp = new PedoSharkeyCmdResp();
		
		// Issues two pedometer queries. The reply for i = 1 is kept as run data and the reply for
		// i = 2 as walk data.
		for (int i = 1; i <= 2; i++) {
			final Object obj = new Object();
			PedoSharkeyCmd sharkeyCmd = new PedoSharkeyCmd(days, i);

			Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

			IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
				public void receive(BaseSharkeyCmd<?> cmd) {
					synchronized (obj) {
						obj.notifyAll();
					}
				}
			};

			sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

			try {
				synchronized (obj) {
					cmdTransceiver.addCmd(sharkeyCmd);
					obj.wait(1000 * 20);
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			PedoSharkeyCmdResp res = sharkeyCmd.getSharkeyCmdResp();

			// If either query times out or carries no record list, an empty list is returned,
			// because nothing has been added to it yet.
			if (res == null || res.getPedoRecDatalist() == null) {
				Log.e("sharkeyCmd", "getSharkeyCmdResp obj is null");
				return PedoInfolist;
			}

			if (i == 1) {
				runPedoSharkeyCmdResp = res;
			} else {
				walkPedoSharkeyCmdResp = res;
			}
		}

		// Pairs run and walk records by index, stopping at the shortest of days and the two list
		// lengths. For example, days = 3 with 5 run records and 2 walk records gives 2 entries.
		for(int j = 0; j < days && j < runPedoSharkeyCmdResp.getPedoRecDatalist().size()
				&& j < walkPedoSharkeyCmdResp.getPedoRecDatalist().size(); j ++){
			PedoInfo mPedoInfo = new PedoInfo();
			mPedoInfo.setRunNumData(runPedoSharkeyCmdResp.getPedoRecDatalist().get(j).getSteps());
			mPedoInfo.setWalkNumData(walkPedoSharkeyCmdResp.getPedoRecDatalist().get(j).getSteps());
			PedoInfolist.add(mPedoInfo);
		}
		
		return PedoInfolist;
	}

	private float calcDistance(float stepLen, int stepNum) {
		return calcTheDistance(stepLen, stepNum);
	}
	/**
	 * Multiplies step length by 1.5 steps per step counted, using integer halving. For 10000 steps
	 * at length 60, the result is 5000*3*60 = 900000; for 10001 steps it is (5000*3+1)*60 =
	 * 900060. The total is divided by 100000 and rounded to one decimal place, so both examples
	 * give 9.0.
	 */
	private static float calcTheDistance(float stepLen, int stepNum) {
		float distance;
		if (stepNum % 2 == 0) {
			distance = ((stepNum / 2) * 3 * stepLen);
		} else {
			distance = ((stepNum / 2) * 3 + 1) * stepLen;
		}
		// Scaling by 10, rounding, then dividing by 10 keeps one decimal digit. For example, 12.34
		// becomes 123.4, rounds to 123, and gives 12.3.
		return Math.round(distance / 100000.0f * 10.0f) / 10.0f;
	}
	private float getWalkDistance(PedoInfo mPedoInfo, UserSportInfo userInfo){
		// Walk step length is height scaled by two constants. Run step length below multiplies
		// this by RUN_WALK_STEP_RATIO.
		float walkStepLen = Constant.STEP_RATIO * userInfo.getHeight() * Constant.DEFAULT_STEP_LEN_WEIGHT;
		return calcDistance(walkStepLen, mPedoInfo.getWalkNumData());
	}
	private float getRunDistance(PedoInfo mPedoInfo, UserSportInfo userInfo){
		float runStepLen = Constant.STEP_RATIO * userInfo.getHeight() * Constant.DEFAULT_STEP_LEN_WEIGHT
				* Constant.RUN_WALK_STEP_RATIO;
		return calcDistance(runStepLen, mPedoInfo.getRunNumData());
	}
	/**
	 * 计算行走的距离。
	 * 
	 * @param mPedoInfo
	 *            是需要计算的一天的信息，计算的各个阶段的状态都必须打开
	 * @param userInfo
	 *            是使用者的个人信息
	 */
	@Override
	public float getDistance(PedoInfo mPedoInfo, UserSportInfo userInfo) {
		// Total distance is the walk distance plus the run distance, each rounded separately to
		// one decimal.
		return getWalkDistance(mPedoInfo, userInfo) + getRunDistance(mPedoInfo, userInfo);
	}

	/**
	 * 计算行走的能耗。
	 * 
	 * @param mPedoInfo
	 *            是需要计算的一天的信息，计算的各个阶段的状态都必须打开
	 * @param userInfo
	 *            是使用者的个人信息
	 */
	@Override
	public int calcKcal(PedoInfo mPedoInfo, UserSportInfo userInfo) {
		float walkStepDistance = getWalkDistance(mPedoInfo, userInfo);
		float runStepDistance = getRunDistance(mPedoInfo, userInfo);
		// Each part is weight times its rounded distance times 1.036 times DEFAULT_KCAL_WEIGHT.
		// The sum is truncated toward zero by the int cast.
		float walkKCal = userInfo.getWeight() * walkStepDistance * 1.036f * Constant.DEFAULT_KCAL_WEIGHT;
		float runKCal = userInfo.getWeight() * runStepDistance * 1.036f * Constant.DEFAULT_KCAL_WEIGHT;
		float totalKCal = walkKCal + runKCal;
		return (int)totalKCal;
	}
	
	/**
	 * Sends the open-channel command and returns true only for a reply of exactly four bytes FB FB
	 * F5 FF. A timeout or any other reply returns false.
	 */
	private boolean OpenApduChanelCmd(){
		boolean returnFlag = false;
		final Object obj = new Object();
		TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(Utils.openAPDUChannelCommend());
		

		Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
					obj.notifyAll();
				}
			}
		};

		sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(sharkeyCmd);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if (sharkeyCmd.getSharkeyCmdResp() == null) {
			return false;
		}
		byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp().getapduReceData();
		
		if(apduReceData.length == 4){
			if(apduReceData[0] == (byte)0xFB && apduReceData[1] == (byte)0xFB && apduReceData[2] == (byte)0xF5)
			{
				if(apduReceData[3] == (byte)0xFF)
					returnFlag = true;
			}
		}
		return returnFlag;
	}
	
	/**
	 * Sends the close-channel command and waits up to 20 seconds. The reply is compared against
	 * the same pattern as the open call, but no outcome changes what this method does.
	 */
	private void CloseApduChanelCmd(){
		final Object obj = new Object();
		TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(Utils.closeAPDUChannelCommend());
		

		Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
					obj.notifyAll();
				}
			}
		};

		sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(sharkeyCmd);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if (sharkeyCmd.getSharkeyCmdResp() == null) {
			return;
		}
		byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp().getapduReceData();
		
		if(apduReceData.length == 4){
			if(apduReceData[0] == (byte)0xFB && apduReceData[1] == (byte)0xFB && apduReceData[2] == (byte)0xF5)
			{
				if(apduReceData[3] == (byte)0xFF)
				{
	
				}
				else if(apduReceData[3] == (byte)0xEE)
				{
	
				}
			}
		}
	}
	
	/**
	 * Converts the hex string to bytes and sends it as one card command. It returns the raw reply
	 * data, or an empty array when no reply arrives within 20 seconds.
	 */
	private byte[] SendApduCmd(String cmdlen){
		final Object obj = new Object();
		TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(HexSupport.toBytesFromHex(cmdlen));
		

		Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
					obj.notifyAll();
				}
			}
		};

		sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(sharkeyCmd);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if (sharkeyCmd.getSharkeyCmdResp() == null) {
			return new byte[0];
		}
		byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp().getapduReceData();
		return apduReceData;
	}
	/**
	 * 查询各个交通应用的余额。
	 */
	@Override
	public CardAppInfo getCardAppInfo(){
		// Both start empty. If the query at that index is skipped, the empty string is used in the
		// choice below.
		String balance1 = "";
		String balance2 = "";
		// A failure to open the channel is only logged; the queries are still sent.
		if(!OpenApduChanelCmd()){
	        Log.e("TrafficSharkeyCmdResp", "apdu chanle not open");
		}
		CardAppInfo mCardAppInfo = new CardAppInfo();
		// Sends each balance query in order. Only the replies at index 1 and 3 are kept, as
		// balance1 and balance2, after the last two bytes (four hex characters) are stripped off.
		for(int i = 0; i < Constant.APDU_QUERY_BALANCE_BEIJING.length; i ++){
			final Object obj = new Object();
			TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(HexSupport.toBytesFromHex(Constant.APDU_QUERY_BALANCE_BEIJING[i]));
			

			Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

			IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
				public void receive(BaseSharkeyCmd<?> cmd) {
					synchronized (obj) {
						obj.notifyAll();
					}
				}
			};

			sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

			try {
				synchronized (obj) {
					cmdTransceiver.addCmd(sharkeyCmd);
					obj.wait(1000 * 20);
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp() == null ? new byte[0]
					: sharkeyCmd.getSharkeyCmdResp().getapduReceData();
			
	        String resDataStr = HexSupport.toHexFromBytes(apduReceData);
	        // Replies shorter than two bytes are skipped, because the two status bytes at the end
	        // are required.
	        if(resDataStr == null || resDataStr.length() < 4){
	        	Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        	continue;
	        }      
	        // When the first status byte equals CARD_RSP_CODE, the second status byte alone is
	        // sent as a follow-up command. Its reply then replaces this one, or the query is
	        // skipped if that reply is too short.
	        String swOneStr = resDataStr.substring(resDataStr.length()-4,resDataStr.length()-2);
	        if(swOneStr.equals(Constant.CARD_RSP_CODE))
	        {
	        	swOneStr = resDataStr.substring(resDataStr.length()-2);
	        	resDataStr = HexSupport.toHexFromBytes(SendApduCmd(swOneStr));
	        	if (resDataStr.length() < 4) {
	        		continue;
	        	}
	        }
	        
	        String swStr = resDataStr.substring(resDataStr.length()-4);
	        // A status other than CARD_SUCCESS_CODE is only logged; the data is still taken for
	        // index 1 and 3.
	        if(!swStr.equals(Constant.CARD_SUCCESS_CODE)){
	        	Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        }  
	        if(i==1)
	        {
	        	String strBalance = resDataStr.substring(0,resDataStr.length()-4);
	        	if(strBalance == null || strBalance.length() == 0){
	        		Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        	}
	        	balance1 = strBalance;
	        }
	        if(i==3)
	        {
	        	String strBalance = resDataStr.substring(0,resDataStr.length()-4);
	        	if(strBalance == null || strBalance.length() == 0){
	        		Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        	}
	        	balance2 = strBalance;
	        }
		}
		CloseApduChanelCmd();
		
		int walletBalance = 0;
		byte[] balance;
		
		// A nonzero balance1 wins and sets the flag to false; otherwise balance2 is used and the
		// flag is set to true. The chosen hex is read as a big-endian int, so "000003E8" gives
		// 1000. With fewer than four bytes, readInt throws, the exception is caught and the
		// balance stays 0.
		if( !balance1.equals("00000000") ){
			if(!balance2.equals("00000000")){
				Log.e("TrafficSharkeyCmdResp", "card data error");
			}
			
			balance = HexSupport.toBytesFromHex(balance1);
			ByteArrayInputStream arrayIS=new ByteArrayInputStream(balance); 
			DataInputStream sis=new DataInputStream(arrayIS);
			try {
				walletBalance= sis.readInt();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mCardAppInfo.setFlag(false);
		}else{
			balance = HexSupport.toBytesFromHex(balance2);
			ByteArrayInputStream arrayIS=new ByteArrayInputStream(balance); 
			DataInputStream sis=new DataInputStream(arrayIS);
			try {
				walletBalance= sis.readInt();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mCardAppInfo.setFlag(true);
		}
		
		
		
		mCardAppInfo.setBalance(walletBalance);

		return mCardAppInfo;	
	}
	
	/**
	 * 查询交通应用在最近一段时间的使用流水。
	 */
	@Override
	public List<CardAppRecord> getCardAppRecords(){
		// Holds the last decoded amount. It is declared outside the loop and is not reset for each
		// record.
		int dealValue = 0;

		
		List<CardAppRecord>CardAppRecordlist = new ArrayList<CardAppRecord>();
		if(!OpenApduChanelCmd()){
	        Log.e("TrafficSharkeyCmdResp", "apdu chanle not open");
		}
		// Every reply goes through the same status handling as the balance queries. The reply at
		// index 0 is then dropped, and each later one with CARD_SUCCESS_CODE becomes a record.
		for(int i = 0; i < Constant.APDU_QUERY_RECORD_BASE.length; i ++){
			final Object obj = new Object();
			TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(HexSupport.toBytesFromHex(Constant.APDU_QUERY_RECORD_BASE[i]));
			

			Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));

			IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
				public void receive(BaseSharkeyCmd<?> cmd) {
					synchronized (obj) {
						obj.notifyAll();
					}
				}
			};

			sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

			try {
				synchronized (obj) {
					cmdTransceiver.addCmd(sharkeyCmd);
					obj.wait(1000 * 20);
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp() == null ? new byte[0]
					: sharkeyCmd.getSharkeyCmdResp().getapduReceData();
			
	        String resDataStr = HexSupport.toHexFromBytes(apduReceData);
	        if(resDataStr == null || resDataStr.length() < 4){
	        	Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        	continue;
	        }      
	        String swOneStr = resDataStr.substring(resDataStr.length()-4,resDataStr.length()-2);
	        if(swOneStr.equals(Constant.CARD_RSP_CODE))
	        {
	        	swOneStr = resDataStr.substring(resDataStr.length()-2);
	        	resDataStr = HexSupport.toHexFromBytes(SendApduCmd(swOneStr));
	        	if (resDataStr.length() < 4) {
	        		continue;
	        	}
	        }
	        
	        String swStr = resDataStr.substring(resDataStr.length()-4);
	        if(!swStr.equals(Constant.CARD_SUCCESS_CODE) && !swStr.equalsIgnoreCase("")){
	        	Log.e("TrafficSharkeyCmdResp", "apdu data error");
	        }
	        
			if(i == 0){
				continue;
			}
			
			if(swStr.equals(Constant.CARD_SUCCESS_CODE))
			{
				CardAppRecord mCardAppRecord = new CardAppRecord();
				// Offsets are in hex characters of the record without its status. Characters 10–18
				// (bytes 5–8) hold the amount as a big-endian int, 18–20 (byte 9) the type, and
				// 32–46 (bytes 16–22) the time, which is kept as a hex string.
				String dealRecStr = resDataStr.substring(0,resDataStr.length()-4);
				String valueStr = dealRecStr.substring(10, 18);
				
				byte[] value = HexSupport.toBytesFromHex(valueStr);
				ByteArrayInputStream arrayIS=new ByteArrayInputStream(value); 
				DataInputStream sis=new DataInputStream(arrayIS);
				try {
					dealValue= sis.readInt();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				String typeStr = dealRecStr.substring(18, 20);
				
				String timeStr = dealRecStr.substring(32, 46);
				mCardAppRecord.setTime(timeStr);
				mCardAppRecord.setType(typeStr);
				mCardAppRecord.setValue(dealValue);
				CardAppRecordlist.add(mCardAppRecord);
				
			}
		}
		CloseApduChanelCmd();
		return CardAppRecordlist;
	}
	
	@Override
	public byte CheckBattery(){
		final Object obj = new Object();
		CheckBatteryCmd sharkeyCmd = new CheckBatteryCmd(null);
		Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));
		

		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			public void receive(BaseSharkeyCmd<?> cmd) {
				synchronized (obj) {
					obj.notifyAll();
				}
			}
		};

		sharkeyCmd.setReceiveCmdResp(receiveCmdResp);

		try {
			synchronized (obj) {
				cmdTransceiver.addCmd(sharkeyCmd);
				obj.wait(1000 * 20);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (sharkeyCmd.getSharkeyCmdResp() == null || sharkeyCmd.getSharkeyCmdResp().getapduReceData().length == 0) {
			return 0;
		}
		return sharkeyCmd.getSharkeyCmdResp().getapduReceData()[0];
	}
	
	@Override
	public List<DeviceInfo> getDeviceInfolist(String phoneNum) {
		final List<DeviceInfo> DeviceInfolist = new ArrayList<DeviceInfo>();
		// Needs the serial stored by handShake or connect; it is null before either has read one.
		String sernumstr = getDeviceID();
		final String requestStr = RequestUtils.User_Check_device_bindInfo(phoneNum, sernumstr);
		
		// sendHttpRequest returns the request thread, and join below waits for it, so the callback
		// has filled the list before it is returned. An error leaves the list empty.
		NetworkCommunicationUtils.MyHttpThread request = NetworkCommunicationUtils.sendHttpRequest(requestStr, new NetworkCommunicationUtils.HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				List<String> responseStrList = ResponsetUtils.XMLRes_User_Check_device_bindInfo(response);
				Log.e("TAG", "responseList.size() = " + responseStrList.size());
				if(responseStrList.size() > 0)
				{
					Log.e("TAG", "获取绑定数据成功");
					for(int i = 0; i < responseStrList.size(); i++){
						String deviceStr = responseStrList.get(i);
						DeviceInfo mDeviceInfo = new DeviceInfo();
						
						try {
							// Each response entry is a JSON object. If parsing fails partway, the
							// partly filled DeviceInfo is still added.
							JSONObject object = new JSONObject(deviceStr);
							mDeviceInfo.setName((String) object.get("name"));
							mDeviceInfo.setAddress((String) object.get("address"));
							// kind arrives as a string and is parsed to int.
							mDeviceInfo.setKind(Integer.parseInt((String)object.get("kind")));
							mDeviceInfo.setSerial_number((String) object.get("serial_number"));
							mDeviceInfo.setVersion((String) object.get("version"));														
						} catch (JSONException e) {
							e.printStackTrace();
						}
  							
						DeviceInfolist.add(mDeviceInfo);
					}
					
				}else
				{
					Log.e("TAG", "");
				}
				
			}

			@Override
			public void onError(Exception e) {
	        	e.printStackTrace();
			}
			
		});
		try {
			request.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return DeviceInfolist;
	}
	/**
	 * Blocks until the unbind request finishes. unBindflag ends as 1 on a successful response, 0
	 * on a rejected one, or -1 when the request errors.
	 */
	private void unBindDevice(String phoneNum){
		
		String sernumstr = getDeviceID();
		final String requestStr = RequestUtils.User_Check_device_unbind(phoneNum, sernumstr);
		unBindflag=-1;
		NetworkCommunicationUtils.MyHttpThread request = NetworkCommunicationUtils.sendHttpRequest(requestStr, new NetworkCommunicationUtils.HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				if(ResponsetUtils.XMLRes_User_Check_device_unbind(response))
				{
					Log.e("TAG", "删除设备成功");
					unBindflag = 1;
					
				}else
				{
					Log.e("TAG", "");
					unBindflag=0;
				}
				
			}

			@Override
			public void onError(Exception e) {
	        	e.printStackTrace();
			}
			
		});
		try {
			request.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts the legality request without waiting. The outcome reaches handShake only through
	 * devicelegal_flag, and an error path sets 2 so the spin loop can end.
	 */
	private void Checkdevicelegal(String phoneNum){
		
		String sernumstr = getDeviceID();
		final String requestStr = RequestUtils.User_Check_device_legal(phoneNum, sernumstr);
		devicelegal_flag=-1;

		NetworkCommunicationUtils.sendHttpRequest(requestStr, new NetworkCommunicationUtils.HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				if(ResponsetUtils.XMLRes_SDK_sharkeyDevice_legal(response))
				{
					devicelegal_flag=0;
					Log.e("TAG", "获取绑定数据成功");
					
				}else
				{
					devicelegal_flag=1;
					Log.e("TAG", "");
				}
				
			}

			@Override
			public void onError(Exception e) {
	        	e.printStackTrace();
	        	devicelegal_flag=2;
			}
			
		});
	}
	/**
	 * 启动手环充值界面
	 */
	@Override
	public void setRecharge(){
		   // Starts the recharge activity named by the component, from the stored context, with an
		   // "appName" string extra.
		   Bundle bundle=new Bundle();
			bundle.putString("appName", " Sharkey");
		   Intent intent = new Intent();
	    	ComponentName cn = new ComponentName("","cn.com.bmac.nfc.ui.activity.NfcRechargeActivity");
	    	intent.setComponent(cn);
	    	intent.putExtras(bundle);
	    	context.startActivity(intent);
	}

}
