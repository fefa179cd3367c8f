package com.garbebex.sharkeysdk.packer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trade ids cycle from 1 to 255 and skip 0, which is reserved.
 */
public class TradeIdGen {
    private static final int MAX_VALUE = 0xFF;
    private static final int MIN_VALUE = 0x01;
    private static final int INIT_VALUE = 0x00; //0x00 for reserved.
    private static AtomicInteger atomic = new AtomicInteger(INIT_VALUE);



    public static byte genId(){

        // At 255 this wraps back to 1, and otherwise it adds 1, in one atomic step.
        return (byte) atomic.updateAndGet(id -> id >= MAX_VALUE ? MIN_VALUE : id + 1);
    }

    /**
     * This returns the last id handed out without advancing it, or 0 before the first call.
     */
    public static byte getId(){

        return atomic.byteValue();
    }
}
