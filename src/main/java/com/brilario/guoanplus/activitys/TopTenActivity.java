/*
 * Shows a ranking list fetched from the server. onCreate builds the views and the parser, then
 * loadData sends a GET to Urls.getRange. The response string goes to Parser.getTopTenList, and the
 * resulting list is bound to the ListView through a new Adapter_TopTen. clickButton closes the
 * screen when the back view is tapped.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_TopTen;
import com.brilario.guoanplus.bean.TopTen;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.Parser;

import java.util.ArrayList;
import java.util.List;

public class TopTenActivity extends BaseActivity {
	private ListView listView;
	private List<TopTen> list;
	private Parser parser;
	private Adapter_TopTen adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topten);
		initView();
		loadData(Urls.getRange);
	}

	private void initView() {
		parser = new Parser();
		listView = (ListView) findViewById(R.id.listView_range);
		// Starts empty; a successful load replaces this list with the parser's result.
		list = new ArrayList<TopTen>();

	}

	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back_topten:
			finish();
			break;

		default:
			break;
		}
	}

	public void loadData(String url) {
		HttpUtils http = new HttpUtils();
		// Cache expiry 0 makes every call fetch anew instead of reusing a cached response for the
		// same URL.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TopTenActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("=======result==Top======" + arg0.result);
				// The parsed list replaces the field, so it always holds the latest response's
				// rows.
				list = parser.getTopTenList(arg0.result);
				System.out.println("---------22----------" + list.size());

				// A new adapter is built and set on every successful load rather than updating an
				// existing one.
				adapter = new Adapter_TopTen(list, TopTenActivity.this);
				listView.setAdapter(adapter);
			}
		});

	}
}
