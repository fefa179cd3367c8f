/* Stand-in for Umeng's update service, which can't be had here: there is never an update. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
