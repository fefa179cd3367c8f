/*
 * Shows today's step count, distance and calories, taken either from a connected wristband or from
 * the phone's own step service, and posts the step count to a server to fetch and display the
 * user's rank. onCreateView builds the views, starts the step service if needed, then binds it.
 * onResume then picks the data source from AppCtx.isConnection: with a band, the first pedometer
 * record is read and shown at once; without one, a callback that StepService calls updates the
 * labels. Each path sets walkNum and type before uploadNum reads both. The service is unbound in
 * onDestroyView and stopped in onDestroy.
 */
package com.brilario.guoanplus.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.LoginActivity;
import com.brilario.guoanplus.activitys.SportDetailActivity;
import com.brilario.guoanplus.activitys.TopTenActivity;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.pedometer.PedometerSettings;
import com.brilario.guoanplus.pedometer.StepService;
import com.garbebex.sharkeysdk.api.PedoInfo;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Sport extends Fragment implements View.OnClickListener {

	private ImageView battery ;//手环电量
	/**
	 * Indexed directly by the parsed band battery level, so that level must be 0 through 4; for
	 * example, 2 selects b_50.
	 */
	private int[] batterys = {R.drawable.b_0,R.drawable.b_25,R.drawable.b_50,R.drawable.b_75,R.drawable.b_100} ;//手环的电量

	TextView mDesiredPaceView ;  
	private TextView tv_sportNum,tv_distanceNum,tv_caluli , tv_range ,tv_lookForRange,tv_noRange ;//运动值，卡路里值
	private ImageView walkCircle ,image_range;
	private LinearLayout layout_range, linear_range;
	private String userCode;
	/**
	 * walkNum and type hold the latest count and its source, "sj" for phone or "sh" for band, and
	 * uploadNum sends them as num and sourcetype.
	 */
	private int walkNum,range;
	private String type;

	private SharkeyApiImplement sharkeyApi;

	/**
	 * Band records filled on resume; only the first element is displayed.
	 */
	private List<PedoInfo> list ;

	View ret ;



	private StepService mService;
	/**
	 * Whether the fragment believes StepService is running; it is loaded from PedometerSettings
	 * and written back in onDestroy.
	 */
	private boolean mIsRunning;
	private PedometerSettings mPedometerSettings;   // 参数设置
	private SharedPreferences mSettings;
	private boolean mQuitting = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharkeyApi = SharkeyApiImplement.getIns(getActivity());
		sharkeyApi.init();


		list = new ArrayList<PedoInfo>() ;

	}





	@Override
	public View onCreateView(   
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {   

		ret = inflater.inflate(R.layout.sportfragment, container, false);  



		mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mPedometerSettings = new PedometerSettings(mSettings);

		initView(ret);

		// The persisted flag decides whether the service must be started; binding follows in both
		// cases so the callback can be registered.
		mIsRunning = mPedometerSettings.isServiceRunning() ;
		if (!mIsRunning) 
		{	
			startStepService();
			bindStepService();
		}
		else if (mIsRunning) {

			bindStepService();

		}

		return ret;  
	} 













	@Override
	public void onResume() {

		super.onResume();
		System.out.println("-------isConnection-------" + AppCtx.isConnection  );
		
		if (AppCtx.isConnection) {

			// Re-read on every resume so the band figures are current when the fragment becomes
			// visible again.
			list = sharkeyApi.getPedo(1);

			battery.setVisibility(View.VISIBLE);
			if (AppCtx.battery != null) {
				// AppCtx.battery must hold a numeric string within the array bounds, otherwise
				// parseInt or the array lookup throws.
				battery.setImageResource(  batterys[ Integer.parseInt(AppCtx.battery)]   );
			}


			showConnectionData();
		} else {
			battery.setVisibility(View.GONE);
			showSJData();
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// stopStepService clears mIsRunning, so the value saved below is false whether or not the
		// service was running.
		if (mIsRunning) {
			stopStepService();

		}
		if (mQuitting) {
			mPedometerSettings.saveServiceRunningWithNullTimestamp(mIsRunning);
		}
		else {
			mPedometerSettings.saveServiceRunningWithTimestamp(mIsRunning);
		}

	}




	// 启动服务，开始计步  
	private void startStepService() {
		// The guard stops a second call from issuing another startService; the flag is set before
		// the service has actually started.
		if (!mIsRunning) {
			mIsRunning = true;
			getActivity().startService(new Intent(getActivity(),
					StepService.class));
		}
	}

	// 绑定服务  
	private void bindStepService() {
		// The two flags occupy different bits, so adding them equals OR-ing them; BIND_AUTO_CREATE
		// creates the service if it is not already running.
		getActivity().bindService(new Intent(getActivity(),
				StepService.class), mConnection,
				Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
	}

	// 放弃绑定服务  
	private void unbindStepService() {
		getActivity().unbindService(mConnection);
	}

	// 注销服务，停止计步  
	private void stopStepService() {
		// The stop request is sent only once a binding has delivered mService, while the running
		// flag is cleared either way.
		if (mService != null) {
			getActivity().stopService(new Intent(getActivity(),
					StepService.class));
		}
		mIsRunning = false;
	}

	// 服务连接：注册计步回调
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast assumes the binder is a StepService.StepBinder. The callback registered is
			// whatever mCallback holds at this moment; showSJData assigns it during onResume and
			// onStop sets it to null.
			mService = ((StepService.StepBinder) service).getService();

			mService.registerCallback(mCallback);
			mService.reloadSettings();

		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	/**
	 * With a bound, running service the reset is handed to the service; otherwise the labels are
	 * zeroed here, and the "state" preferences for steps, distance and calories are zeroed only
	 * when updateDisplay is true.
	 */
	private void resetValues(boolean updateDisplay) {

		if ( mService != null && mIsRunning ) {
			mService.resetValues();
		}

		else {
			tv_sportNum.setText("0");
			tv_distanceNum.setText("0千米 | ");
			tv_caluli.setText("0千卡");
			SharedPreferences state = getActivity().getSharedPreferences("state", Context.MODE_PRIVATE);
			SharedPreferences.Editor stateEditor = state.edit();
			if (updateDisplay) {

				stateEditor.putInt("steps", 0);

				stateEditor.putFloat("distance", 0);

				stateEditor.putFloat("calories", 0);

				stateEditor.commit();

			}
		}

	}

	private void initView(View ret)
	{
		tv_noRange = (TextView)ret.findViewById(R.id.noRange);
		tv_lookForRange = (TextView)ret.findViewById(R.id.lookForRange);
		tv_lookForRange.setOnClickListener(this);
		linear_range = (LinearLayout)ret.findViewById(R.id.linear_range);

		battery = (ImageView)ret.findViewById(R.id.battery);
		walkCircle = (ImageView)ret.findViewById(R.id.walkCircle);
		layout_range = (LinearLayout)ret.findViewById(R.id.layout_range);
		layout_range.setOnClickListener(this);
		image_range = (ImageView)ret.findViewById(R.id.image_range);
		image_range.setOnClickListener(this);
		tv_range= (TextView)ret.findViewById(R.id.range);
		tv_sportNum = (TextView)ret.findViewById(R.id.number_walk);
		tv_distanceNum =(TextView)ret.findViewById(R.id.distance);
		tv_caluli = (TextView)ret.findViewById(R.id.caluli);
		walkCircle.setOnClickListener(this);

	}

	/**
	 * 获取手机的数据
	 */
	public void showSJData() {

		// Each handler ignores values while a band is connected, so the phone service cannot
		// overwrite band figures written by showConnectionData.
		mCallback = new StepService.ICallback() {
			public void stepsChanged(int value) {

				if (!AppCtx.isConnection) {
					walkNum = value;
					type="sj";
					tv_sportNum.setText("" + value);
				}
			}
			public void distanceChanged(float value) {
				if (!AppCtx.isConnection) {
					if (value <= 0) { 
						tv_distanceNum.setText("0千米 | ");
					}
					else {
						// The distance is shown doubled and rounded to two decimals; a value of
						// 1.234 becomes "2.47千米 | ".
						tv_distanceNum.setText(""+(new DecimalFormat("##0.00").format(value*2))+"千米 | ");

					} 
				}


			}
			public void caloriesChanged(float value) {
				if (!AppCtx.isConnection) {
					if (value <= 0) { 
						tv_caluli.setText("0千卡");
					}
					else {
						tv_caluli.setText(""+(new DecimalFormat("##0.00").format(value))+"千卡");

					} 
				}
			}
		};
		// The upload fires immediately with walkNum as it currently stands, before the new
		// callback has delivered any value.
		if (AppCtx.userCode != null) {
			uploadNum();
		}

	}

	/**
	 * 获取手环的数据
	 */
	public void showConnectionData(){

		// With an empty list nothing is updated or uploaded, and the previous labels remain.
		if (list.size() > 0) {
			final PedoInfo pedoInfo = list.get(0);
			// Running and walking counts are summed; 3000 run plus 2000 walk shows 5000.
			int sportNum = pedoInfo.getRunNumData()+pedoInfo.getWalkNumData();
			walkNum = sportNum;
			type = "sh";
			tv_sportNum.setText(""+sportNum);
			System.out.println("---------sportInfo -----"+AppCtx.userSportInfo.getAge()+"---"+AppCtx.userSportInfo.getHeight());
			// Distance and kcal come from the band SDK using AppCtx.userSportInfo, which must be
			// non-null here because the log line above already dereferences it.
			float distance = sharkeyApi.getDistance(pedoInfo, AppCtx.userSportInfo);
			int caluli = sharkeyApi.calcKcal(pedoInfo, AppCtx.userSportInfo);
			System.out.println("----------float--------"+sportNum+"----"+distance+"-----"+caluli);
			tv_distanceNum.setText(""+distance+"千米 | ");				
			tv_caluli.setText(""+caluli+"千卡");


			if (AppCtx.userCode != null) {
				uploadNum();
			}
			
		}

	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.walkCircle: 
			// The detail screen relies on band data, so without a connection only a toast asking
			// the user to bind the band appears.
			if (AppCtx.isConnection) {
				intent.setClass(getActivity(), SportDetailActivity.class);
				startActivity(intent);
			}
			else {
				Toast.makeText(getActivity(), "请先绑定手环", Toast.LENGTH_SHORT).show();
			}
			break;
			case R.id.layout_range:
			case R.id.image_range:
				intent.setClass(getActivity(), TopTenActivity.class);
				startActivity(intent);
				break;
			case R.id.lookForRange:
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
		
	}

	/**
	 * 上传步数
	 */
	public void uploadNum()
	{
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", AppCtx.userCode);
		params.addBodyParameter("num", ""+walkNum);
		params.addBodyParameter("sourcetype", type);
		http.send(HttpRequest.HttpMethod.POST, Urls.uploadWalkNum,
				params,
				new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String sRange = jsonObject.getString("rank");
					// The reply's "rank" field must be an integer string; its value decides which
					// view displays it below.
					range = Integer.parseInt(sRange);

					if (AppCtx.userCode == null || AppCtx.userCode.equals("")) {

						linear_range.setVisibility(View.GONE);
						tv_lookForRange.setVisibility(View.VISIBLE);

					}else {
						linear_range.setVisibility(View.VISIBLE);
						tv_lookForRange.setVisibility(View.GONE);

						// Ranks 1 to 3 replace the number with a medal image, 0 means unranked and
						// shows the no-rank text, and any other value, such as 7, is written into
						// tv_range.
						if (range <= 3 && range != 0) {
							layout_range.setVisibility(View.GONE);
							image_range.setVisibility(View.VISIBLE);
							tv_noRange.setVisibility(View.GONE);
							if (range == 3) {
								image_range.setImageResource(R.drawable.range3);
							}else if (range == 2) {
								image_range.setImageResource(R.drawable.range2);
							}else if (range == 1) {
								image_range.setImageResource(R.drawable.range1);
							}
						}else if (range == 0) {
							layout_range.setVisibility(View.VISIBLE);
							linear_range.setVisibility(View.GONE);
							image_range.setVisibility(View.GONE);
							tv_noRange.setVisibility(View.VISIBLE);
						}

						else {
							layout_range.setVisibility(View.VISIBLE);
							image_range.setVisibility(View.GONE);
							tv_noRange.setVisibility(View.GONE);
							tv_range.setText(""+range);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}



	StepService.ICallback mCallback ;


	@Override
	public void onStop() {
		super.onStop();
		// Clearing the field affects only later registrations in onServiceConnected; showSJData
		// assigns a new callback on the next resume without a band.
		mCallback = null;

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the bind in onCreateView, so each view creation binds once and each view
		// destruction unbinds once.
		unbindStepService();
	}





}
