/*
 * Shows a fixed layout with no data loading; clickButton closes the screen for the back button and
 * ignores any other view.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;

import com.brilario.guoanplus.R;

/**
 * 我的消息：没有消息接口，所以只告诉用户暂无消息
 */
public class MyMessageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
	}

	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back_myMessage:
			finish();
			break;
		}
	}
}
