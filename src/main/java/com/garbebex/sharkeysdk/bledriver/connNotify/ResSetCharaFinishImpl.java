/*
 * Keeps the last state reported, with -1 until anything arrives. It is volatile so a thread
 * polling getResSetCharaFinsish sees a write made on another thread.
 */
package com.garbebex.sharkeysdk.bledriver.connNotify;

/**
 * 保存通知设置的结果，0 表示已设置完成
 */
public class ResSetCharaFinishImpl implements IResSetCharaFinish {
	private volatile int state = -1;

	@Override
	public void setResSetCharaFinsish(int state) {
		this.state = state;
	}

	public int getResSetCharaFinsish() {
		return state;
	}
}
