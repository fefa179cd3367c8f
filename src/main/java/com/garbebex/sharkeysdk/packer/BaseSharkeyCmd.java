/*
 * Base class of the command packets: subclasses set a command code, trade id and payload, and
 * packSharkeyCmd serializes them. toSend starts a timer that resends through the IBleSender until
 * getResp stops it or the retries run out. Results reach the single IReceiveCmdResp through
 * setSharkeyCmdResp, with a null response on timeout or cancel. The timer thread reads bleSender,
 * reSendTimes and the listener, so set them before toSend.
 */
package com.garbebex.sharkeysdk.packer;

import android.util.Log;

import com.garbebex.sharkeysdk.blecomm.IBleSender;
import com.garbebex.sharkeysdk.packer.listener.IReceiveCmdResp;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseSharkeyCmd<T extends BaseSharkeyCmdResp> implements ISharkeyCmd, ITransceiver {

    /**
     * Values put in respStatus on timeout and on cancelSend; it is 0 before either.
     */
    public static final int RESP_TIMEOUT = 1000;
    public static final int REQ_CANCEL = 1001;

    public static final String TAG = "BaseSharkeyCmd";

    /**
     * Resends left; the timer decrements it, so set it before toSend. With the default 3 and a
     * 5000 ms timeout, resends happen at 5, 10 and 15 s and the timeout at 20 s.
     */
    private int reSendTimes = 3;
    private int timeout = 5000; //默认5秒超时
    private byte tradeId;
    private IBleSender bleSender;
    private CmdTransceiver cmdTransceiver;
    private IReceiveCmdResp receiveCmdResp;

    private Timer timerTimeout;

    private int respStatus;

    private T sharkeyCmdResp;

    private static final byte sendDIR = 0x00;

    private byte cmdCode;
    private byte packetCount = 0;
    private byte length;
    private byte[] data;

    public void SharkeyCmd() {
    }


    public void setTradeId(byte tradeId) {
        this.tradeId = tradeId;

    }

    /**
     * Byte order: code, trade id, packet count, direction 0x00, length, payload. The length comes
     * from data.length, not the length field, and write(int) keeps only its low eight bits. E.g.
     * payload {0x05} gives six bytes ending 0x01 0x05; null gives five bytes ending 0.
     */
    public byte[] packSharkeyCmd() {
        ByteArrayOutputStream packout = new ByteArrayOutputStream();
        packout.write(getCmdCode());
        packout.write(getTradeId());
        packout.write(getPacketCount());
        packout.write(getSendDIR());

        if (data == null) {
            packout.write(0);
        } else {
            packout.write(data.length);
            try {
                packout.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return packout.toByteArray();
    }


    public byte getCmdCode() {
        return cmdCode;
    }


    public void setCmdCode(byte cmdCode) {
        this.cmdCode = cmdCode;
    }

    public byte getTradeId() {
        return tradeId;
    }

    public byte getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(byte packetCount) {
        this.packetCount = packetCount;
    }

    public byte getSendDIR() {
        return sendDIR;
    }

    public byte getLength() {
        return length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setLength(byte length) {
        this.length = length;
    }

    public int getReSendTimes() {
        return reSendTimes;
    }

    public void setReSendTimes(int reSendTimes) {
        this.reSendTimes = reSendTimes;

    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;

    }

    public T getSharkeyCmdResp() {
        return sharkeyCmdResp;
    }

    /**
     * A null argument reports timeout or cancel without overwriting a stored response; a non-null
     * one is cast unchecked to T. Either way the listener is cleared after notifying, so each
     * registration fires at most once.
     */
    public void setSharkeyCmdResp(BaseSharkeyCmdResp sharkeyCmdResp) {
        if (sharkeyCmdResp == null) {
            if (receiveCmdResp != null) {
                receiveCmdResp.receive(this);
                receiveCmdResp = null;
            }
        } else {

        this.sharkeyCmdResp = (T) sharkeyCmdResp;
            if (receiveCmdResp != null) {
                receiveCmdResp.receive(this);
                receiveCmdResp = null;
            }
        }
    }

    @Override
    public void toSend() {
        // Schedules only; the first attempt is not sent here. Since timerTimeout is never reset to
        // null, later calls on the same command do nothing, even after the timer was cancelled.
        if (timerTimeout == null) {
            timerTimeout = new Timer();
            timerTimeout.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    //超时未收到回应时重发，重发次数用完后按超时处理
                    if (reSendTimes > 0) {
                        reSendTimes--;
                        //超时重发
                        Log.d(TAG, "Resend");
                        bleSender.send(BaseSharkeyCmd.this);
                    } else {
                        //超时取消
                        Log.d(TAG, "Time out");
                        timerTimeout.cancel();
                        setRespStatus(RESP_TIMEOUT);

                        setSharkeyCmdResp(null);
                        removeFromSend(BaseSharkeyCmd.this);
                    }
                }
            }, timeout, timeout);
        }
    }

    @Override
    public void getResp() {
        // Stopping the timer here keeps a later timer run from resending or reporting a timeout
        // for a command that already has its response.
        if (timerTimeout != null) {
            timerTimeout.cancel();
            if (respStatus == RESP_TIMEOUT) {
                return;
            } else if (respStatus == REQ_CANCEL) {
                return;
            }
        }
    }

    @Override
    public void cancelSend() {
        //取消当前请求
        if (timerTimeout != null) {
            timerTimeout.cancel();
        }
        // The listener gets a null response; status REQ_CANCEL lets it tell this apart from a
        // timeout.
        setRespStatus(REQ_CANCEL);
        setSharkeyCmdResp(null);
    }

    private void removeFromSend(BaseSharkeyCmd<?> sharkeyCmd) {
        if (cmdTransceiver != null) {
            cmdTransceiver.removeSend(sharkeyCmd);
        }
    }

    public int getRespStatus() {
        return respStatus;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;

    }








    public void  setReceiveCmdResp(IReceiveCmdResp receiveCmdResp){
        this.receiveCmdResp = receiveCmdResp;
    }

    public IBleSender getBleSender() {
        return bleSender;
    }

    public void setBleSender(IBleSender bleSender) {
        this.bleSender = bleSender;

    }

    public CmdTransceiver getCmdTransceiver() {
        return cmdTransceiver;
    }

    public void setCmdTransceiver(CmdTransceiver cmdTransceiver) {
        this.cmdTransceiver = cmdTransceiver;
    }
}
