/*
 * Stacks a menu view under the activity's content in one frame. Showing the menu shifts the
 * content right by the behind width and raises it by the shadow width, and hiding it undoes both.
 * Call setBehindWidth before setMenu, since the menu's width is read there. setMenu and
 * attachToActivity must both run before showMenu, showContent or toggle.
 */
package com.brilario.guoanplus.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容后面，显示菜单时内容向右滑开
 */
public class SlidingMenu extends FrameLayout {
	private View mMenu;
	private View mContent;
	private int mBehindWidth;
	private int mShadowWidth;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** 只有左侧菜单 */
	public void setMode(int mode) {
	}

	/** 菜单由 showMenu、toggle 打开，不跟随手势 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	public void setMenu(View menu) {
		mMenu = menu;
		mMenu.setVisibility(INVISIBLE);
		// Index 0 puts the menu first, so content added later draws above it.
		addView(mMenu, 0, new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT));
	}

	/** 把活动的内容放到菜单上面，只移动内容 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		// Moves the activity's content view into this frame, then puts this frame in its place
		// under the activity's content root.
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		mMenuShowing = true;
		mMenu.setVisibility(VISIBLE);
		mContent.setTranslationX(mBehindWidth);
		mContent.setElevation(mShadowWidth);
	}

	public void showContent() {
		mMenuShowing = false;
		mMenu.setVisibility(INVISIBLE);
		mContent.setTranslationX(0);
		mContent.setElevation(0);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}
}
