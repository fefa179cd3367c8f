/*
 * Decodes a step-history reply into a list of records. After validating the length byte it copies
 * the payload and reads it 7 bytes at a time, each record holding an index, a two-byte count and a
 * four-byte step total. The list is empty when the length check fails or for the no-argument
 * constructor.
 */
package com.garbebex.sharkeysdk.packer;

import android.util.Log;

import com.garbebex.sharkeysdk.utils.HexSupport;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PedoSharkeyCmdResp extends BaseSharkeyCmdResp {

    private byte length;

    private byte i;

    private byte j;

    ByteArrayInputStream arrayInputStream;

    DataInputStream inputStream;

    public class pedoRecData {
        byte index;
        short times;
        int steps;

        public pedoRecData() {
        }

        public int getSteps() {
            return steps;
        }
    }

    public PedoSharkeyCmdResp() {
    }

    public PedoSharkeyCmdResp(byte[] receData) {
        setCmdCode(receData[0]);
        setTradeId(receData[1]);

        if (!judgeReceiveData(receData)) {
            Log.e("receData", "receData length error");
        }

        // The length byte is signed, so payloads over 127 bytes are refused and the list stays
        // empty.
        if (receData.length < 5 || receData[4] < 0 || receData[4] > receData.length - 5) {
            Log.e("receData", "receData length error");
            length = 0;
            return;
        }

        //解析蓝牙数据包
        length = receData[4];

        byte[] pdmBytes = new byte[length];
        System.arraycopy(receData, 5, pdmBytes, 0, length);


        //每7个字节一条计步记录，逐条解析
        for (i = 0; i < (byte) (length / 7); i++) {
            try {
                pedoRecData mpedoRecData = new pedoRecData();
                mpedoRecData.index = pdmBytes[i * 7];
                byte[] times = new byte[2];

                for (j = 0; j < 2; j++) {
                    times[j] = pdmBytes[i * 7 + 1 + j];
                }
                arrayInputStream = new ByteArrayInputStream(times);
                inputStream = new DataInputStream(arrayInputStream);
                // DataInputStream reads big-endian, so reverseBytes turns bytes 34 12 into 0x1234;
                // values above 0x7FFF read as negative shorts.
                mpedoRecData.times = Short.reverseBytes(inputStream.readShort()); // 字节序转换，数据为低位在前

                byte[] perdaysteps = new byte[4];
                for (j = 0; j < 4; j++) {
                    perdaysteps[j] = pdmBytes[i * 7 + 3 + j];
                }

                arrayInputStream = new ByteArrayInputStream(perdaysteps);
                inputStream = new DataInputStream(arrayInputStream);
                // E.g. bytes 10 27 00 00 become 0x2710, 10000 steps.
                mpedoRecData.steps = Integer.reverseBytes(inputStream.readInt()); // 字节序转换，数据为低位在前
                pedoRecDatalist.add(mpedoRecData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] getHexRes() {
        //返回数据
        return HexSupport.toBytesFromHex("FF01020304");
    }

    /**
     * Field initializers run before the constructor body, so this list exists by the time the
     * constructor adds records, even though it is declared below it.
     */
    List<pedoRecData> pedoRecDatalist = new ArrayList<>();

    public List<pedoRecData> getPedoRecDatalist() {
        return pedoRecDatalist;
    }

    @Override
    public void setStateFlag(int stateflag) {

    }

    @Override
    public int getStateFlag() {
        return 0;
    }
}
