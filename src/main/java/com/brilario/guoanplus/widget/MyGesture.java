/*
 * Builds a GestureDetector that turns horizontal flings into navigation: a rightward fling closes
 * the current activity, and a leftward one opens a new instance of the target activity's class.
 */
package com.brilario.guoanplus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGesture {
	public GestureDetector myGesture(final Context context,final Activity currentActivity,final Activity targetActivity){
		GestureDetector mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Flings slower than 100 px/s horizontally are consumed with no action.
						if (Math.abs(velocityX) < 100) {// 作用是为了减少SensitiveValue
							return true;
						}
						// Distances use raw screen X. More than 360 px right finishes and more
						// than 360 px left navigates; anything shorter falls back to the default
						// handler. targetActivity supplies only its class, and null skips
						// navigation.
						if ((e2.getRawX() - e1.getRawX()) > 360) {
							currentActivity.finish();
						} else if ((e1.getRawX() - e2.getRawX()) > 360) {
							if (targetActivity != null) {

								Intent intent = new Intent(context,
										targetActivity.getClass());
								context.startActivity(intent);
							}
						} else {
							return super.onFling(e1, e2, velocityX, velocityY);
						}
						return true;
					}
				});
		return mGestureDetector;
	}
	

}
