/*
 * Carries two step counts, running and walking, as ints with plain getters and setters and no
 * checks on their values.
 */
package com.garbebex.sharkeysdk.api;

/**
 * 计步信息描述类，
 * 
 *
 */

public class PedoInfo {
	private int RunNumData;
	private int WalkNumData;
	public int getRunNumData() {
		return RunNumData;
	}
	public void setRunNumData(int runNumData) {
		this.RunNumData = runNumData;
	}
	public int getWalkNumData() {
		return WalkNumData;
	}
	public void setWalkNumData(int walkNumData) {
		this.WalkNumData = walkNumData;
	}
	

	
}
