/*
 * Public-field holder for one monitoring sample: type, time and data, all strings.
 */
package com.garbebex.sharkeysdk.ncData;

public class MotionSynData {
	public String MonitorType;
	public String MonitorTime;
	public String MonitorData;
}
