/*
 * Queues outgoing device commands, sends them over BLE from a worker loop, and pairs each incoming
 * reply with its in-flight command by trade id. addCmd offers commands to a bounded waiting queue
 * of 50, and only while status is STATUS_OK. run loops forever, so it needs its own thread; it
 * moves waiting commands into the in-flight map while fewer than maxSendCmd are pending, then
 * packs and sends each one. receive(byte[]) decodes raw bytes into a typed response, and
 * receive(resp) attaches that response to its command and frees the slot. Both queues are static
 * and shared; a non-OK setStatus cancels and empties them.
 */
package com.garbebex.sharkeysdk.transceiver;

import android.content.Context;
import android.util.Log;

import com.garbebex.sharkeysdk.blecomm.BleSenderImpl;
import com.garbebex.sharkeysdk.blecomm.IBleReceiver;
import com.garbebex.sharkeysdk.packer.BLEhandResp;
import com.garbebex.sharkeysdk.packer.BLEpairedResp;
import com.garbebex.sharkeysdk.packer.BaseSharkeyCmd;
import com.garbebex.sharkeysdk.packer.BaseSharkeyCmdResp;
import com.garbebex.sharkeysdk.packer.CheckBatteryCmdResp;
import com.garbebex.sharkeysdk.packer.ISharkeyCmd;
import com.garbebex.sharkeysdk.packer.PedoSharkeyCmdResp;
import com.garbebex.sharkeysdk.packer.ShakeySerNumResp;
import com.garbebex.sharkeysdk.packer.SharkeyCityCodeResp;
import com.garbebex.sharkeysdk.packer.SharkeyFirmWareVersionResp;
import com.garbebex.sharkeysdk.packer.TrafficSharkeyCmdResp;
import com.garbebex.sharkeysdk.utils.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 命令收发器
 *
 */
public class CmdTransceiver implements IBleReceiver, Runnable {
	
	/**
	 * Replaced by run with a fresh sender for every command sent, so it holds the sender of the
	 * latest command.
	 */
	private BleSenderImpl bleSender;
	
    private static final String TAG = "CmdTransceiver";
    
	private static final int CHECK_CMD = 200;
	
	/**
	 * addCmd returns the current value unchanged whenever it is not STATUS_OK, including
	 * STATUS_INIT before the first setStatus call.
	 */
	public static final int STATUS_INIT = -1;

	public static final int STATUS_OK = 0;
	
	public static final int STATUS_DISCONNECTED = 1;
	
	public static final int STATUS_COMMAND_FULL = 2;

	private static CmdTransceiver instance;
	
	private Context mcontext;
	
	/**
	 * Volatile so that the run thread sees changes made by setStatus on other threads.
	 */
	private volatile int status = STATUS_INIT;
	
	/**
	 * 命令队列
	 */
	private static BlockingQueue<BaseSharkeyCmd<?>> waittingForSendQu = new LinkedBlockingQueue<BaseSharkeyCmd<?>>(50);
	
	/**
	 * In-flight commands keyed by trade id; a second command with the same trade id replaces the
	 * first entry.
	 */
	private static ConcurrentHashMap<Byte, BaseSharkeyCmd<?>> sendQu = new ConcurrentHashMap<Byte, BaseSharkeyCmd<?>>(5);
	
	/**
	 * run takes a new command only while the map is empty or smaller than this; a value of 0 or 1
	 * both allow one command at a time.
	 */
	private int maxSendCmd = 1;

	private CmdTransceiver(Context context){
		this.mcontext=context;
	}
	
	/**
	 * The context from the first call is kept, and later contexts are ignored.
	 */
	public static synchronized CmdTransceiver getIns(Context context){
		if(instance == null){
			instance = new CmdTransceiver(context);
		}
		return instance;
	}
	
	/**
	 * Pairs by trade id. An APDU reply with no matching entry falls back to an in-flight APDU
	 * command and adopts its trade id; any other unmatched reply is logged and dropped.
	 */
	public void receive(BaseSharkeyCmdResp sharkeyCmdResp) {
		// 获取设置ResponseCmd
		BaseSharkeyCmd<? extends BaseSharkeyCmdResp> sharkeyCmd = sendQu.get(sharkeyCmdResp.getTradeId());
		// 如果指令为支付因为签名错误不知道交易id 特殊处理
		if (sharkeyCmd == null) {
		if(sharkeyCmdResp.getCmdCode()!=Utils.apduCode){
			
		
			Log.e(TAG, "Resp cannot pair any req!");
			return;
		}else{
			 // Ends on the last entry visited. With only one command in flight, that entry is the
			 // pending APDU command.
			 Iterator<Map.Entry<Byte, BaseSharkeyCmd<?>>> iter = sendQu.entrySet().iterator(); 
	         while (iter.hasNext()) { 
	           Map.Entry<Byte, BaseSharkeyCmd<?>> entry = iter.next(); 
	           sharkeyCmd = entry.getValue(); 
	         } 
	         if(sharkeyCmd==null||sharkeyCmd.getCmdCode()!=Utils.apduCode){
	        	 return;
	         }
	         // Gives the response this command's key, so the remove below deletes the right entry.
	         sharkeyCmdResp.setTradeId(sharkeyCmd.getTradeId());
			
		} 
		
		}
		sharkeyCmd.getResp();
		sharkeyCmd.setSharkeyCmdResp(sharkeyCmdResp);
		// 删除发送队列中的指令
		sendQu.remove(sharkeyCmdResp.getTradeId());
		Log.v(TAG,"Rsp Send to GuoAn");
	}
	
	/**
	 * 发送或放入命令
	 * 
	 * @param sharkeyCmd
	 */
	public  int addCmd(BaseSharkeyCmd<?> sharkeyCmd) {
		// 判断连接状态，如果不连接，直接告知连接出错
		if (status != STATUS_OK) {
			// For example, returns STATUS_DISCONNECTED (1) while disconnected, without queueing
			// the command.
			return status;
		}
		// 判断命令发送队列是否填满，如果填满则直接返回通知发送队列填满
		if (!waittingForSendQu.offer(sharkeyCmd)) {
			return STATUS_COMMAND_FULL;
		}
		return STATUS_OK;
	}

	@Override
	public void run() {
		for(;;){
			try {
				// 队列有指令发送且队列未满
				while (sendQu.isEmpty() || sendQu.size() < maxSendCmd) {
					// 阻塞200秒
					BaseSharkeyCmd<?> sharkeyCmd = waittingForSendQu.poll(CHECK_CMD, TimeUnit.SECONDS);
					if (sharkeyCmd != null) {
						// 状态不OK，直接取消发送
						if (status != STATUS_OK) {
							// A command queued before the status changed is cancelled here instead
							// of sent, and the loop goes back to polling.
							sharkeyCmd.cancelSend();
							continue;
						}
						// Registered before sending, so a fast reply can already find it by trade
						// id.
						sendQu.put(sharkeyCmd.getTradeId(), sharkeyCmd);
						bleSender=new BleSenderImpl(mcontext);
						sharkeyCmd.setBleSender(bleSender);
						// so that a command that times out leaves the in-flight map
						sharkeyCmd.setCmdTransceiver(this);
						// 组包
						sharkeyCmd.toSend();
						// 发送
						bleSender.send(sharkeyCmd);
					}
				}
			} catch (Exception e) {
				// The loop keeps running. A command that failed after the put stays in the map
				// until a reply, removeSend or cancelSend removes it.
				Log.e(TAG, "CmdTransceiver run Exception!", e);
			}
		}
	}
	
	public int getMaxSendCmd() {
		return maxSendCmd;
	}

	public void setMaxSendCmd(int maxSendCmd) {
		this.maxSendCmd = maxSendCmd;
	}

	@Override
	public void receive(byte[] res) {
		Log.d(TAG,"get cmd from ble");
		BaseSharkeyCmdResp sharkeyCmdResp = null;
		// Dispatches on the first byte as the command code; an unlisted code is dropped.
		switch (res[0]) {
		case Utils.pedometerCode:
			sharkeyCmdResp = new PedoSharkeyCmdResp(res);
			break;
		case Utils.apduCode:
			sharkeyCmdResp = new TrafficSharkeyCmdResp(res);
			break;
		case Utils.remainingBatteryPowerCode:
			sharkeyCmdResp = new CheckBatteryCmdResp(res);
			break;
		case Utils.handShakeDataCode:
			sharkeyCmdResp = new BLEhandResp(res);
			// Sets the response status on the pending command before the generic pairing.
			setRespStatus(sharkeyCmdResp);
			Log.d(TAG,"握手认证");
			break;
		case Utils.bluetoothPariedCode:
			sharkeyCmdResp = new BLEpairedResp(res);
			setRespStatus(sharkeyCmdResp);
			Log.d(TAG,"获取配对结果标识");
			break;
		case Utils.deviceNumberCode:
			sharkeyCmdResp = new ShakeySerNumResp(res);
			setRespStatus(sharkeyCmdResp);
			Log.d(TAG,"获取设备序列号");
			break;
		case Utils.braceletVersionCode:
			sharkeyCmdResp = new SharkeyFirmWareVersionResp(res);
			setRespStatus(sharkeyCmdResp);
			Log.d(TAG,"获取设备固件版本号");
			break;
		case Utils.queryWatchCityArea:
		  sharkeyCmdResp = new SharkeyCityCodeResp(res);
			setRespStatus(sharkeyCmdResp);
			Log.d(TAG,"获取设备城市代码");
			break;
		default:
			Log.e(TAG, "Resp of unknown cmd dropped!");
			return;
		}
		// Reached only for a recognised code, because the default branch returns before this
		// point.
		receive(sharkeyCmdResp);
	}

	/** The status on the pending command of the same trade id; a late reply has none. */
	private void setRespStatus(BaseSharkeyCmdResp sharkeyCmdResp) {
		BaseSharkeyCmd<?> sharkeyCmd = sendQu.get(sharkeyCmdResp.getTradeId());
		if (sharkeyCmd != null) {
			sharkeyCmd.setRespStatus(sharkeyCmdResp.getStateFlag());
		}
	}

	public BleSenderImpl getBleSender() {
		return bleSender;
	}

	public void setBleSender(BleSenderImpl bleSender) {
		this.bleSender = bleSender;
	}

	/**
	 * 清空发送队列
	 */
	public void cancelSend() {
		// Waiting commands are discarded without a cancelSend call; only in-flight ones are
		// cancelled individually.
		waittingForSendQu.clear();
		if(sendQu.isEmpty()){
			return;
		}else{
			 Iterator<Map.Entry<Byte, BaseSharkeyCmd<?>>> iter = sendQu.entrySet().iterator(); 
	         while (iter.hasNext()) { 
	           Map.Entry<Byte, BaseSharkeyCmd<?>> entry = iter.next(); 
	           ISharkeyCmd sharkeyCmd = entry.getValue(); 
	           sharkeyCmd.cancelSend();
	         } 
	         sendQu.clear();
		} 
	}
	
	public int getStatus() {
		return status;
	}

	/**
	 * Any value other than STATUS_OK also cancels every queued and in-flight command.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status != CmdTransceiver.STATUS_OK) {
			this.cancelSend();
		}
	}

	/**
	 * Frees the in-flight slot without calling cancelSend on the command.
	 */
	public void removeSend(BaseSharkeyCmd<?> sharkeyCmd) {
		sendQu.remove(sharkeyCmd.getTradeId());
	}

}
