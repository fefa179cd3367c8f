package com.brilario.guoanplus.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * 类 <code>SlidingActivityBase</code> 是 自定义控件SlidingMenu基类
 * 
 */
public interface SlidingActivityBase {

	/**
	 * 设置内容
	 * 
	 * @param layoutResID
	 *            类型： int 布局资源id
	 */
	void setBehindContentView(int layoutResID);

	/**
	 * 设置内容
	 * 
	 * @param view
	 *            类型： android.view.View 内容控件
	 */
	void setBehindContentView(View view);

	/**
	 * 设置内容
	 * 
	 * @param v
	 *            类型： android.view.View 内容控件
	 * @param params
	 *            类型： android.view.ViewGroup.LayoutParams 布局参数
	 */
	void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * 获取 SlidingMenu
	 * 
	 * @return SlidingMenu SlidingMenu
	 */
	SlidingMenu getSlidingMenu();

	/**
	 * 向左拖拽
	 * 
	 */
	void showMenu();

	/**
	 * 向右拖拽
	 * 
	 */
	void showSecondaryMenu();

	/**
	 * 切换
	 * 
	 */
	void toggle();

	/**
	 * 显示内容
	 */
	void showContent();

	/**
	 * 设置可拖拽ActionBar
	 * 
	 * @param enabled
	 *            类型： <code>boolean</code> 是否可拖拽ActionBar
	 */
	void setSlidingActionBarEnabled(boolean enabled);
}
