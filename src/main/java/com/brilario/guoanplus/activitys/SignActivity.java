/*
 * Checks in the logged-in user and lists the days already checked in, both as GET requests with
 * AppCtx.userCode appended to the URL. A successful check-in shows the server's errorMsg and new
 * score, then calls loadSignList again so the list includes the new day. The list is rebuilt from
 * the reply's "list" array, taking each entry's "date" string.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到：每天签到一次获得积分，并列出已签到的日期
 */
public class SignActivity extends BaseActivity {
	private TextView tv_score;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		tv_score = (TextView) findViewById(R.id.score_sign);
		listView = (ListView) findViewById(R.id.listView_sign);
		// Only the list loads on creation; the score text first changes after a check-in.
		loadSignList();
	}

	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back_sign:
			finish();
			break;
		case R.id.signIn_sign:
			sign();
			break;
		}
	}

	private void sign() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Urls.sign + AppCtx.userCode, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(SignActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Toast.makeText(SignActivity.this, object.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					// getInt throws if "score" is missing or not numeric, which skips the list
					// reload; the message toast has already shown by then.
					tv_score.setText("我的积分：" + object.getInt("score"));
					loadSignList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadSignList() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Urls.signList + AppCtx.userCode, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(SignActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<String> days = new ArrayList<String>();
				try {
					// On a parse error, days keeps the dates read before it and the adapter is
					// still set, so a bad reply shows a partial or empty list instead of the old
					// one.
					JSONArray array = new JSONObject(responseInfo.result).getJSONArray("list");
					for (int i = 0; i < array.length(); i++) {
						days.add(array.getJSONObject(i).getString("date"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Rows reuse the birth-year picker's item layout, putting each date in its
				// tv_userinfo text view.
				listView.setAdapter(new ArrayAdapter<String>(SignActivity.this,
						R.layout.activity_userinfo_brithyear_listview_item, R.id.tv_userinfo, days));
			}
		});
	}
}
