/*
 * Loads the match list each time its view is built, with one GET to the schedule URL, and fills
 * the list through Adapter_Schedule with what Parser reads from the reply. A failed request only
 * shows a toast and leaves the list empty.
 */
package com.brilario.guoanplus.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_Schedule;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.Parser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 赛程：比赛列表，已结束的比赛显示比分
 */
public class Fragment_Schedule extends Fragment {
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_schedule, container, false);
		// listView must be assigned before loadData, because the reply callback writes to it.
		listView = (ListView) ret.findViewById(R.id.listView_schedule);
		loadData();
		return ret;
	}

	private void loadData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Urls.getSchedule, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A new adapter replaces any old one, so the list shows only the latest reply.
				listView.setAdapter(new Adapter_Schedule(getActivity(), new Parser().getScheduleList(responseInfo.result)));
			}
		});
	}
}
