/*
 * Single-method callback through which notification setup reports its integer result state.
 */
package com.garbebex.sharkeysdk.bledriver.connNotify;

/**
 * 特征值通知设置完成的回调
 */
public interface IResSetCharaFinish {
	void setResSetCharaFinsish(int state);
}
