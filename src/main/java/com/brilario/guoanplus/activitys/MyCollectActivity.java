/*
 * Shows the signed-in user's collected news as a list, and opens a news item when it is tapped.
 * onCreate shows the loading bar, initView wires the list and its click handler, then loadData
 * fetches the list for AppCtx.userCode. A successful response is parsed into News items and
 * appended to totalList. The click handler reads totalList, so taps resolve to items only after
 * that load has filled it.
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
import com.brilario.ftunions.pulltorefresh.PullToRefreshListView;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_newsList;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.News;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.brilario.guoanplus.widget.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * My_Collect Activity
 */
public class MyCollectActivity extends BaseActivity{
	/**
	 * Shown in onCreate before the request starts and closed when the request succeeds or fails.
	 */
	private MyProgressBar loading;
	
	/**
	 * The pull-to-refresh wrapper; listView is its inner ListView, which receives the adapter and
	 * the click listener.
	 */
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	
	/**
	 * Backs both the adapter and the item-click lookup, so its indices must match the list rows.
	 */
	private List<News> totalList; 
	private Parser parser;
	private Adapter_newsList adapter;
	/**
	 * Holds the id of the last tapped item, which is passed to NewsDetailActivity under the key
	 * "newsId".
	 */
	private String newsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		loading=new MyProgressBar(this);
		loading.showLoading();
		initView();
		loadData(Urls.myCollectList+AppCtx.userCode);
	}

	private void initView() {
		pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.listView_myCollect);
		listView=pullToRefreshListView.getRefreshableView();
		totalList=new ArrayList<News>();
		parser=new Parser();
		
		// Runs after listView is assigned, since the listener is set on it.
		clickListView();
	}

	public void clickButton(View view) {
		switch(view.getId()){
		case R.id.back_myCollect:
			finish();break;
		}
	}

	public void clickListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the pull-to-refresh header occupies position 0
				newsId=totalList.get(position-1).getNewsId();
				Intent intent=new Intent(MyCollectActivity.this,NewsDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("newsId", newsId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
	}
	
	//加载我的收藏列表数据
	public void loadData(String path) {
		HttpUtils http = new HttpUtils();
		// An expiry of 0 keeps xUtils from serving a cached response, so each call goes to the
		// network.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, path,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MyCollectActivity.this, "failure", Toast.LENGTH_SHORT)
								.show();
						// Also closed on failure so the loading bar does not stay up after an
						// error.
						loading.closeLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("========result============"+responseInfo.result);
						List<News> list=parser.getNewsList(responseInfo.result);
						// Appends rather than replaces, so each successful load adds its items
						// after any already held.
						totalList.addAll(list);
						// The adapter is rebuilt on every success around the same totalList and
						// set on the ListView.
						adapter=new Adapter_newsList(totalList, MyCollectActivity.this);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						loading.closeLoading();
					}
				});
	}
}
