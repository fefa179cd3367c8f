/*
 * Replacement for xUtils 2's BitmapUtils: display() loads the picture at a URL on a background
 * thread and shows it in the ImageView on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		new Thread(() -> {
			// No cache, unlike xUtils: every call downloads again.
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					MAIN.post(() -> view.setImageBitmap(bitmap));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
