/*
 * Shows one modal loading dialog at a time. The dialog sits in a static field, so one instance can
 * open it and a different instance, built on any context, can close it.
 */
package com.brilario.guoanplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brilario.guoanplus.R;

/**
 * 加载中对话框。打开和关闭可以用不同的实例，所以对话框是共用的
 */
public class MyProgressBar {
	/**
	 * Shared by every instance; it is null whenever no dialog is being tracked.
	 */
	private static Dialog loadingDialog;
	private Context context;

	public MyProgressBar(Context context) {
		this.context = context;
	}

	public void showLoading() {
		// Closing first means a second showLoading replaces the earlier dialog rather than leaving
		// it on screen with nothing referring to it.
		closeLoading();
		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.loadingdialog);
		loadingDialog.show();
	}

	public void closeLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was no longer showing, so the next showLoading always
		// starts from a fresh dialog.
		loadingDialog = null;
	}
}
