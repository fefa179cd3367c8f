/*
 * Bridges a bound AIDL client to a Sharkey BLE device by wrapping each client request in a
 * TrafficSharkeyCmd and queuing it on the shared CmdTransceiver. Each send runs on its own thread,
 * which waits up to 20 seconds for a response. Results reach the client through ClientAIDL
 * callbacks, not through return values. openChannel must succeed before sendTransactionData is
 * accepted, and closeChannel clears that state. Card replies that need a follow-up command (INS,
 * 61xx, 6Cxx) are resent automatically. The static counters keep the ids reported to the client
 * aligned with the ids it was given.
 */
package com.garbebex.sharkey.aidlpro;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.garbebex.sharkey.aidl.ClientAIDL;
import com.garbebex.sharkey.aidl.ServerAIDL;
import com.garbebex.sharkey.sharkeyUtil.APDUAnalytical;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.bledriver.BLEConnect;
import com.garbebex.sharkeysdk.packer.BaseSharkeyCmd;
import com.garbebex.sharkeysdk.packer.TrafficSharkeyCmd;
import com.garbebex.sharkeysdk.packer.listener.IReceiveCmdResp;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;
import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance exists per bound client, holding its callback id and package name. The channel
 * flag, the follow-up state and the follow-up counter are static, so every instance and client
 * shares them.
 */
public class AidlInterfacePro extends ServerAIDL.Stub { // 服务器进程公开接口类， 用于接收客户端进程的连接

	/**
	 * Assigned only in InitialServerInfor, so every send path relies on that call having run
	 * first.
	 */
	CmdTransceiver cmdTransceiver;
	/**
	 * True while the command built by the last APDUSpecialValuePro is a follow-up whose answer is
	 * still pending; the next APDUSpecialValuePro call clears it.
	 */
	private static boolean isINSor61or6Cdata = false;
	private String TAG = "AidlInterfacePro";

	private Handler mHandler;
	private Context mContext;
	private int mCallBackID;
	private String mClientPackageName;
	/**
	 * Follow-up command returned by APDUSpecialValuePro, or null when the card reply needs no
	 * follow-up.
	 */
	private static byte[] ins616ccmd;
	/**
	 * Counts follow-up commands that were answered or timed out. It is subtracted from device
	 * trade ids so client-visible ids skip the follow-ups; as a byte it wraps after 127.
	 */
	private static byte ins616cCount = 0;
	private APDUAnalytical apduAnalytical;
	public ClientAIDL mClientAIDLCallBack;
	private static int mtransactionID = 0;
	/**
	 * Set true only when the device answers an open request with FB FB F5 FF, and false only on
	 * the same answer to a close request.
	 */
	private static boolean openAPDUChannel = false;

	public AidlInterfacePro(Handler handler, Context context,
			ClientAIDL clientCallback, int callBackID, String clientPackageName) {
		this.mHandler = handler;
		this.mContext = context;
		this.mClientAIDLCallBack = clientCallback;
		this.mCallBackID = callBackID;
		this.mClientPackageName = clientPackageName;
		apduAnalytical = new APDUAnalytical();
		PrintandWritelogMsg("客户端绑定，mCallBackID:" + callBackID);
		Log.i("客户端绑定，mCallBackID: {}", Integer.toString(callBackID));
	}

	//服务端指令接收逻辑
	@Override
	public void InitialServerInfor(ClientAIDL clientAIDL) throws RemoteException {
		Log.i(TAG, "AidiPro InitialServerInfor ");
		PrintandWritelogMsg("***************执行AidiPro InitialServerInfor,给callBack赋值**********************");
		mClientAIDLCallBack = clientAIDL;
		// Runs the transceiver singleton on a new thread; each call to this method starts one more
		// thread over the same instance.
		cmdTransceiver = CmdTransceiver.getIns(mContext);
		new Thread(cmdTransceiver).start();
	}

	@Override
	public int closeChannel() throws RemoteException {
		Log.i(TAG, "AidiPro closeChannel:");
		int closeChannelID = 0;
		// Closing needs a live SDK connection, a BLE link and a channel already open.
		if (SharkeyApiImplement.isConnected() && BLEConnect.getBLEConnectflag() && isOpenAPDUChannel()) {
			final Object obj = new Object();
			TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(
					Utils.closeAPDUChannelCommend());
			Log.i("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));
			// The id is the command's trade id minus the follow-ups sent so far; for example,
			// trade id 0x07 with two follow-ups gives 5.
			closeChannelID = (sharkeyCmd.getTradeId() & 0xff) - ins616cCount;
			final int fcloseChannelID = closeChannelID;
			Log.i(TAG, "BL closeChannelID" + HexSupport.toHexFromInt(closeChannelID, false));
			// The AIDL call returns the id at once; the real outcome comes later through
			// OnCloseChannelState with the same id.
			new Thread(new Runnable() {
				@Override
				public void run() {
					IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
						@Override
						public void receive(BaseSharkeyCmd<?> sharkeyCmd) {
							synchronized (obj) {
								obj.notifyAll();
							}
						}
					};
					sharkeyCmd.setReceiveCmdResp(receiveCmdResp);
					try {
						// addCmd and wait share one monitor, so the receive callback cannot
						// notifyAll before this thread is waiting; it blocks on the monitor until
						// wait releases it.
						synchronized (obj) {
							cmdTransceiver.addCmd(sharkeyCmd);
							obj.wait(20000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// A missing response, after the 20 s timeout or an interrupt, becomes an empty
					// array and so counts as failure.
					byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp() == null ? new byte[0]
							: sharkeyCmd.getSharkeyCmdResp().getapduReceData();
					// Only the exact four-byte answer FB FB F5 FF counts as success.
					if (apduReceData.length == 4 && apduReceData[0] == (byte) 0xfb
							&& apduReceData[1] == (byte) 0xfb
							&& apduReceData[2] == (byte) 0xf5
							&& apduReceData[3] == (byte) 0xff) {
						openAPDUChannel = false;
						try {
							Log.i(TAG, "关闭APDU channel success");
							Log.i(TAG, "BL fcloseChannelID" + HexSupport.toHexFromInt(fcloseChannelID, false));
							mClientAIDLCallBack.OnCloseChannelState(fcloseChannelID, true);// 回调
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						PrintandWritelogMsg("closeChannel,closeChannelID:" + fcloseChannelID);
					} else {
						try {
							mClientAIDLCallBack.OnCloseChannelState(fcloseChannelID, false);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			// The failure callback gets id 0, while the caller receives -1.
			mClientAIDLCallBack.OnCloseChannelState(closeChannelID, false);
			PrintandWritelogMsg("不可以关闭通道");
			closeChannelID = -1;
		}
		return closeChannelID;
	}

	@Override
	public Map getDeviceInformation() throws RemoteException {
		Log.i(TAG, "AidiPro getDeviceInformation()");
		String address = SharkeyApiImplement.getAddress();
		return queryNumberDataBase(address);
	}

	@Override
	public int openChannel() throws RemoteException {
		Log.i("openChannel,mCallBackID:", Integer.toString(mCallBackID));
		int openChannelID = 0;
		if (SharkeyApiImplement.isConnected() && BLEConnect.getBLEConnectflag()) {
			// Only one channel may be open at a time across all clients, because the flag is
			// static.
			if (!isOpenAPDUChannel()) {
				PrintandWritelogMsg("可以打开通道");
				final Object obj = new Object();
				TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(Utils.openAPDUChannelCommend());
				Log.d("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));
				openChannelID = (sharkeyCmd.getTradeId() & 0xff) - ins616cCount;
				Log.i(TAG, "BL openChannelID" + HexSupport.toHexFromInt(openChannelID, false));
				final int fopenChannelID = openChannelID;
				new Thread(new Runnable() {
					@Override
					public void run() {
						IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
							@Override
							public void receive(BaseSharkeyCmd<?> sharkeyCmd) {
								synchronized (obj) {
									obj.notifyAll();
								}
							}
						};
						sharkeyCmd.setReceiveCmdResp(receiveCmdResp);
						try {
							synchronized (obj) {
								cmdTransceiver.addCmd(sharkeyCmd);
								obj.wait(20000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp() == null ? new byte[0]
								: sharkeyCmd.getSharkeyCmdResp().getapduReceData();
						if (apduReceData.length == 4 && apduReceData[0] == (byte) 0xfb
								&& apduReceData[1] == (byte) 0xfb
								&& apduReceData[2] == (byte) 0xf5
								&& apduReceData[3] == (byte) 0xff) {
							// Marks the channel open for every client, enabling
							// sendTransactionData and closeChannel.
							openAPDUChannel = true;
							try {
								Log.i(TAG, "打开APDU channel success");
								Log.i(TAG, "BL fopenChannelID" + HexSupport.toHexFromInt(fopenChannelID, false));
								mClientAIDLCallBack.OnOpenChannelState(fopenChannelID, true);// 回调

							} catch (RemoteException e) {
								e.printStackTrace();
							}
						} else {
							try {
								mClientAIDLCallBack.OnOpenChannelState(fopenChannelID, false);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			} else {
				// The channel is already open, so the client gets an immediate failure callback
				// with id 0 and the call returns -1.
				mClientAIDLCallBack.OnOpenChannelState(openChannelID, false);
				PrintandWritelogMsg("不可以打开通道,APDU通道被占用");
				openChannelID = -1;
			}
		} else {
			mClientAIDLCallBack.OnOpenChannelState(openChannelID, false);// 回调
			Log.i(TAG, "蓝牙是断开连接状态，无法发送打开通道指令");
			openChannelID = -1;
		}
		return openChannelID;
	}

	@Override
	public void queryBalanceResponse(String balance) throws RemoteException {
		Log.i(TAG, "queryBalanceResponse");
		System.out.println("服务端接收到客户端发送的查询余额结果:" + balance);
	}

	@Override
	public boolean queryBluetoothState() throws RemoteException {
		Log.i(TAG, "queryBluetoothState");
		boolean bLBConnectflag = false;
		if (BLEConnect.getBLEConnectflag()) {
			bLBConnectflag = true;
		} else {
			// The client is told the device is down before false is returned.
			mClientAIDLCallBack.onDeviceStateUpdate(false);// 回调
		}
		return bLBConnectflag;
	}

	@Override
	public boolean queryChannelState() throws RemoteException {
		Log.i(TAG, "queryChannelState");
		boolean queryChannelState;
		// True only when the SDK connection, the BLE link and the static channel flag all hold.
		if (SharkeyApiImplement.isConnected() && BLEConnect.getBLEConnectflag() && isOpenAPDUChannel()) {
			Log.i(TAG, "queryChannelState true");
			queryChannelState = true;
		} else {
			Log.i(TAG, "queryChannelState false");
			queryChannelState = false;
		}
		return queryChannelState;
	}

	//查询Sharkey返回城市编码
	@Override
	public int queryCityAreaCode() throws RemoteException {
		Log.i(TAG, "queryCityAreaCode");
		// Integer.parseInt throws NumberFormatException if the city code is not a decimal string.
		return Integer.parseInt(SharkeyApiImplement.sgetCityCode());
	}

	@Override
	public int sendTransactionData(int commendID, byte[] data)
			throws RemoteException {
		Log.i("接收到客户端发来的数据length:{},data:{}", Utils.formatBytes(data));
		PrintandWritelogMsg("接收到客户端发来的数据length:" + data.length
				+ ",data:" + Utils.formatBytes(data));
		int transactionID = 0;
		// Data is forwarded only through an open channel; otherwise -1 is returned and no callback
		// is made.
		if (SharkeyApiImplement.isConnected() && BLEConnect.getBLEConnectflag() && isOpenAPDUChannel()) {
			transactionID = noSplitPro(data);
			PrintandWritelogMsg("BL，transactionID:" + transactionID);
		} else {
			PrintandWritelogMsg("sendTransactionData return -1");
			transactionID = -1;
		}
		return transactionID;
	}

	@Override
	public void startBLEconnect(String address) throws RemoteException {
		Log.e(TAG, "接收到客户端发起连接的设备地址：" + address);
	}

	@Override
	public void startThirdAPP() throws RemoteException {
		PrintandWritelogMsg("启动第三方应用");
	}

	//获取Sharkey信息
	private Map<String, String> queryNumberDataBase(String deviceAddress) {
		Map<String, String> deviceInMap = new HashMap<String, String>();
		// Returns an empty map unless the device is connected and the given address matches the
		// SDK's current address.
		if (SharkeyApiImplement.isConnected() && BLEConnect.getBLEConnectflag()
				&& deviceAddress.equalsIgnoreCase(SharkeyApiImplement.getAddress())) {
			String persoData = SharkeyApiImplement.getSerial_number();
			// Requires a serial number of at least three characters; a shorter one makes substring
			// throw.
			String number = persoData.substring(0, 3);
			String sharkeykind = SharkeyApiImplement.getKind();
			String version = SharkeyApiImplement.getVersion();
			String sharkeyName = SharkeyApiImplement.getName();
			deviceInMap.put("DeviceKind", sharkeykind);
			deviceInMap.put("DeviceName", sharkeyName);
			deviceInMap.put("DeviceNumber", number);
			deviceInMap.put("DeviceVersion", version);
			Log.i(TAG, "sharkeyKind:" + sharkeykind + ",sharkeyName:"
					+ sharkeyName + ",number:" + number + ",version" + version);
		}
		return deviceInMap;
	}

	//不拆包讨
	private int noSplitPro(byte[] data) {
		final Object obj = new Object();
		final TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(data);
		Log.i("test pack",HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));
		Log.i("test pack2", HexSupport.toHexFromBytes(data));
		// Computed before sending and returned at once; the reply later arrives through
		// onTransactionDataResponse with the same id.
		int transactionID = (sharkeyCmd.getTradeId() & 0xff) - ins616cCount;
		new Thread(new Runnable() {
			@Override
			public void run() {
				IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
					@Override
					public void receive(BaseSharkeyCmd<?> sharkeyCmd) {
						synchronized (obj) {
							obj.notifyAll();
						}
					}
				};
				sharkeyCmd.setReceiveCmdResp(receiveCmdResp);
				try {
					synchronized (obj) {
						cmdTransceiver.addCmd(sharkeyCmd);
						obj.wait(20000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A null response means no answer within 20 s; the client receives a failure with
				// the original transaction id.
				if (sharkeyCmd.getSharkeyCmdResp() == null) {
					noAnswer(transactionID);
					return;
				}
				byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp().getapduReceData();
				byte respid = sharkeyCmd.getSharkeyCmdResp().getTradeId();
				// APDUSpecialValuePro either reports the result to the client or returns a
				// follow-up command and sets isINSor61or6Cdata.
				ins616ccmd = APDUSpecialValuePro(mClientAIDLCallBack, data, apduReceData, sharkeyCmd.getTradeId(), respid);
				if (isINSor61or6Cdata) {
					// The follow-up chain runs on its own thread, so this sender thread can end.
					new Thread(new Runnable() {
						@Override
						public void run() {
							ins616ccmdsend(ins616ccmd);
						}
					}).start();
				}
			}
		}).start();
		return transactionID;
	}

	//卡片返回 INS、61xx 或 6cxx 时，发送后续处理指令
	private void ins616ccmdsend(byte[] data) {
		PrintandWritelogMsg("卡片返回了INS or 61 or 6C，APP进行处理... ");
		final Object obj = new Object();
		TrafficSharkeyCmd sharkeyCmd = new TrafficSharkeyCmd(data);
		Log.i("test pack", HexSupport.toHexFromBytes(sharkeyCmd.toHexCmd()));
		IReceiveCmdResp receiveCmdResp = new IReceiveCmdResp() {
			@Override
			public void receive(BaseSharkeyCmd<?> sharkeyCmd) {
				synchronized (obj) {
					obj.notifyAll();
				}
			}
		};
		sharkeyCmd.setReceiveCmdResp(receiveCmdResp);
		try {
			synchronized (obj) {
				this.cmdTransceiver.addCmd(sharkeyCmd);
				obj.wait(20000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (sharkeyCmd.getSharkeyCmdResp() == null) {
			isINSor61or6Cdata = false;
			// Maps the follow-up's trade id back to the command it continues and counts this
			// follow-up. For example, trade id 6 with a count of 0 reports 5, and the count
			// becomes 1.
			noAnswer((sharkeyCmd.getTradeId() - 1 - ins616cCount++) & 0xff);
			return;
		}
		byte[] apduReceData = sharkeyCmd.getSharkeyCmdResp().getapduReceData();
		byte respid = sharkeyCmd.getSharkeyCmdResp().getTradeId();
		ins616ccmd = APDUSpecialValuePro(mClientAIDLCallBack, data,
				apduReceData, sharkeyCmd.getTradeId(), respid);
		if (isINSor61or6Cdata) {
			// Recurses on the same thread until the card reply no longer needs a follow-up, or
			// until a timeout ends the chain.
			ins616ccmdsend(ins616ccmd);
		}
	}

	private void noAnswer(int transactionID) {
		try {
			// Reports failure with no data for the given id.
			mClientAIDLCallBack.onTransactionDataResponse(transactionID, null, false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void PrintandWritelogMsg(String logMsg) {
		Log.i(TAG, logMsg);
	}

	@Override
	public void OnStartRecharge() throws RemoteException {
		PrintandWritelogMsg("开始充值请求");
		mClientAIDLCallBack.onDeviceStateUpdate(true);
	}
	//查询电量
	@Override
	public void queryElectricQuantity() throws RemoteException {
	}

	private boolean isOpenAPDUChannel() {
		return openAPDUChannel;
	}

	/**
	 * Decides the client-visible id and either forwards the card reply or builds a follow-up
	 * command. It returns the follow-up bytes, or null once the client has been called back.
	 */
	private byte[] APDUSpecialValuePro(ClientAIDL clientAIDL,byte[] sendData, byte[] receiveData, byte cmdid, byte rspid) {
		byte[] data = null;
		// A mismatched response id is reported as a failure carrying the raw reply. If a follow-up
		// was pending, the id is first decremented to match the command it continues.
		if (cmdid != rspid) {
			//回调客户端发送数据的错误结果（通道错误）
			try {
				if (isINSor61or6Cdata) {
					rspid--;
					isINSor61or6Cdata = false;
				}
				clientAIDL.onTransactionDataResponse(rspid & 0xff, receiveData, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			if (isINSor61or6Cdata) {
				// Undoes the earlier follow-ups and this one. For example, with rspid 9 and a
				// count of 1, the client sees 7 (9 - 1 - 1), which is the trade id of the original
				// command.
				rspid = (byte) (rspid - 1 - ins616cCount);
				ins616cCount++;
				isINSor61or6Cdata = false;
			} else {
				// A plain reply only removes earlier follow-ups; with rspid 9 and a count of 2,
				// the client sees 7.
				rspid = (byte) (rspid - ins616cCount);
			}
			// An INS-style reply is processed first; its result may itself call for a 61xx or 6Cxx
			// follow-up.
			if (apduAnalytical.isIns(sendData, receiveData)) {
				PrintandWritelogMsg("接收到正确的回复，是需要处理APDU的应用,处理Ins");
				byte[] dataInsPro = apduAnalytical.APDUReceiveInsPro(sendData, receiveData);
				if (apduAnalytical.is61or6cafterIns(dataInsPro)) {
					data = apduAnalytical.APDUReceive61or6cafterInsPro(sendData, dataInsPro);
					isINSor61or6Cdata = true;
					PrintandWritelogMsg("处理完ins之后,处理61xx或者6cxx,id false");
				} else if (dataInsPro != null && dataInsPro.length >= 1) {
					PrintandWritelogMsg("处理完ins之后,不处理61xx或者6cxx，直接转发");
					Log.i(TAG, Integer.toHexString(HexSupport.toIntFromByte(rspid)));
					int rspCode = rspid & 0xff;
					try {
						clientAIDL.onTransactionDataResponse(rspCode, dataInsPro, true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					int rspCode = rspid & 0xff;
					try {
						clientAIDL.onTransactionDataResponse(rspCode, null, false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					PrintandWritelogMsg("处理完ins之后,dataInsPro为空，不转发");
				}
			} else {
				// A 61xx or 6Cxx reply yields a follow-up command, and nothing is sent to the
				// client yet.
				if (apduAnalytical.is61or6c(receiveData)) {
					PrintandWritelogMsg("接收到正确的回复，是需要处理APDU的应用,处理61xx或者6cxx");
					data = apduAnalytical.APDUReceive61or6cPro(sendData,receiveData);
					isINSor61or6Cdata = true;
				} else {
					PrintandWritelogMsg("接收到正确的回复，不是Ins 不是61、6c,直接转发");
					Log.i(TAG,Integer.toHexString(HexSupport.toIntFromByte(rspid)));
					int rspCode = rspid & 0xff;
					try {
						clientAIDL.onTransactionDataResponse(rspCode,receiveData, true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}
}
