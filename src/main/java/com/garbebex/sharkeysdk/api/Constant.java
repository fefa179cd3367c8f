/*
 * Gathers shared constants: card status words and record type codes as hex strings, APDU command
 * sequences as hex strings, step and calorie factors, and one-byte message codes for the band
 * protocol.
 */
package com.garbebex.sharkeysdk.api;

public class Constant {
    public static final String CARD_SUCCESS_CODE = "9000";
    /**
     * Holds only SW1, matching the 61xx case that is answered with GET RESPONSE.
     */
    public static final String CARD_RSP_CODE = "61";
    public static final String CARD_RECORD_TYPE_NULL1 = "00";
    public static final String CARD_RECORD_TYPE_CUSTOM2 = "09";
    public static final String CARD_RECORD_TYPE_RECHARGE = "02";
    public static final String CARD_RECORD_TYPE_CUSTOM1 = "06";
    /**
     * Some codes are lowercase (ff, 6a82, 6a83). String.equals is case-sensitive, so hex compared
     * against them must use the same case.
     */
    public static final String CARD_RECORD_TYPE_NULL2 = "ff";
    public static final String CARD_RECORD_MONEY80 = "80000000";
    public static final String CARD_APPLET_UNEXIST = "6a82";
    public static final String CARD_NOT_FINDREC_CODE = "6a83";
    
    //---跑动和走动的步距比率
    public static final float RUN_WALK_STEP_RATIO = 1.5f;

	/**
	 * Each SELECT (00A4) sets the file that the following commands work on, so the array must be
	 * sent in this order.
	 */
	public static final String[] APDU_QUERY_BALANCE_BEIJING = {"00A40000020005","00B0000504","00A40000021001","805C000204"};
	public static final int BALANCE_BEIJING_MAX = 999999;
	public static final int BALANCE_BEIJING_MIN = 99999;
	//------------------------------------------
	
	 ///----查询记录的APDU
	    public static final String[] APDU_QUERY_RECORD_BASE =
	    	{"00A40000021001","00B201C417","00B202C417","00B203C417","00B204C417",
	    		"00B205C417","00B206C417","00B207C417","00B208C417","00B209C417","00B20aC417"};
    //---默认的kcal和步长系数
    public static final float DEFAULT_KCAL_WEIGHT = 0.75f;
    public static final float DEFAULT_STEP_LEN_WEIGHT = 2.8f;
    
    //--------------msg code
    public static final byte pedometerCode = 0x03;//计步器
    public static final byte timeSyncCode = 0x06;//时间同步
    public static final byte bluetoothHandCode = 0x0A;//蓝牙握手
    public static final byte bluetoothPariedCode = 0x16;//蓝牙配对
    public static final byte bluetoothCityCode = 0x1E;//蓝牙城市码
    public static final byte remainingBatteryPowerCode = 0x1D;//剩余电量
    public static final byte bluetoothQurySerNum = 0x19;//蓝牙查询手环序列号
    public static final byte bluetoothFireWareVersion = 0x1A;//蓝牙查询手环固件版本
    /**
     * Has the same value, 0x19, as bluetoothQurySerNum, so both cannot appear as labels in one
     * switch.
     */
    public static final byte deviceNumberCode = 0x19;//设备序列号
    public static final byte apduCode = 0x08;//APDU传输
    
    ///-------步距相关
    public static final float STEP_RATIO = 0.1f;

}
