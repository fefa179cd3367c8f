/*
 * Holds two reusable no-title dialogs that fill the screen, one for an image and one for loading,
 * plus a one-off name-change dialog. Each show inflates a fresh view from its layout, and each
 * close method dismisses only its own reusable dialog.
 */
package com.brilario.guoanplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brilario.guoanplus.R;

public class MyPopupWindow {
	private Context context;
	private Dialog mdialog;
	private Dialog loadingDialog;
	private LayoutInflater inflater;

	public MyPopupWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mdialog = new Dialog(context);
		loadingDialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, so once, before the first show.
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	/**
	 * Builds a new dialog on each call and keeps no reference to it, so neither close method can
	 * dismiss it; it spans the full width and wraps its height.
	 */
	public void showChangeName() {
		Dialog alertDialog = new Dialog(context);
		View view = inflater.inflate(R.layout.dialog_changename, null);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		alertDialog.setContentView(view);
		alertDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		alertDialog.show();
	}

	public void showImageDialog() {
		View view = inflater.inflate(R.layout.imagedialog, null);
		// Each call replaces mdialog's content, so the view from an earlier call is dropped.
		mdialog.setContentView(view);
		mdialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		mdialog.show();
	}

	public void showLoadingDialog() {
		View view = inflater.inflate(R.layout.loadingdialog, null);
		loadingDialog.setContentView(view);
		loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		loadingDialog.show();
	}

	public void closeDialog() {
		// The isShowing guard lets the close methods be called when the dialog is hidden or has
		// never been shown.
		if (mdialog.isShowing()) {
			mdialog.dismiss();
		}
	}

	public void closeLoadingDialog() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
