/*
 * Shows a list of news items fetched from Urls.devicePri, and opens NewsDetailActivity with the
 * tapped item's id. onCreate shows a loading indicator, sets the click listener, then starts a
 * GET. On success the callback parses the body with Parser, appends the items to totalList, binds
 * a new adapter over that same list and closes the indicator. On failure it shows a toast and
 * closes the indicator.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_newsList;
import com.brilario.guoanplus.bean.News;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.brilario.guoanplus.widget.Parser;

import java.util.ArrayList;
import java.util.List;

public class DevicePriActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Backing list handed to the adapter, so a clicked row's position indexes straight into it.
	 */
	private List<News> totalList;
	private Parser parser;
	private Adapter_newsList adapter;
	private String newsId;
	private MyProgressBar loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicepri);
		loading = new MyProgressBar(DevicePriActivity.this);
		// Shown before the request starts and closed by either callback, so it stays up for the
		// whole load.
		loading.showLoading();
		initView();
		loadData(Urls.devicePri);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView_devicepri);
		totalList = new ArrayList<News>();
		parser = new Parser();

		// Set before any data arrives; the list has no rows to click until onSuccess sets the
		// adapter.
		clickListView();
	}

	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back_devicePri:
			finish();
			break;
		}
	}

	public void clickListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid here because the adapter is built over this same list
				// object.
				newsId = totalList.get(position).getNewsId();
				Intent intent = new Intent(DevicePriActivity.this, NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("newsId", newsId);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
	}

	public void loadData(String path) {
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 makes each load go to the network instead of reusing an xUtils
		// cached response.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(DevicePriActivity.this, "failure", Toast.LENGTH_SHORT).show();
				loading.closeLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				List<News> list = parser.getNewsList(arg0.result);
				// Items are appended, not replaced, so a second loadData call would add its rows
				// after the first batch.
				totalList.addAll(list);
				adapter = new Adapter_newsList(totalList, DevicePriActivity.this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				loading.closeLoading();
			}
		});
	}
}
