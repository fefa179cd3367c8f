/*
 * A persistable bean that xUtils' annotation-based database layer maps to the table myDeviceInfo,
 * with one column per field. It holds one device's state: card-app records, battery, connection
 * flag, money, the SDK device handle, sport and pedometer data, and user info. It has getters and
 * setters only, with no checks or derived values.
 */
package com.brilario.guoanplus.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.garbebex.sharkeysdk.api.CardAppRecord;
import com.garbebex.sharkeysdk.api.PedoInfo;
import com.garbebex.sharkeysdk.api.UserSportInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import java.util.List;

@Table(name="myDeviceInfo")
public class MyDeviceInfo {
	@Column(column="list")
	private List<CardAppRecord> list;
	/**
	 * The key is a String stored under the column name _id rather than id.
	 */
	@Column(column="_id")
	private String id;
	/**
	 * Battery and money are kept as text, so any comparison or arithmetic on them needs parsing by
	 * the caller.
	 */
	@Column(column="battery")
	private String battery;
	@Column(column="isConnection")
	private boolean isConnection;
	@Column(column="money")
	private String money;
	@Column(column="device")
	private SharkeyDevice device;
	@Column(column="sportInfo")
	private UserSportInfo sportInfo;
	@Column(column="pedoInfo")
	private PedoInfo pedoInfo;
	@Column(column="pedoInfos")
	private List<PedoInfo> pedoInfos;
	@Column(column="userInfo")
	private UserInfo userInfo;
	public List<PedoInfo> getPedoInfos() {
		return pedoInfos;
	}
	public void setPedoInfos(List<PedoInfo> pedoInfos) {
		this.pedoInfos = pedoInfos;
	}
	public PedoInfo getPedoInfo() {
		return pedoInfo;
	}
	public void setPedoInfo(PedoInfo pedoInfo) {
		this.pedoInfo = pedoInfo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isConnection() {
		return isConnection;
	}
	/**
	 * The setter drops the "is" prefix, so the bean property name is connection while the column
	 * stays isConnection.
	 */
	public void setConnection(boolean isConnection) {
		this.isConnection = isConnection;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public UserSportInfo getSportInfo() {
		return sportInfo;
	}
	public void setSportInfo(UserSportInfo sportInfo) {
		this.sportInfo = sportInfo;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public List<CardAppRecord> getList() {
		return list;
	}
	public void setList(List<CardAppRecord> list) {
		this.list = list;
	}
	
	public String getBattery() {
		return battery;
	}
	public void setBattery(String battery) {
		this.battery = battery;
	}
	
	public SharkeyDevice getDevice() {
		return device;
	}
	public void setDevice(SharkeyDevice device) {
		this.device = device;
	}
	
}
