/*
 * Shows the user's point total and expandable panels that each describe a way to earn points.
 * onResume requests the score for AppCtx.userCode every time the screen becomes visible, so the
 * total updates after returning from sign-in or other screens. clickButton handles each tap by
 * view id. An open case shows a panel and hides its arrow, and the matching close case reverses
 * it. The action cases start another screen, and the sign-in and circle actions first show the
 * login dialog when userCode is null.
 */
package com.brilario.guoanplus.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.MyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyPoint Activity
 */
public class MyPointActivity extends BaseActivity {

	private TextView tv_myScore;     //我的积分
	/**
	 * Set in the success callback to one of two images, chosen by the response's "img" flag.
	 */
	private ImageView img_changeIcon;//积分换头像
	
	private TextView tv_sign;        //签到
	private LinearLayout layout_sign;
	private ImageView arrow_sign;
	
	private TextView tv_newsGet;        //新闻资讯获取积分
	private LinearLayout layout_newsGet;
	private ImageView arrow_newsGet;
	
	private TextView tv_circleGet;        //果粉圈获取积分
	private LinearLayout layout_circleGet;
	private ImageView arrow_circleGet;
	
	private TextView tv_sportGet;        //健身获取积分
	private LinearLayout layout_sportGet;
	private ImageView arrow_sportGet;
	
	/**
	 * Shows text telling whether the head-icon points were obtained, set alongside img_changeIcon.
	 */
	private TextView tv_changeHead;    //积分兑换是否成功的提示
	
	/**
	 * Unlike the other panels, this one has no separate action text; only the layout and arrow
	 * toggle.
	 */
	private LinearLayout layout_userDo;//用户其它操作获取积分
	private ImageView arrow_userDo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypoint);
		initView();
	}

	/**
	 * Loading here instead of in onCreate refreshes the score each time the user comes back to
	 * this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//加载数据
		loadData(Urls.myPoint+AppCtx.userCode);
	}

	private void initView() {
		img_changeIcon=(ImageView) findViewById(R.id.finish_userDo);
		tv_myScore=(TextView) findViewById(R.id.myScore);
		
		layout_sign=(LinearLayout) findViewById(R.id.layout_signGetPoint);
		layout_userDo=(LinearLayout) findViewById(R.id.layout_userGet);
		tv_sign=(TextView) findViewById(R.id.signIn);
		arrow_sign=(ImageView) findViewById(R.id.arrow_sign);
		arrow_userDo=(ImageView) findViewById(R.id.arrow_userDo);
		
		layout_circleGet=(LinearLayout) findViewById(R.id.layout_circleGet);
		tv_circleGet=(TextView) findViewById(R.id.circleGet);
		arrow_circleGet=(ImageView) findViewById(R.id.arrow_circleGet);
		
		layout_newsGet=(LinearLayout) findViewById(R.id.layout_newsGet);
		tv_newsGet=(TextView) findViewById(R.id.newsGet);
		arrow_newsGet=(ImageView) findViewById(R.id.arrow_newsGet);
		
		layout_sportGet=(LinearLayout) findViewById(R.id.layout_sportGet);
		tv_sportGet=(TextView) findViewById(R.id.sportGet);
		arrow_sportGet=(ImageView) findViewById(R.id.arrow_sportGet);
		
		tv_changeHead=(TextView) findViewById(R.id.changeHead);
	}

	public void clickButton(View view) {
		// One Intent is shared by all cases; only the action cases give it a target class before
		// starting it.
		Intent intent=new Intent();
		switch (view.getId()) {
		case R.id.back_myPoint:
			finish();
			break;
		//点击签到
		case R.id.open_signGetPoint:
			// Opening shows the panel and its action text and hides the arrow; close_sign undoes
			// each of the three.
			layout_sign.setVisibility(View.VISIBLE);
			tv_sign.setVisibility(View.VISIBLE);
			arrow_sign.setVisibility(View.GONE);
			break;
		case R.id.signIn:
			// Signing in needs a user, so without userCode the login dialog is shown instead of
			// SignActivity.
			if(AppCtx.userCode==null){
				new MyDialog(MyPointActivity.this).showDialog();
			}else{
				intent.setClass(MyPointActivity.this, SignActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.close_sign:
			layout_sign.setVisibility(View.GONE);
			tv_sign.setVisibility(View.GONE);
			arrow_sign.setVisibility(View.VISIBLE);
			break;
		//点击用户其它操作获取积分
		case R.id.open_userGet:
			layout_userDo.setVisibility(View.VISIBLE);
			arrow_userDo.setVisibility(View.GONE);
			break;
		case R.id.close_userDo:
			layout_userDo.setVisibility(View.GONE);
			arrow_userDo.setVisibility(View.VISIBLE);
			break;
		//果粉圈获取积分
		case R.id.open_circleGet:
			layout_circleGet.setVisibility(View.VISIBLE);
			tv_circleGet.setVisibility(View.VISIBLE);
			arrow_circleGet.setVisibility(View.GONE);
			break;
		case R.id.circleGet:
			if(AppCtx.userCode==null){
				new MyDialog(MyPointActivity.this).showDialog();
			}else{
				intent.setClass(MyPointActivity.this, MainActivity.class);
				// Written to the shared AppCtx before MainActivity is launched; the sport entry
				// launches MainActivity without changing it.
				AppCtx.showIndex=1;
				startActivity(intent);
			}
			break;
		case R.id.close_circleGet:
			layout_circleGet.setVisibility(View.GONE);
			tv_circleGet.setVisibility(View.GONE);
			arrow_circleGet.setVisibility(View.VISIBLE);
			break;
		//新闻资讯获取积分
		case R.id.open_newsGet:
			layout_newsGet.setVisibility(View.VISIBLE);
			tv_newsGet.setVisibility(View.VISIBLE);
			arrow_newsGet.setVisibility(View.GONE);
			break;
		case R.id.newsGet:
			// No login check here, unlike the sign-in and circle actions.
			intent.setClass(MyPointActivity.this, NewsListActivity.class);
			startActivity(intent);
			break;
		case R.id.close_newsGet:
			layout_newsGet.setVisibility(View.GONE);
			tv_newsGet.setVisibility(View.GONE);
			arrow_newsGet.setVisibility(View.VISIBLE);
			break;
		//健身获取积分
		case R.id.open_sportGet:
			layout_sportGet.setVisibility(View.VISIBLE);
			tv_sportGet.setVisibility(View.VISIBLE);
			arrow_sportGet.setVisibility(View.GONE);
			break;
		case R.id.sportGet:
			intent.setClass(MyPointActivity.this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.close_sportGet:
			layout_sportGet.setVisibility(View.GONE);
			tv_sportGet.setVisibility(View.GONE);
			arrow_sportGet.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	//加载数据
	public void loadData(String path) {
		HttpUtils http = new HttpUtils();
		// Expiry 0 keeps xUtils from returning a cached score.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only a toast is shown; the previously displayed score stays
						// as it was.
						Toast.makeText(MyPointActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object=new JSONObject(responseInfo.result);
							// A missing or non-numeric "score" throws JSONException, caught below.
							int score=object.getInt("score");
							// Turned into a String because TextView.setText(int) would treat the
							// number as a resource id.
							tv_myScore.setText(score+"");
							// A missing "img" throws JSONException; "1" shows the obtained image
							// and text, any other value, such as "0", shows the not-obtained pair.
							if(object.getString("img").equals("1")){
								img_changeIcon.setImageResource(R.drawable.yespoint);
								tv_changeHead.setText("积分已获得");	
							}else {
								img_changeIcon.setImageResource(R.drawable.nopoint);
								tv_changeHead.setText("积分未获得");	
							} 
						} catch (JSONException e) {
							// A parse error leaves the score and icon views as they were, with
							// only the stack trace printed.
							e.printStackTrace();
						}
					}
				});
	}
}
