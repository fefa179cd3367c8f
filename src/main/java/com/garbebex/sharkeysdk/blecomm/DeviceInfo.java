/*
 * Describes a band: name, address, kind, serial number, version and a connected flag. transferKind
 * maps an old or new advertised name to kind 1 or 2, and transferKindToName maps the kind back to
 * the new-style name. A round trip therefore turns old names into new ones. Unknown names or kinds
 * throw IllegalArgumentException.
 */
package com.garbebex.sharkeysdk.blecomm;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceInfo {
	private static final Logger LOGGER = LoggerFactory.getLogger(DeviceInfo.class.getSimpleName());
    private String name;
	private String address;
	private int kind;
	private String serial_number;
	private String version;
	/**
	 * Starts false and changes only through setConnected.
	 */
	private boolean connected = false;

	public static final int SHARKEY_W_ONE = 1;
	public static final int SHARKEY_B_ONE = 2;

	private static final String SHARKEY_W_ONE_NEW = "Sharkey_W1";
	private static final String SHARKEY_B_ONE_NEW = "Sharkey_B1";
	private static final String SHARKEY_W_ONE_OLD = "Sharkey_P";
	private static final String SHARKEY_B_ONE_OLD = "Sharkey_BL";
	
	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getKind() {
		return kind;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public String getVersion() {
		return version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * A null or blank string leaves kind unchanged; a non-blank unknown name throws from
	 * transferKind.
	 */
	public void setKind(String kindString) {
		if(StringUtils.isNotBlank(kindString)){
			this.kind = transferKind(kindString);
		}
	}
	
	/**
	 * Comparison is case-sensitive: "Sharkey_P" gives 1, "Sharkey_BL" gives 2, and "sharkey_w1"
	 * throws.
	 */
	public static int transferKind(String kindString){
		int kind=0;
		if(StringUtils.equals(kindString, SHARKEY_B_ONE_OLD) || StringUtils.equals(kindString, SHARKEY_B_ONE_NEW)){
			kind=DeviceInfo.SHARKEY_B_ONE;
		}else if(StringUtils.equals(kindString, SHARKEY_W_ONE_OLD) || StringUtils.equals(kindString, SHARKEY_W_ONE_NEW)){
			kind=DeviceInfo.SHARKEY_W_ONE;
		}else{
			throw new IllegalArgumentException("KindString:"+kindString+"Illegal!");
		}
		return kind;
	}

	/**
	 * 
	 *DeviceInfo.SHARKEY_B_ONE -> DeviceInfo.SHARKEY_B_ONE_NEW
	 */
	public String transferKindToName(){
		String name=null;
		if(this.kind==DeviceInfo.SHARKEY_B_ONE){
			name=SHARKEY_B_ONE_NEW;
		}else if(this.kind==DeviceInfo.SHARKEY_W_ONE){
			name=SHARKEY_W_ONE_NEW;
		}else{
			throw new IllegalArgumentException("kind:"+this.kind+"Illegal!");
		}
		return name;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

}
