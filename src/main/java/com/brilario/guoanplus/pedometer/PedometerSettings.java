/*
 * Stores a single "service_running" flag in the given SharedPreferences; both save methods write
 * that same key, and commit finishes writing before returning. isServiceRunning reads false when
 * nothing was saved.
 */
package com.brilario.guoanplus.pedometer;

import android.content.SharedPreferences;

/**
 * 计步服务是否在运行，保存在给定的设置里
 */
public class PedometerSettings {
	private SharedPreferences mSettings;

	public PedometerSettings(SharedPreferences settings) {
		mSettings = settings;
	}

	public boolean isServiceRunning() {
		return mSettings.getBoolean("service_running", false);
	}

	public void saveServiceRunningWithTimestamp(boolean running) {
		mSettings.edit().putBoolean("service_running", running).commit();
	}

	public void saveServiceRunningWithNullTimestamp(boolean running) {
		mSettings.edit().putBoolean("service_running", running).commit();
	}
}
