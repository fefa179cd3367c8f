/*
 * Shows one news item, whose id comes from the "newsId" intent extra, and its comments; each is
 * fetched by its own request when the screen is created. Like, collect and comment clicks all go
 * through clickButton. It requires a logged-in AppCtx.userCode and builds the shared id and uid
 * parameters before handing them to post. post shows the server's errorMsg and, only for a
 * successful comment, reloads the comment list so the new entry appears.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_NewsComment;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.MyDialog;
import com.brilario.guoanplus.widget.Parser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情：正文和评论；登录后可以点赞、收藏和评论
 */
public class NewsDetailActivity extends BaseActivity {
	private String newsId;
	private TextView tv_title;
	private TextView tv_date;
	private TextView tv_content;
	private ListView listView;
	private EditText et_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsdetail);
		// getExtras is read without a check, so the starting intent must carry an extras bundle
		// with this key.
		newsId = getIntent().getExtras().getString("newsId");
		tv_title = (TextView) findViewById(R.id.title_newsDetail);
		tv_date = (TextView) findViewById(R.id.date_newsDetail);
		tv_content = (TextView) findViewById(R.id.content_newsDetail);
		listView = (ListView) findViewById(R.id.listView_comment);
		et_comment = (EditText) findViewById(R.id.edit_comment);
		// The two requests run independently, so either reply may arrive first.
		loadNews();
		loadComments();
	}

	public void clickButton(View view) {
		// Back is handled before the login test so a logged-out user can still leave.
		if (view.getId() == R.id.back_newsDetail) {
			finish();
			return;
		}
		// Null and empty both count as logged out; the dialog is shown and nothing is sent.
		if (AppCtx.userCode == null || AppCtx.userCode.equals("")) {
			new MyDialog(this).showDialog();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", newsId);
		params.addBodyParameter("uid", AppCtx.userCode);
		switch (view.getId()) {
		case R.id.like_newsDetail:
			post(Urls.newsOK, params);
			break;
		case R.id.collect_newsDetail:
			post(Urls.newsCollect, params);
			break;
		case R.id.send_comment:
			// Trimmed, so a comment of only spaces is rejected with a toast and no request is
			// made.
			String message = et_comment.getText().toString().trim();
			if (message.equals("")) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			params.addBodyParameter("message", message);
			// The box is cleared as soon as the request goes out, not when the server confirms it.
			et_comment.setText("");
			post(Urls.newsComment, params);
			break;
		}
	}

	private void loadNews() {
		HttpUtils http = new HttpUtils();
		// Zero cache expiry keeps HttpUtils from answering with a stored earlier response.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Urls.newsDetail + newsId, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(NewsDetailActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// getString throws when a key is missing, so fields set before the missing one
					// keep their new text and the rest keep their layout text.
					JSONObject object = new JSONObject(responseInfo.result);
					tv_title.setText(object.getString("title"));
					tv_date.setText(object.getString("date"));
					tv_content.setText(object.getString("content"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadComments() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", newsId);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST, Urls.commentList, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(NewsDetailActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Each success replaces the adapter; post triggers this again after a comment is
				// accepted.
				listView.setAdapter(new Adapter_NewsComment(NewsDetailActivity.this,
						new Parser().getNewsCommentList(responseInfo.result)));
			}
		});
	}

	/** 点赞、收藏和评论：显示结果，评论成功后刷新评论列表 */
	private void post(final String url, RequestParams params) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(NewsDetailActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Toast.makeText(NewsDetailActivity.this, object.getString("errorMsg"), Toast.LENGTH_SHORT).show();
					// errorCode is compared as the string "0"; any other code, and every like or
					// collect reply, leaves the list as it is.
					if (url.equals(Urls.newsComment) && object.getString("errorCode").equals("0")) {
						loadComments();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
