/*
 * Holds the SDK's shared constants and process-wide state for talking to a Bluetooth wristband.
 * The constants are integer Handler message codes, Intent action strings, keys for extras and
 * stored preferences, single-byte command codes, and timing and size values. Most of these are
 * static finals compared by value, so changing one breaks any sender, receiver or saved entry that
 * uses the old value. A separate group of non-final statics holds shared state: device-kind names,
 * channel flags, city code, version strings and transfer counters. These start at the defaults
 * given here and can be reassigned from anywhere. The few methods are stateless helpers that
 * decode raw bytes from the band into strings or numbers, render bytes as spaced hex text, and
 * build the fixed four-byte channel commands.
 */
package com.garbebex.sharkeysdk.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.garbebex.sharkeysdk.networkCommunication.HttpUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every field and method is static, so the class works as a global namespace. Its mutable statics
 * are one copy shared by every caller in the process.
 */
public class Utils {
	/**
	 * LOGGER and TAG both derive from the simple class name "Utils", so output from either carries
	 * the same label.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(Utils.class.getSimpleName());
	public static final String TAG = Utils.class.getSimpleName();
	/*---------------------handler的各种message code标志--------------------------------*/
	public static final int MESSAGE_SETCHARACTER_FINISH = 32;  //发送蓝牙特征码完毕
	/**
	 * Every MESSAGE_ and MESAGE_ code in this class has a distinct value, so a Handler switch can
	 * tell them apart. The values sit in scattered, unordered groups: 32–61, 62–69 except 64,
	 * 72–73, 80–88 and 96–123. A new code must avoid all of them. The four codes spelled MESAGE_
	 * must be referenced by that exact spelling.
	 */
	public static final int MESSAGE_SEND_BLUETOOTHGATT = 33;
	public static final int MESSAGE_BLUETOOTH_CONNECT_SUCCESS = 34; //蓝牙连接成功
	public static final int MESSAGE_SEND_SOCKET = 35;
	public static final int MESAGE_ACTIVE_DISCONNECT = 36;
	public static final int MESAGE_PASSIVE_DISCONNECT = 37;
	public static final int MESAGE_BLE_PASSIVE_DISCONNECT = 38;
	public static final int MESAGE_BLE_ACTIVE_DISCONNECT = 39;
	public static final int MESSAGE_SEND_DATA_TO_SENDDATATHREAD = 40;
	public static final int MESSAGE_SEND_AGAIN = 41;
	public static final int MESSAGE_RESPONSE_CORRECT = 42;
	public static final int MESSAGE_NOT_RESPONSE_ALARM = 43;
	public static final int MESSAGE_NOT_RESPONSE_PEDOMETER = 44;
	public static final int MESSAGE_CLEAR_DATA_LIST = 45;
	public static final int MESSAGE_SEND_DATA_CODE = 46;
	public static final int MESSAGE_READ_OBJECT = 47;
	public static final int MESSAGE_RESPONSE_ALARM = 48;
	public static final int MESSAGE_BLUETOOTHSTATE = 49; //蓝牙状态
	public static final int MESSAGE_SCAN_OR_PAIRED_DEVICE = 50;
	public static final int MESSAGE_NO_DEVICE = 51;
	public static final int MESSAGE_NO_PAIRED_DEVICE = 52;
	public static final int MESSAGE_BOND_STATE_CHANGED = 53;
	public static final int MESSAGE_NEW_SMS = 54; //来短信
	public static final int MESSAGE_NEW_PHONE = 55;
	public static final int MESSAGE_LAST_NEWS = 56;
	public static final int MESSAGE_NEXT_NEWS = 57;
	public static final int MESSAGE_NEWS_BACK = 58;
	public static final int MESSAGE_SEND_EVENT_REMINDER = 59;
	public static final int MESAGE_DISCONNECT = 60;
	public static final int MESSAGE_GET_BLE_DEVICE = 61;
	
	public static final int MESSAGE_PHONE_RESPONSE_TIMER_IS_UP = 65; //手机查找超时
	public static final int MESSAGE_SEND_BLUETOOTH_GATT = 66;
	
	/** 判断接手环类型 */
	public static final int MESSAGE_DEVICE_KIND_SHARKEY_I = 72;
	/**
	 * The device-kind codes are 72, 73 and 80 here, plus 88 for the BL kind declared further down.
	 * They share the same int space as every other message code.
	 */
	public static final int MESSAGE_DEVICE_KIND_SHARKEY_B = 73;
	public static final int MESSAGE_DEVICE_KIND_SHARKEY_P = 80;

	public static final int MESSAGE_DEVICE_CHANGE_NAME_RESPONSE_SUCCESS = 81; 
	public static final int MESSAGE_NO_RESPONSE_TO_RESTART_CONNECT = 82;
	public static final int MESSAGE_SHOW_UPDATE_APP_DIALOG = 83; //弹出更新对话框
	public static final int MESSAGE_SHOW_NO_NEDD_UPDATE_APP_DIALOG = 84; //弹出不需要更新对话框
	public static final int MESSAGE_SHOW_NO_SD_CARD = 85; //弹出没有sd对话框
	public static final int MESSAGE_DELAY_TO_CONNECT_BLE = 86; //延时请求蓝牙连接
	public static final int MESSAGE_SHOW_UPDATE_APP_ERROR_DIALOG = 87; //弹出更新app失败对话框
	
	//判断绑定时候设备的类型（包括测试设备）
	public static final String SHARKEY_I_NAME_SHARKEY = "Sharkey";
	public static final String SHARKEY_I_NAME_WD = "WD";
	public static final int MESSAGE_DEVICE_KIND_SHARKEY_BL = 88;
	
	//切换蓝牙连接模式---低功耗还是极速模式
	public static final int MESSAGE_BLE_SPEED_MODE_QUERY = 120;
	public static final int MESSAGE_BUILD_FAST_CONNECT = 119;
	public static final int MESSAGE_BLE_FAST_SPEED_MODE_QUERY = 121;
	public static final int MESSAGE_BLE_SLOW_SPEED_MODE_QUERY = 122;
	public static final int MESSAGE_CLEAR_SENDLIST = 123;
	
	//切换蓝牙发送时间间隔---短时间或者长时间间隔
	public static final int MESSAGE_SEND_SCANCALLBACK = 68;//切换蓝牙回调发送间隔时间
	public static final int MESSAGE_SCAN_FINISH = 67;//蓝牙接手环扫描完毕
	public static final int MESSAGE_REQUEST_REFRESH_SLEEP_DATA = 69;//通知需要重新刷新数据
	
	
	public static final int MESSAGE_SEND_LOOK_FOR_PHONE_REQUEST_TO_WATCH = 63; //向手环端表请求
	public static final int MESSAGE_REQUEST_REFRESH_PEDOMETER_DATA = 62; //向手环端请求 计步 是否有删改的 数据需要刷新 -- 例如改了目标步数
	
	/**
	 * 112 and 114–116 relate to emergency and APDU responses. 113 is taken by the upload/download
	 * database operation code declared above.
	 */
	public static final int MESSAGE_EMERGENCY_RESPONSE = 112;
	public static final int MESSAGE_OPEN_APDU_NO_RESPONSE = 114;
	public static final int MESSAGE_CLOSE_APDU_NO_RESPONSE = 115;
	public static final int MESSAGE_OTHER_APDU_NO_RESPONSE = 116;
	
	public static final int MESSAGE_START_THIRD_APP = 117;
	public static final int MESSAGE_SHOW_UPDATE_PLUGIN_DIALOG = 118; //城市平台更新确认
	
	public static final int MESSAGE_OPEN_APDUCHANNEL_SUCCESS = 96;
	public static final int MESSAGE_OPEN_APDUCHANNEL_FAILURE = 97;
	public static final int MESSAGE_CLOSE_APDUCHANNEL_SUCCESS = 98;
	public static final int MESSAGE_CLOSE_APDUCHANNEL_FAILURE = 99;
	public static final int MESSAGE_SEND_APDU_DATA = 100;
	public static final int MESSAGE_INITIAL_CALLBACK = 101;
	
	/** 开关通道 */
	public static final int MESSAGE_OPEN_CHANNEL = 102;
	/**
	 * Opening and closing the channel use 102 and 103, apart from the APDU channel success and
	 * failure codes 96–99.
	 */
	public static final int MESSAGE_CLOSE_CHANNEL = 103;
	
	/** 开关微信计步器 */
	public static final int MESSAGE_SHARKEY_B_PEDOMETER_SWITCH = 104;
	
	/** 向服务器传递蓝牙手环以及个人信息等数据 */
	public static final int MESSAGE_SYN_UPLOAD_DATA_TO_SERVER = 105;
	/** 恢复数据 */
	public static final int MESSAGE_SYN_DOWNLOAD_DATA_FROM_SERVER = 106;
	/** 上传服务器数据完成 */
	public static final int MESSAGE_SYN_UPLOAD_DATA_FINISH = 107;
	/** 下载解析服务器数据完成 */
	public static final int MESSAGE_SYN_DOWNLOAD_DATA_FINISH = 108;
	
	/** 恢复运动数据 */
	public static final int MESSAGE_SYN_DOWNLOAD_MOTION_DATA_FROM_SERVER = 109;
	/** 下载解析运动数据完成 */
	public static final int MESSAGE_SYN_DOWNLOAD_MOTION_FINISH = 110;
	
	/** 向服务器传递蓝牙手环以及个人信息等数据 */
	public static final int MESSAGE_SYN_UPLOAD_ALL_DATA_TO_SERVER = 111;
	/** 上传下载数据库操作 */
	public static final int MESSAGE_SYN_UPLOAD_DOWNLOAD_DATABASE_OPERATION = 113;
	
	/**
	 * Action strings are Intent action names. A receiver matches on the string value, not on the
	 * field name, so the "_II" suffix many of them carry must be kept exactly as written when
	 * sending or filtering.
	 */
	public static final String ACTION_GET_SHARKEY_B_PEDOMETER_SWITCH_SUCCESS = "ACTION_GET_SHARKEY_B_PEDOMETER_SWITCH_SUCCESS_II";
	
	/**
	 * These four, and the two just below, have no "_II" suffix, so a filter built on a suffixed
	 * spelling would never match them.
	 */
	public static final String ACTION_QUERY_CITY_CODE = "ACTION_QUERY_CITY_CODE";
	public static final String ACTION_OPEN_CHANNEL_NO_RECEIVE = "ACTION_OPEN_CHANNEL_NO_RECEIVE";
	public static final String ACTION_OLDVERSION_VERSION_NOT_RECEIVE = "ACTION_OLDVERSION_VERSION_NOT_RECEIVE";
	public static final String ACTION_CITYAREA_CODE_NOT_RECEIVE = "ACTION_CITYAREA_CODE_NOT_RECEIVE";
	
	public static final String ACTION_START_QUERY_CITY_BALANCE = "ACTION_START_QUERY_CITY_BALANCE";
	public static final String ACTION_CITYAREA_CODE_RESPONSE = "ACTION_CITYAREA_CODE_RESPONSE";
	
	/**
	 * Unlike the city-code actions above, these four balance and channel actions do carry the
	 * "_II" suffix.
	 */
	public static final String ACTION_QUERY_BALANCE_NULL = "ACTION_QUERY_BALANCE_NULL_II";
	public static final String ACTION_CLOSE_CHANNEL_NO_RECEIVE = "ACTION_CLOSE_CHANNEL_NO_RECEIVE_II";
	public static final String ACTION_OPEN_CHANNEL_FAILURE = "ACTION_OPEN_CHANNEL_FAILURE_II";
	public static final String ACTION_QUERY_BALANCE = "ACTION_QUERY_BALANCE_II";
	
	/**点击断开连接*/
	public static final String ACTION_CLICK_TO_DISCONNECT_BLUETOOTH_CONNECT = "ACTION_CLICK_TO_DISCONNECT_BLUETOOTH_CONNECT_II";
	public static final String ACTION_CLICK_TO_DISCONNECT_BLE_CONNECT = "ACTION_CLICK_TO_DISCONNECT_BLE_CONNECT_II";
	
	/**最新事件提醒*/
	public static final String ACTION_LATEST_EVENT_REMINDER = "ACTION_LATEST_EVENT_REMINDER_II";
	
	/**闹钟同步*/
	public static final String ACTION_ALARM_SYNC = "ACTION_ALARM_SYNC_II";
	
	/** 更新闹钟数据列表 */
	public static final String ACTION_ALARM_RECEIVER = "ACTION_ALARM_RECEIVER_II";
	
	/**慢速发送请求*/
	public static final String ACTION_SLOW_SPEED_REQUEST = "ACTION_SLOW_SPEED_REQUEST";
	/**用户解绑设备*/
	public static final String ACTION_USER_CANCEL_PAIRED = "ACTION_USER_CANCEL_PAIRED_II";
	/**紧急短信已送达*/
	public static final String ACTION_EMERGENCY_DELIVERED_SMS = "ACTION_EMERGENCY_DELIVERED_SMS_II";
	/**紧急短信已发送*/
	public static final String ACTION_EMERGENCY_SENT_SMS = "ACTION_EMERGENCY_SENT_SMS_II";
	
	/**显示通知提示*/
	public static final String ACTION_TOAST_SHOW_NOTIFICATION = "ACTION_TOAST_SHOW_NOTIFICATION_II";
	
	/**侧滑菜单点击首页*/
	public static final String ACTION_SLIDE_MENU_CLICK_HOME_PAGE = "ACTION_SLIDE_MENU_CLICK_HOME_PAGE_II";
	/**绑定成功*/
	public static final String ACTION_DO_BIND_SUCCESS = "ACTION_DO_BIND_SUCCESS_II";
	/**无网络绑定失败*/
	public static final String ACTION_DO_BIND_FAILURE_FOR_NONETWORK = "ACTION_DO_BIND_FAILURE_FOR_NONETWORK_II";
	/**短信监听相关*/
	public static final String ACTION_CANCEL_SMS_CONTENTOBSERVER_METHOD = "ACTION_CANCEL_SMS_CONTENTOBSERVER_METHOD_II";
	public static final String ACTION_CANCEL_SMS_BROADCAST_METHOD = "ACTION_CANCEL_SMS_BROADCAST_METHOD_II";
	public static final String ACTION_NEW_SMS_CONTENTOBSERVER = "ACTION_NEW_SMS_CONTENTOBSERVER_II";
	public static final String ACTION_INIT_SMS_BROADCAST = "ACTION_INIT_SMS_BROADCAST_II";
	/**广播接受来短信action*/
	public static final String ACTION_NEW_SMS_BROADCAST = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * ACTION_NEW_SMS_BROADCAST above and ACTION_PHONE_STATE below are platform action strings sent
	 * by Android itself. The *_TYPE_SET actions beside them are app-defined.
	 */
	public static final String ACTION_NEW_SMS_TYPE_SET = "ACTION_NEW_SMS_TYPE_SET_II"; //来短信提醒
	/**广播接受来电*/
	public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
	public static final String ACTION_NEW_PHONE_TYPE_SET = "ACTION_NEW_PHONE_TYPE_SET_II"; //来电提醒
	public static final String ACTION_NEW_PHONE_CALL_STATE_RINGING = "ACTION_NEW_PHONE_CALL_STATE_RINGING_II";
	/** 刷新提醒事件界面 */
	public static final String ACTION_EVENT_REMINDER_SYN_DOWNLOAD_REFRESH = "ACTION_EVENT_REMINDER_SYN_DOWNLOAD_REFRESH_II";
	
	/**旧手环设置闹钟提醒下次响应时间*/
	public static final String ACTION_ALARM_REFRESH_CURSOR = "ACTION_ALARM_REFRESH_CURSOR";
	
	/**刷新事件提醒*/
	public static final String ACTION_MANAGER_EVENT_REMINDER_REFRESH = "ACTION_MANAGER_EVENT_REMINDER_REFRESH_II";
	
	/**事件提醒刷新列表*/
	public static final String ACTION_EVENT_HAVE_TO_REMINDER_ID_CHANGE = "ACTION_EVENT_HAVE_TO_REMINDER_ID_CHANGE_II";
	
	/**设置事件提醒的日期、时间、重复及间隔日期*/
	public static final String ACTION_EVENT_REMINDER_TYPE_SET = "ACTION_EVENT_REMINDER_TYPE_SET_II";
		/**事件提醒来自-闹钟-模式-提醒事件*/
		public static final String rule_only_once =  "rule_only_once";//仅一次
		/**
		 * Repeat rules are stored or passed as these exact lowercase strings, and each rule_
		 * constant's value equals its field name.
		 */
		public static final String rule_every_day =  "rule_every_day";//每天
		public static final String rule_every_week =  "rule_every_week";//每周
		public static final String rule_every_month =  "rule_every_month"; //每月
		public static final String rule_every_year =  "rule_every_year"; //每年
	/**事件提醒设定时间到*/
	public static final String ACTION_EVENT_REMINDER_TIME_IS_UP = "ACTION_EVENT_REMINDER_TIME_IS_UP_II";
	
	/**默认发送code*/
	public static final int defaultSendCode = 100;
	
	/** 设置提醒事件广播 */
	public static final String ACTION_ADD_EVENT_REMINDER = "ACTION_ADD_EVENT_REMINDER_II";
	public static final String ACTION_DELETE_EVENT_REMINDER = "ACTION_DELETE_EVENT_REMINDER_II";
	public static final String ACTION_EDIT_EVENT_REMINDER = "ACTION_EDIT_EVENT_REMINDER_II";
	
	/**
	 * These three pairing actions have no "_II" suffix, unlike most of their neighbours.
	 */
	public static final String ACTION_USER_DISAGREE_PAIRED_TO_DISCONNECT_BL_CONNECT = "ACTION_USER_DISAGREE_PAIRED_TO_DISCONNECT_BL_CONNECT";
	public static final String ACTION_USER_BL_PAIRED_SUCCESS = "ACTION_USER_BL_PAIRED_SUCCESS";
	public static final String ACTION_USER_BL_PAIRED_USER_AGREE = "ACTION_USER_BL_PAIRED_USER_AGREE";
	
	/*-----------------------------有关蓝牙广播的相关String---------------------------------*/
	public static final String ACTION_BLE_CONNECT_CANCEL = "ACTION_BLE_CONNECT_CANCEL";//广播手动取消连接
	public static final String ACTION_USER_HEAD_PICTURE_CHANGE = "ACTION_USER_HEAD_PICTURE_CHANGE_II";//用户修改了头像
	public static final String ACTION_CHECK_TOKEN_FAILED = "ACTION_CHECK_TOKEN_FAILED_II";//token验证失败
	public static final String ACTION_NO_PAIRED_DEVICE = "ACTION_NO_PAIRED_DEVICE_II";//点击连接时候没有配对设备，提示绑定
	public static final String ACTION_ALARM_MANAGEMENT = "ACTION_ALARM_MANAGEMENT";//服务给闹钟界面发送刷新闹钟列表广播
	public static final String ACTION_ALARM_MANAGEMENT_INDEX = "ACTION_ALARM_MANAGEMENT_INDEX";//服务给闹钟界面发送刷新闹钟下一个响应广播
	
	public static final String ACTION_SEND_PAIRED_AGAIN = "ACTION_SEND_PAIRED_AGAIN_II";//发送再次配对
	public static final String ACTION_SEND_DEVICE_CHANGE_NAME = "ACTION_SEND_DEVICE_CHANGE_NAME_II";//发送数据，修改设备name
	public static final String ACTION_DEVICE_CHANGE_NAME_SUCCESS = "ACTION_DEVICE_CHANGE_NAME_SUCCESS_II";//修改设备name成功
	public static final String ACTION_EDIT_PAIRED_SUCCESS = "ACTION_EDIT_PAIRED_SUCCESS_II";//配对更换设备
	public static final String ACTION_DEVICEBIND_SUCCESS = "ACTION_DEVICEBIND_SUCCESS_II";//服务给js发送设备 绑定成功
	public static final String ACTION_DEVICE_BIND_NETERROR = "ACTION_DEVICE_BIND_NETERROR_II";//服务给js发送设备 绑定失败
	
	public static final String ACTION_BUILD_BLE_CONNECT = "ACTION_BUILD_BLE_CONNECT_II";//手动尝试BLE连接Sharkey设备
	public static final String ACTION_BUILD_BLUETOOTH_CONNECT = "ACTION_BUILD_BLUETOOTH_CONNECT_II";//手动尝试bluetooth连接Sharkey设备
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_II";
	public static final String ACTION_CHARACTER_SET_FINISH = "ACTION_CHARACTER_SET_FINISH_II";
	public static final String ACTION_BLUETOOTH_OPEN = "ACTION_BLUETOOTH_OPEN_II";
	public static final String ACTION_BLUETOOTH_CLOSED = "ACTION_BLUETOOTH_CLOSED_II";
	public static final String ACTION_BLUETOOTH_CONNECT_SUCCESS = "ACTION_BLUETOOTH_CONNECT_SUCCESS_II";
	public static final String ACTION_APP_AND_WATCH_DATA_SYNCING = "ACTION_APP_AND_WATCH_DATA_SYNCING_II";
	public static final String ACTION_APP_AND_WATCH_DATA_SYN_SUCCESS = "ACTION_APP_AND_WATCH_DATA_SYN_SUCCESS_II";
	public static final String ACTION_BINDED_BY_OTHER_USER = "ACTION_BINDED_BY_OTHER_USER_II";
	/**
	 * TIME_SET and TIMEZONE_CHANGED are Android system broadcasts, so their values must match the
	 * platform strings exactly.
	 */
	public static final String ACTION_TIME_CHANGED_ACTION = "android.intent.action.TIME_SET";//时间被手动更改
	public static final String ACTION_TIMEZONE_CHANGED_ACTION = "android.intent.action.TIMEZONE_CHANGED";//时区改变
	public static final String ACTION_DISCONNECTED = "ACTION_DISCONNECTED_II";
	/**
	 * Both values differ from their field names: "ACTION_CONNECTING_WAITING_II" and
	 * "ACTION_CONNECTED_II". Senders and receivers must agree on the value, not on the name.
	 */
	public static final String ACTION_CLICK_CONNECTING_WAITING = "ACTION_CONNECTING_WAITING_II";
	public static final String ACTION_CLICK_CONNECTED = "ACTION_CONNECTED_II";
	public static final String ACTION_NO_DEVICE = "ACTION_NO_DEVICE_II";
	public static final String ACTION_PAIRED_SUCCESS_TO_BIND_DEVICE = "ACTION_PAIRED_SUCCESS_TO_BIND_DEVICE_II";
	public static final String ACTION_SEND_PAIRED = "ACTION_SEND_PAIRED_II";
	public static final String ACTION_PARIE_CONTACT = "ACTION_PARIE_CONTACT_II";
	/**
	 * RESPOND_VIA_MESSAGE and NEW_OUTGOING_CALL are also platform action names, not app-defined
	 * ones.
	 */
	public static final String ACTION_RESPOND_VIA_MESSAGE = "android.intent.action.RESPOND_VIA_MESSAGE";
	public static final String ACTION_NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	
	/** 网络状态广播 */
	public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * ACTION_NETWORK_CHANGE above is the platform connectivity broadcast. These two are
	 * app-defined and carry "_II".
	 */
	public static final String ACTION_NETWORK_CLOSE = "ACTION_NETWORK_CLOSE_II";
	public static final String ACTION_NETWORK_OPEN = "ACTION_NETWORK_OPEN_II";
	
	/**发送请求手环剩余电量数据*/
	public static final String ACTION_REQUEST_REMAINNING_VATTERY_POWER = "ACTION_REQUEST_REMAINNING_VATTERY_POWER_II";
	/**接收手环剩余电量数据*/
	public static final String ACTION_RECEIVE_REMAINNING_VATTERY_POWER = "ACTION_RECEIVE_REMAINNING_VATTERY_POWER_II";
	/**切换到计步数据*/
	public static final String ACTION_REQUEST_REFRESH_PEDOMETER_DATA = "ACTION_REQUEST_REFRESH_PEDOMETER_DATA_II";
	/**返回计步刷新数据*/
	public static final String ACTION_GET_REFRESH_PEDOMETER_DATA = "ACTION_GET_REFRESH_PEDOMETER_DATA_II";
	/**切换到睡眠数据统计*/
	public static final String ACTION_REQUEST_REFRESH_SLEEP_DATA = "ACTION_REQUEST_REFRESH_SLEEP_DATA_II";
	/**返回睡眠数据*/
	public static final String ACTION_GET_REFRESH_SLEEP_DATA = "ACTION_GET_REFRESH_SLEEP_DATA_II";
	/**同步上传本地数据到服务器*/
	public static final String ACTION_SYN_UPLOAD_DATA_TO_SERVER = "ACTION_SYN_UPLOAD_DATA_TO_SERVER_II";
	/**同步下载服务器数据到本地*/
	public static final String ACTION_SYN_DOWNLOAD_DATA_TO_SERVER = "ACTION_SYN_DOWNLOAD_DATA_TO_SERVER_II";
	/**蓝牙手环BL内睡眠数据打开*/
	public static final String ACTION_SHARKEY_BL_OPEN_SLEEP = "ACTION_SHARKEY_BL_OPEN_SLEEP";
	/**保存蓝牙BLE手环睡眠数据，再保存计步数据，并设置睡眠数据以及计步数据打开*/
	public static final String ACTION_SHARKEY_BL_OPEN_PEDOMETER = "ACTION_SHARKEY_BL_OPEN_PEDOMETER";
	/**发送服务器恢复数据完毕*/
	public static final String ACTION_DOWNLOAD_DEVICE_FINISH = "ACTION_DOWNLOAD_DEVICE_FINISH_II";
	/**发送恢复数据开始，弹出恢复数据弹窗*/
	public static final String ACTION_DOWNLOAD_START = "ACTION_DOWNLOAD_START_II";
	/** 设置睡眠数据打开带传入的参数 */
	public static final String BL_SLEEP = "bl_sleep";
	/** 设置计步数据打开带传入的参数 */
	public static final String BL_PEDOMETER = "bl_pedometer";
	/**跳转到配对界面 */
	public static final String ACTION_TENT_TO_PAIRED_ACTIVITY = "ACTION_TENT_TO_PAIRED_ACTIVITY_II";
	/** 查找手机监听广播 */
	public static final String ACTION_SEND_LOOK_FOR_PHONE_REQUEST_TO_WATCH = "ACTION_SEND_LOOK_FOR_PHONE_REQUEST_TO_WATCH_II";
	public static final String ACTION_WATCH_CANCEL_LOOK_FOR_PHONE = "ACTION_WATCH_CANCEL_LOOK_FOR_PHONE_II";
	
	public static final String ACTION_UPDATA_DEVICE_BRACELET_INFORMATION = "ACTION_UPDATA_DEVICE_BRACELET_INFORMATION_II";
	public static final String ACTION_UPDATA_DEVICE_NUMBER_INFORMATION = "ACTION_UPDATA_DEVICE_NUMBER_INFORMATION_II";
	public static final String ACTION_SHARKEY_B_PEDOMETER_SWITCH = "ACTION_SHARKEY_B_PEDOMETER_SWITCH_II";
	public static final String ACTION_GET_SHARKEY_BL_MOTION_STATE_SUCCESS = "ACTION_GET_SHARKEY_BL_MOTION_STATE_SUCCESS";
	public static final String ACTION_SYN_PEDOMETER_GOAL_STEPS_TO_WATCH = "ACTION_SYN_PEDOMETER_GOAL_STEPS_TO_WATCH_II";
	public static final String ACTION_SYN_UPLOAD_ALL_DATA_TO_SERVER = "ACTION_SYN_UPLOAD_ALL_DATA_TO_SERVER_II";
	public static final String ACTION_TO_CONNECT_FROM_DEVICE_INFORMATION = "ACTION_TO_CONNECT_FROM_DEVICE_INFORMATION_II";
	
	/** 广播携带数据的key */
	public static final String action_key_look_for_phone_data = "action_key_look_for_phone_data";
	/**
	 * Each extra key's value equals its field name, so putting and getting through these constants
	 * stays in step.
	 */
	public static final String action_key_pedometer_data = "action_key_pedometer_data";
	public static final String action_key_remainning_battery_power = "action_key_remainning_battery_power";
	public static final String action_key_sleep_data = "action_key_sleep_data";
	public static final String action_key_toast_notification = "action_key_toast_notification";
	
	/** Intent及存储使用的key */
	public static final String ALARM_TIME = "ALARM_TIME";
	/**
	 * The CONNECTED_ and CONNECTING_ keys use camelCase values that differ from their upper-case
	 * field names, and only the two device keys carry "_II". Always look these keys up through the
	 * constants.
	 */
	public static final String APP_VERSION = "APP_VERSION";
	public static final String BLE_DEVICE = "BLE_DEVICE_II";
	public static final String BLUETOOTH_DEVICE = "BLUETOOTH_DEVICE_II";
	public static final String SHARKEY_KIND = "SHARKEY_KIND";
	public static final String CONNECTED_ADDRESS = "connectedAddress";
	public static final String CONNECTED_NAME = "connectedName";
	public static final String CONNECTING_ADDRESS = "connectingAddress";
	public static final String CONNECTING_NAME = "connectingName";
	
	/** 蓝牙线程名称 */
	public static final String BLUETOOTHCONNECT_THREAD_NAME = "connectThread_II";
	public static final String BLUETOOTHRECEIVE_THREAD_NAME = "receiveThread_II";
	
	/** 开关状态 */
	public static final String B_CLOSE = "close";
	/**
	 * Switch state is held as the words "close" and "open", so it is compared as a string rather
	 * than as a boolean.
	 */
	public static final String B_OPEN = "open";
	
	/** 是否提醒 */
	public static final int NOTICE_YES = 1;
	/**
	 * Neither NOTICE_ value is 0, so an int left at its default of 0 matches neither.
	 */
	public static final int NOTICE_NO = 2;
	
	/** 连接状态 */
	public static final int STATE_DISCONNECTED = 0;
	/**
	 * STATE_ values run 0, 1, 2 from disconnected to connected, so an int left at its default
	 * reads as disconnected.
	 */
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	
	/********************************关于异常抛出消息常量类**********************************/
	public static final String ACTION_EXIT_LOGIN = "ACTION_EXIT_LOGIN_II";
	public static final String ACTION_DEVICE_TOKEN_ERROR = "ACTION_DEVICE_TOKEN_ERROR_II";
	
	// 手环绑定的设备类型
	public static String SHARKEY_I;
	/**
	 * The five device-kind names are non-final and have no initializer, so each stays null until
	 * something assigns it.
	 */
	public static String SHARKEY_B;
	public static String SHARKEY_M;
	public static String SHARKEY_BL;
	public static String SHARKEY_P;
	
	public static final String SharedPreferences_File = "applicationFile";
	
	/**
	 * Stored entries are looked up by these values. Changing a value makes entries saved under the
	 * old key unreachable through the new one.
	 */
	public static final String XML_NATIONCODE = "xml_nationcode";
	public static final String XML_ACCOUNT = "xml_account";
	public static final String XML_PASSWORD = "xml_password";
	public static final String XML_LAST_EVENT_ID= "xml_last_event_id";
	/**
	 * The value is "xml_last_event_conten", without the final t. It must stay as written to keep
	 * reading entries already saved under it.
	 */
	public static final String XML_LAST_EVENT_CONTENT= "xml_last_event_conten";
	public static final String XML_LAST_DeviceAdress= "XML_LAST_DeviceAdress";
	public static final String XML_LAST_UserId= "XML_LAST_UserId";
	public static final String XML_LAST_CityCode= "XML_LAST_CityCode";
	public static final String XML_LAST_AppVersion= "XML_LAST_AppVersion";
	public static final String XML_LAST_CosVersion= "XML_LAST_CosVersion";
	public static final String XML_LAST_MobileModel= "XML_LAST_MobileModel";
	public static final String XML_LAST_MobileOsVersion= "XML_LAST_MobileOsVersion";
	public static final String XML_LAST_FirmWareVersion= "XML_LAST_FirmWareVersion";
	public static final String XML_COPY_EVENT_TO_ONE_TABLE = "xml_copy_event_to_one_table";
	public static final String XML_SHOW_DEVICE_KIND = "xml_show_device_kind";
	public static final String XML_COPY_PEDOMETER_AND_SLEEP = "xml_copy_pedometer_and_sleep";
	/**
	 * These two values differ from their field names ("xml_switch_pedometer" and
	 * "xml_motion_state_for_bl"), so access them only through the constants.
	 */
	public static final String XML_SWITCH_PEDOMETER_FOR_SHARKEY_B = "xml_switch_pedometer";
	public static final String XML_MOTION_STATE_FOR_SHARKEY_BL = "xml_motion_state_for_bl";
	public static final String XML_USEID = "xml_useId";
	
	public static final String XML_HAS_COPY_DB_DATA = "xml_has_copy_db_data";
	public static final String XML_HAVE_DOWNLOAD_SERVER_DATA = "xml_have_download_server_data";
	public static final String XML_TOKEN = "xml_token";
	public static final String XML_LAST_SYN_TIME = "xml_last_syn_time";
	
	public static final String SHOW_ALL_KIND_ACCOUNT = "SHOW_ALL_KIND_ACCOUNT_PLACEHOLDER";
	public static final String SHOW_ALL_KIND_PASSWORD = "SHOW_ALL_KIND_PASSWORD_PLACEHOLDER";
	public static final String SHOW_DEFINED_KIND_ACCOUNT = "SHOW_DEFINED_KIND_ACCOUNT_PLACEHOLDER";
	public static final String SHOW_DEFINED_KIND_PASSWORD = "SHOW_DEFINED_KIND_PASSWORD_PLACEHOLDER";
	
	/*---------------------------通道判断状态-------------------------*/
	public static boolean APDUChannel_OPEN_STATE = false;
	/**
	 * The channel and query flags are plain mutable statics that start false. Readers and writers
	 * share them through this class, which applies no locking of its own.
	 */
	public static boolean APDUChannel_CLOSE_STATE = false;
	public static boolean isQueryBalance = false; //是否启动城市平台查询余额
	public static boolean isQueryCityCode = false; //是否启动城市平台查询城市编码
	public static boolean queryBalanceError = false; //查询余额错误
	/**
	 * BLMotionStateCode is 0x20, one above pedometerGoalStepsCode (0x1F) in the command bytes
	 * below. BleSpeedSetting is written in decimal: 87 is 0x57.
	 */
	public static final byte BLMotionStateCode = 0x20;
	public static final byte BleSpeedSetting = 87;
	
	/**城市余额*/
	public static String cityBlance = null;
	
	/**
	 * PAIRED_SEND_CODE starts as null, while PAIRED_USEREDIT_CODE and DEVICE_CHANGE_NAME start as
	 * empty strings. Readers therefore see null only from the first.
	 */
	public static String PAIRED_SEND_CODE = null;
	
	/**修改手环bluetoothgatt编辑标志*/
	public static String PAIRED_USEREDIT_CODE = "";
	
	/**手机端修改了手环名称，服务其中更新到界*/
	public static String DEVICE_CHANGE_NAME = "";
	
	/**城市编码，默认-1*/
	public static int CityAreaCode = -1;
	
	/**手环内代码版本号初始,防止三种手环状态错误*/
	public static String BRACELET_VERSION_DEFAULT = "";
	public static final String VERSION_NO_RECEIVE = "VERSION_NO_RECEIVE_STRING";//承接"$VERSION_NO_RECEIVE_STRING"
	
	/**Sharkey_P支持城市编码的版本*/
	public static String SUPPORT_CITYCODE_P = "1.68";
	
	/**Sharkey.P支持BLE模式提示的版本*/
	public static String SUPPORT_BLE_MODE_NOTICE = "1.75";
	
	/**Sharkey.P显示自动识别运动*/
	public static String SUPPORT_AUTOMATIC_SPORTS = "1.80";
	
	/**Sharkey.BL运动测试--手环id标志*/
	public static String SUPPORT_CITYCODE_BL = "zzzz";
	
	/**手环编号*/
	public static String DEVICE_NUMBER = "";
	
	/** 设备绑定类型 */
	public static String DeviceType = HttpUtils.DeviceType_Sharkey_I;
	/** sharkey型号是否为极速 */
	public static boolean isFastMode = false;
	
	/** sharkey具体设备管理 */
	public static String AppType = "0001"; 
	/**
	 * AppType starts equal to AppType_Support_Sharkey_I ("0001") and is not final, so it can be
	 * switched to the "0002" value at runtime.
	 */
	public static final String AppType_Support_Sharkey_I = "0001"; 
	public static final String AppType_Support_Sharkey_Other = "0002"; 

	/**
	 * Each scan identifier is four ASCII bytes. The arrays are public, static and non-final, so
	 * writing an element or reassigning the field changes what every reader sees.
	 */
	public static byte[] sharkey_P_scanUUID = {'W','T','J','T'};
	public static byte[] sharkey_B_scanUUID = {'B','T','J','T'};
	public static byte[] sharkey_BL_scanUUID = {'B','L','J','T'};
	
	/**
	 * 数据库操作常量
	 */
	public static final int DB_INSERT = 0;
	/**
	 * Database operation codes are 0 for insert, 1 for delete and 2 for update.
	 */
	public static final int DB_DELETE = 1;
	public static final int DB_UPDATE = 2;
	
	/**上下文*/
	private static Context mContext;
	
	/**允许重新连接次数*/
	public static int cyclesCounts = 3;
	
	/**扫描是否停止,false表示没有停止*/
	public static boolean stopScan = false;
	
	/**重新连接次数*/
	public static int restartConnectCount = 3;
	
	/**分割传输当前处于的位置*/
	public static int currentCount = 0;
	
	/**分割传输总列表长度*/
	public static int totalLength = 0;
	
	/**分割传输需要处理的长度*/
	public static int currentLength = 0;
	
	/**扫描设备时间*/
	public static final int scanTime = 5000;
	
	/**页面跳转延时*/
	public static final int delayToGuidActivity = 2000;
	
	/**页面跳转间隔时间*/
	public static final int startNextActivityTime = 2000;
	
	/**延迟建立连接开始小间隔时间*/
	public static final int delayToConnectTimeS = 1000;
	
	/**延迟建立连接开始中间隔时间*/
	public static final int delayToConnect = 500;
	
	/**延迟建立连接结束长间隔时间*/
	public static final int delayToConnectTimeL = 30000;
	
	/**延迟可以连接总时间*/
	public static final int delayAllowConnectTime = 5000;

	/**延迟发送数据结束短间隔时间*/
	public static final int delayToSendNextDataTimeS = 5000;
	
	/**延迟发送数据结束长间隔时间*/
	public static final int delayToSendNextDataTimeL = 15000;
	
	/**延迟发送数据间隔时间--蓝牙配对*/
	public static final int delayToSendNextDataTime_BLPaired = 40000;
	
	/**延迟发送数据标志版本结束时间*/
	public static final int delayToSendNextDataTimeVersion = 2000;
	
	/**发送下包数据包延迟**/
	public static final int delayToSend = 10;
	
	/**对话框自动关闭时间*/
	public static final int dialogAutoDismiss = 1000;
	
	/**闹钟数据包大小*/
	public static final int alarmDataSize = 20;
	

	/**单包数据大小*/
	public static final int packageSize = 20;
	
	/**设置特征码休眠时间*/
	public static final int setCharacterThreadSleepTimeLong = 1000;
	public static final int setCharacterThreadSleepTimeShort = 200;
	
	/**
	 * The path and folder fields have no initializer, so they hold null, and hasSD holds false,
	 * until some code assigns them.
	 */
	public static String FILEPATH;// 给调试的日志文件名命名
	public static String SDPATH;// 给调试的日志文件名命名
	
	public static String firstFolder;
	public static String secondFolder;
	public static File file;
	public static boolean hasSD = false;
	
	/**
	 * All command bytes from smsCode (0x00) through pedometerGoalStepsCode (0x1F) are distinct. In
	 * that range, 0x07, 0x09, 0x0B, 0x0D, 0x0E, 0x11–0x14, 0x18 and 0x1C are not given a name in
	 * this class.
	 */
	public static final byte phoneCode = 0x01;// phone
	public static final byte smsCode = 0x00;// sms
	public static final byte alarmCode = 0x02;// alarm
	public static final byte pedometerCode = 0x03;// pedometer
	public static final byte messageSyncSetCode = 0x04;// messageSyncSet
	public static final byte lookforPhoneCode = 0x05;// lookforPhone
	public static final byte timeSyncCode = 0x06;// timeSync
	public static final byte eventReminderCode = 0x0C;// event reminder
	public static final byte apduCode = 0x08;// apduChannel Control
	public static final byte handShakeDataCode = 0x0A;// handShake
	
	public static final byte emergencyCallCode = 0x15;// emergencyCall
	public static final byte bluetoothPariedCode = 0x16;// BluetoothPaired

	public static final byte sleepDetectionCode = 0x17;// SleepDetection
	/**
	 * These four are written in decimal: 26 is 0x1A, 25 is 0x19, 27 is 0x1B and 29 is 0x1D.
	 * Compare them with that in mind when reading hex dumps.
	 */
	public static final byte braceletVersionCode = 26;// braceletVersion
	public static final byte deviceNumberCode = 25;// deviceNumberCode
	public static final byte deviceChangeNameCode = 27;// changeName
	public static final byte remainingBatteryPowerCode = 29;// getRemainingBatteryPower
	
	public static final byte queryWatchCityArea = 0x1E;// 手环查询城市编码
	
	public static final byte cityAppSelectCode = 0x0F;// cityAppSelectCode
	public static final byte systemLanuageCode = 0x10;// systemLanuageCode
	
	public static final byte pedometerGoalStepsCode = 0x1F;// 更改目标步数--下发
	
	/** 修改设备名称下发的数据 */
	public static byte[] sendChangeNamebytes = null;
	
	/**
	 * Skips the first five bytes (indices 0–4) and turns each later byte into a char. The text
	 * after the last underscore is kept and a leading lowercase v is stripped. For example, five
	 * header bytes followed by "X_v1.80" and a zero byte give "1.80". An array of five bytes or
	 * fewer yields an empty string, and a null array throws NullPointerException at the length
	 * check.
	 */
	public static String transASCII_bracelet(byte[] braceletVersion){
		String braceletCosVersion = "";	
		if (braceletVersion.length > 5) {
			for (int i = 5; i < braceletVersion.length; i++) {
				// Only a zero in the final position is dropped. A zero byte earlier in the data
				// stays in the string as a U+0000 character.
				if (i == braceletVersion.length - 1 && braceletVersion[i] == 0) {
					break;
				}
				// A negative byte widens with its sign, so a byte of 0x80 or above becomes a char
				// from U+FF80 upward rather than a Latin-1 character.
				braceletCosVersion = braceletCosVersion
					+ (char) (braceletVersion[i]);
			}
        }
		// split drops trailing empty pieces, so "X_1.80_" still ends in "1.80". Text with no
		// underscore stays whole. An empty string gives a one-element array holding "", so the
		// index below is 0.
		String[] splitVersion = braceletCosVersion.split("_");
		braceletCosVersion = splitVersion[splitVersion.length - 1];
		// The check is case-sensitive. A capital "V" is left in place, and only the first
		// character is ever removed; an empty version stays empty.
		if(braceletCosVersion.startsWith("v")){
			braceletCosVersion = braceletCosVersion.substring(1);
		}
		return braceletCosVersion;
	}
	
	/**
	 * Turns every byte from index 0 into a char and drops a zero only when it is the final byte.
	 * So {'A','B',0} gives "AB", while {'A',0,'B'} keeps the embedded U+0000. An empty array
	 * returns an empty string, and bytes of 0x80 and above widen with their sign as in
	 * transASCII_bracelet.
	 */
	public static String transASCIItoString(byte[] contentData){
		int jsCodeLen = contentData.length;
		String result = "";
		for (int i = 0; i < jsCodeLen; i++) {
			if (i == jsCodeLen - 1 && contentData[i] == 0) {
				break;
			}
			result = result + (char) (contentData[i]);
		}
		return result;
	}
	
	/**
	 * The higher byte becomes bits 8–15 and the lower byte bits 0–7. For example, lower 0x34 and
	 * higher 0x12 give 0x1234, which is 4660.
	 */
	public static short transASCII_CityAreaCode(byte contentDatalower, byte contentDataHigher){
		//10进制
		short dataResult = (short) ((contentDataHigher&0xFF) <<8 | (contentDatalower&0xFF));
		return dataResult;
	}
	
	
	private static PowerManager.WakeLock wakeLock;
	private static PowerManager powerManager;
	private static KeyguardManager keyguardManager;
	private static KeyguardManager.KeyguardLock keyguardLock;
	private static PowerManager.WakeLock wakeCpu;
	private static SharedPreferences preferenceFile;
	
	/**
	 * Renders each byte as two lowercase hex digits followed by a space, so {0x0A, (byte)0xFF}
	 * gives "0a ff " with a trailing space. String.format treats a negative Byte as unsigned for
	 * %x, which is why it prints "ff" rather than a longer value. Null input and an empty array
	 * both return an empty string.
	 */
	public static String formatBytes(byte[] bytes) {
		String str = "";
		if (bytes != null) {
			// Three chars per byte matches the output length exactly, so the buffer never has to
			// grow.
			StringBuffer sb = new StringBuffer(
					3 * bytes.length);
			for (byte b : bytes)
				sb.append(String.format("%02x ", b));
			return sb.toString();
		}
		return str;
	}
	
	/**
	 * Each call builds a new array, so a caller that changes the returned bytes cannot affect
	 * later calls.
	 */
	public static byte[] openAPDUChannelCommend() {
		return new byte[] {(byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF5};
	}
	
	/**
	 * Shares its first three bytes with the open command. Only the final byte differs, 0xF6 here
	 * against 0xF5 there.
	 */
	public static byte[] closeAPDUChannelCommend() {
		return new byte[] {(byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF6};
	}
}
