/*
 * Holds a scanned device's name, MAC, serial number and type as strings. All four start as empty
 * strings rather than null, and the setters store whatever they are given.
 */
package com.garbebex.sharkeysdk.blecomm;

/*
 *
 * 扫描信息返回的时候返回的类
 */


public class SharkeyDevice {
	String deviceName = "";
	String deviceMac = "";
	String deviceSerNum = "";
	String deviceDeviceType = "";
	public void setName(String name) {deviceName = name;}
	public String getName() {return deviceName;}
	
	public void setMac(String address) {deviceMac = address;}
	public String getMac() {return deviceMac;}
	
	public void setSerNum(String serialnum) {deviceSerNum = serialnum;}
	public String getSerNum() {return deviceSerNum;}
	
	public void setDeviceType(String type){deviceDeviceType = type;}
	public String getDeviceType() {return deviceDeviceType;}

}
