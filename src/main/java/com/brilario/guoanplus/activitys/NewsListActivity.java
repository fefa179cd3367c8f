/*
 * Pages through news in a PullToRefreshListView: page 1 loads on creation and each pull asks for
 * page + 1. Results are appended to totalList, which the adapter shares, so notifyDataSetChanged
 * shows them. page only advances after a successful load. Every reply, success or failure, calls
 * onRefreshComplete so the list accepts the next pull.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brilario.ftunions.pulltorefresh.PullToRefreshListView;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_newsList;
import com.brilario.guoanplus.bean.News;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.Parser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表：一页一页加载，下拉加载下一页，点击进入新闻详情
 */
public class NewsListActivity extends BaseActivity {
	private PullToRefreshListView pullToRefreshListView;
	private List<News> totalList = new ArrayList<News>();
	private Adapter_newsList adapter;
	/**
	 * Last page that loaded successfully; starts at 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_newsList);
		adapter = new Adapter_newsList(totalList, this);
		pullToRefreshListView.getRefreshableView().setAdapter(adapter);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshListView refreshView) {
				// Example: with pages 1 and 2 loaded, page is 2 and this requests page 3.
				loadData(page + 1);
			}
		});
		pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header occupies position 0
				Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
				intent.putExtra("newsId", totalList.get(position - 1).getNewsId());
				startActivity(intent);
			}
		});
		loadData(page);
	}

	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back_newsList:
			finish();
			break;
		}
	}

	private void loadData(final int pageToLoad) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Urls.newsList + pageToLoad, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				pullToRefreshListView.onRefreshComplete();
				Toast.makeText(NewsListActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<News> list = new Parser().getNewsList(responseInfo.result);
				// An empty later page means the end was reached: page stays put, so the next pull
				// asks for the same page again. An empty first page still takes the else branch
				// and simply adds nothing.
				if (list.isEmpty() && pageToLoad > 1) {
					Toast.makeText(NewsListActivity.this, "没有更多新闻了", Toast.LENGTH_SHORT).show();
				} else {
					page = pageToLoad;
					totalList.addAll(list);
					adapter.notifyDataSetChanged();
				}
				// Needed on both paths; without it mRefreshing stays true and the header keeps its
				// loading text.
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}
}
