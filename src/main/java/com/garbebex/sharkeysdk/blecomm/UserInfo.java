/*
 * Holds a user's id, phone number, nation code, step target and linked DeviceInfo. The phone
 * number and nation code start empty, userId and deviceInfo start null, and stepAim starts at 0.
 * The sex constants are plain int codes 0 and 1.
 */
package com.garbebex.sharkeysdk.blecomm;

public class UserInfo {
	public static final int SEX_FEMALE = 0;  // 性别-女
	public static final int SEX_MALE = 1;    // 性别-男
	private String userId;
	/**
	 * Stored by reference, so changes made to the same DeviceInfo elsewhere are seen here.
	 */
	private DeviceInfo deviceInfo;
	private int stepAim ;
	private String mphoneNum="";
	private String mnationCode="";
	public void setPhoneNum(String phoneNum) {
		this.mphoneNum = phoneNum;
	}
	public String getPhoneNum() {
		return mphoneNum;
	}
	public void setNationCode(String nationCode) {
		this.mnationCode = nationCode;
	}
	public String getNationCode() {
		return mnationCode;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public int getStepAim() {
		return stepAim;
	}
	public void setStepAim(int stepAim) {
		this.stepAim = stepAim;
	}
	
}
