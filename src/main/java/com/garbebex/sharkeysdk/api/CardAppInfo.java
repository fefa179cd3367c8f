/*
 * Holds a card application's balance as an int and a boolean flag, read and written through plain
 * accessors.
 */
package com.garbebex.sharkeysdk.api;

public class CardAppInfo {
	private int Balance;
	private boolean flag;
	public int getBalance() {
		return Balance;
	}
	public void setBalance(int Balance) {
		this.Balance = Balance;
	}
	public boolean getFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	
}
