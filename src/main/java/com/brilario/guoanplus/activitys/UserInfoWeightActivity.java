/*
 * Works like the birth-year picker, over AppCtx.weight and keyed "weight", reusing that screen's
 * list layout and ListView id. The tapped value is returned under the extra "weight" with result
 * code 33, the request code UserInfoActivity uses for it, and the screen then closes.
 */
package com.brilario.guoanplus.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoWeightActivity extends Activity {
	private ListView mWeightList;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which a window feature request requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userinfo_brithyear_listview);
		initView();
		loadData();
	}

	private void initView() {
		mWeightList = (ListView) findViewById(R.id.brith_listview);
		mWeightList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position arg2 indexes the list built in loadData, in the same order as
				// AppCtx.weight.
				String weightStr = list.get(arg2).get("weight").toString();
				System.out.println("=======UserInfoWeightActivity========"
						+ list.get(arg2).get("weight"));
				Intent intent = new Intent(UserInfoWeightActivity.this,
						UserInfoActivity.class);
				intent.putExtra("weight", weightStr);
				// 第一个参数表示结果码(要根据它来分发到不同的Activity,而不是数据的内容),第二个参数是返回的Intent
				setResult(33, intent);
				UserInfoWeightActivity.this.finish();
			}
		});
	}

	public void loadData() {
		for (int i = 0; i < AppCtx.weight.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The key "weight" must match both the adapter's from-array and the click listener's
			// lookup.
			map.put("weight", AppCtx.weight[i]);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.activity_userinfo_brithyear_listview_item,
				new String[] { "weight" }, new int[] { R.id.tv_userinfo });
		// Each row shows one value in tv_userinfo of the shared item layout.
		mWeightList.setAdapter(adapter);

	}
}
