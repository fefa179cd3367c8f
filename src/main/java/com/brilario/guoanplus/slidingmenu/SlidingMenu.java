package com.brilario.guoanplus.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容后面，显示菜单时内容向右滑开
 */
public class SlidingMenu extends FrameLayout
{
	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mMenu;
	private View mContent;
	private int mBehindWidth;
	private int mShadowWidth;
	private boolean mMenuShowing;

	public SlidingMenu(Context context)
	{
		super(context);
	}

	/** 只有左侧菜单 */
	public void setMode(int mode)
	{
	}

	/** 菜单由 showMenu、toggle 打开，不跟随手势 */
	public void setTouchModeAbove(int touchMode)
	{
	}

	public void setShadowWidth(int width)
	{
		mShadowWidth = width;
	}

	public void setBehindWidth(int width)
	{
		mBehindWidth = width;
		if (mMenu != null)
		{
			mMenu.getLayoutParams().width = width;
		}
	}

	public void setMenu(View menu)
	{
		if (mMenu != null)
		{
			removeView(mMenu);
		}
		mMenu = menu;
		mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		addView(mMenu, 0, new LayoutParams(mBehindWidth > 0 ? mBehindWidth : LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** 把活动的内容放到菜单上面：SLIDING_CONTENT 只移动内容，SLIDING_WINDOW 连同标题一起移动 */
	public void attachToActivity(Activity activity, int slideStyle)
	{
		ViewGroup parent = slideStyle == SLIDING_CONTENT ? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing()
	{
		return mMenuShowing;
	}

	public void showMenu()
	{
		mMenuShowing = true;
		mMenu.setVisibility(VISIBLE);
		mContent.setTranslationX(mBehindWidth);
		mContent.setElevation(mShadowWidth);
	}

	public void showContent()
	{
		mMenuShowing = false;
		mMenu.setVisibility(INVISIBLE);
		mContent.setTranslationX(0);
		mContent.setElevation(0);
	}

	public void toggle()
	{
		if (mMenuShowing)
		{
			showContent();
		} else
		{
			showMenu();
		}
	}
}
