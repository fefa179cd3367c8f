/*
 * Lists the watch's card transaction records. onCreate shows a loading indicator, then showData
 * reads the records on a background thread, keeps only those with a non-zero value and posts
 * message 1 to the main-thread handler, which closes the indicator and binds totalList to the
 * adapter. When AppCtx.isConnection is false nothing is read and the list is bound empty.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_ConsumeHistory;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.garbebex.sharkeysdk.api.CardAppRecord;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

import java.util.ArrayList;
import java.util.List;

public class ShopHistoryActivity extends BaseActivity {

	private SharkeyApiImplement sharkeyApi;

	private ListView listView;
	private List<CardAppRecord> totalList;
	private Adapter_ConsumeHistory adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shophistory);
		MyProgressBar myProgressBar = new MyProgressBar(this);
		myProgressBar.showLoading();
		// initView has to run before showData, because the worker thread adds to totalList, which
		// initView creates.
		initView();
		showData();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the ListView.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyProgressBar myProgressBar = new MyProgressBar(ShopHistoryActivity.this);
				myProgressBar.closeLoading();
				adapter = new Adapter_ConsumeHistory(ShopHistoryActivity.this, totalList);
				listView.setAdapter(adapter);
				break;
			}
		}
	};

	/**
	 * 展示数据
	 */
	public void showData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 判断手表是否连接
				if (AppCtx.isConnection) {
					sharkeyApi = SharkeyApiImplement.getIns(ShopHistoryActivity.this);
					List<CardAppRecord> list = sharkeyApi.getCardAppRecords();
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							// Zero-value records are dropped; e.g. values 500, 0, 1200 leave two
							// rows.
							if (list.get(i).getValue() != 0) {
								totalList.add(list.get(i));
							}
						}
					}
				}
				// The message is sent whether or not the watch was connected, so loading always
				// ends.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView_shophistory);
		totalList = new ArrayList<CardAppRecord>();
	}

	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.back_shopHistory:
			finish();
			break;

		default:
			break;
		}

	}

}
