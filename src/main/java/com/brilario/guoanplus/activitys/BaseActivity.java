package com.brilario.guoanplus.activitys;

import android.app.Activity;

/**
 * 各页面的基类：页面自己设置布局和标题栏
 */
public class BaseActivity extends Activity {
}
