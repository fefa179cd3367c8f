/*
 * Plain mutable record of one card transaction. The value is an int count of fen, so 250 means
 * 2.50, and the time stays an unparsed 14-digit string.
 */
package com.garbebex.sharkeysdk.api;

/**
 * 交通卡的一条交易记录：时间（yyyyMMddHHmmss）、类型、金额（分）
 */
public class CardAppRecord {
	private String time;
	private String type;
	private int value;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
