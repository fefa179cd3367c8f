/*
 * Shows three entry rows and opens the news list, the step ranking or the device area when one is
 * tapped. The fragment itself listens for all three clicks and tells them apart by view id in
 * onClick.
 */
package com.brilario.guoanplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.DevicePriActivity;
import com.brilario.guoanplus.activitys.NewsListActivity;
import com.brilario.guoanplus.activitys.TopTenActivity;

/**
 * 发现：新闻、步数排行和设备专区的入口
 */
public class Fragment_Find extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_find, container, false);
		ret.findViewById(R.id.news_find).setOnClickListener(this);
		ret.findViewById(R.id.topTen_find).setOnClickListener(this);
		ret.findViewById(R.id.devicePri_find).setOnClickListener(this);
		return ret;
	}

	@Override
	public void onClick(View v) {
		// There is no login check here, so each target screen opens for any user; a tap on any
		// other view id does nothing.
		switch (v.getId()) {
		case R.id.news_find:
			startActivity(new Intent(getActivity(), NewsListActivity.class));
			break;
		case R.id.topTen_find:
			startActivity(new Intent(getActivity(), TopTenActivity.class));
			break;
		case R.id.devicePri_find:
			startActivity(new Intent(getActivity(), DevicePriActivity.class));
			break;
		}
	}
}
