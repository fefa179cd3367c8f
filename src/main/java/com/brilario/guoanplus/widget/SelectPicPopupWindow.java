/*
 * Builds a full-width popup with two choices, take a photo or pick one. Both buttons go to the
 * single listener the caller passes in, which tells them apart by the clicked view's id.
 */
package com.brilario.guoanplus.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brilario.guoanplus.R;

/**
 * 头像来源的弹出框：拍照或从相册选择
 */
public class SelectPicPopupWindow extends PopupWindow {
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = context.getLayoutInflater().inflate(R.layout.select_pic_popup, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input. The semi-transparent black background (alpha
		// 0xb0) is also what lets a PopupWindow close on a touch outside it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
