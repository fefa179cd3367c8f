/*
 * Counts steps from the accelerometer while the service runs. The listener turns magnitude peaks
 * into onStep calls, which add one step's distance and energy, save the totals to "state" and push
 * them to the single registered callback. onCreate reads the totals back from "state", so counting
 * continues across restarts. Step length and weight come from the "guoan" profile through
 * reloadSettings.
 */
package com.brilario.guoanplus.pedometer;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * 手机计步：从加速度传感器识别步子，累计步数、距离（千米）和能耗（千卡），保存在 "state" 里并通知回调
 */
public class StepService extends Service implements StepListener {
	/** 加速度越过上阈值再回落到下阈值之下算一步，两步至少相隔 250 毫秒 */
	private static final float STEP_HIGH = 11.5f;
	private static final float STEP_LOW = 9.0f;
	private static final long STEP_MIN_NANOS = 250000000L;

	public interface ICallback {
		void stepsChanged(int value);

		void distanceChanged(float value);

		void caloriesChanged(float value);
	}

	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	private final IBinder mBinder = new StepBinder();
	private SensorManager mSensorManager;
	private SharedPreferences mState;
	private ICallback mCallback;
	private int mSteps;
	private float mDistance;
	private float mCalories;
	private float mStepLength;
	private float mWeight;
	private boolean mAbove;
	/**
	 * Starts one gap below zero so the first peak passes the gap check even at timestamp 0.
	 */
	private long mLastStep = -STEP_MIN_NANOS;

	private final SensorEventListener mDetector = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] v = event.values;
			// At rest the magnitude sits near gravity, about 9.8, which lies between the two
			// thresholds and counts nothing.
			float magnitude = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
			// Example: readings 10, 12, 11, 8, 12 give steps at the first 12 and the last 12, if
			// 250 ms passed between them. The 11 is ignored while still above, and the 8 re-arms
			// the detector.
			if (!mAbove && magnitude > STEP_HIGH && event.timestamp - mLastStep >= STEP_MIN_NANOS) {
				mAbove = true;
				mLastStep = event.timestamp;
				onStep();
			} else if (mAbove && magnitude < STEP_LOW) {
				mAbove = false;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mState = getSharedPreferences("state", MODE_PRIVATE);
		mSteps = mState.getInt("steps", 0);
		mDistance = mState.getFloat("distance", 0);
		mCalories = mState.getFloat("calories", 0);
		reloadSettings();
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(mDetector, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(mDetector);
		save();
		super.onDestroy();
	}

	public void registerCallback(ICallback callback) {
		// Only one callback is kept; a new one replaces the old and receives the current totals at
		// once.
		mCallback = callback;
		passValue();
	}

	/** 步长按身高的 0.42 倍估算，能耗按体重，都取自个人资料（"guoan"） */
	public void reloadSettings() {
		SharedPreferences profile = getSharedPreferences("guoan", MODE_PRIVATE);
		// Only the text before the first space is parsed. Example: "170 cm" gives 170 and a step
		// length of 71.4; an empty or non-numeric value falls back to 167 and 60.
		mStepLength = number(profile.getString("height", ""), 167) * 0.42f;
		mWeight = number(profile.getString("weight", ""), 60);
	}

	public void resetValues() {
		mSteps = 0;
		mDistance = 0;
		mCalories = 0;
		save();
		passValue();
	}

	@Override
	public void onStep() {
		mSteps++;
		// Step length is divided by 100000, so 71.4 gives 0.000714 km per step; with weight 60
		// each step adds about 0.0333 to calories.
		float km = mStepLength / 100000f;
		mDistance += km;
		mCalories += mWeight * km * 1.036f * 0.75f;
		save();
		passValue();
	}

	@Override
	public void passValue() {
		if (mCallback != null) {
			mCallback.stepsChanged(mSteps);
			mCallback.distanceChanged(mDistance);
			mCallback.caloriesChanged(mCalories);
		}
	}

	private void save() {
		mState.edit().putInt("steps", mSteps).putFloat("distance", mDistance).putFloat("calories", mCalories).commit();
	}

	private static float number(String text, float otherwise) {
		try {
			return Float.parseFloat(text.split(" ")[0]);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
