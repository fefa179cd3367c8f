/*
 * Shows either the card balance or a bind prompt inside the home page's second pager. Each
 * onResume re-finds the views from the layout saved in onCreateView, then branches on
 * AppCtx.isConnection. When connected, a worker thread waits 500 ms and posts what=1 to the
 * handler, which shows the balance layout and writes AppCtx.money. Otherwise the bind prompt is
 * shown straight away. Tapping the balance opens MainActivity with AppCtx.showIndex set to 2, and
 * tapping bind opens the device screen or a login dialog.
 */
package com.brilario.guoanplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.MainActivity;
import com.brilario.guoanplus.activitys.MyDeviceActivity;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.widget.MyDialog;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

public class Fragment_Money extends Fragment implements View.OnClickListener {

	SharkeyApiImplement sharkeyApi;
	private TextView tv_toBind;
	private TextView tv_money;
	private RelativeLayout layout_money;
	private LinearLayout layout;
	private LinearLayout layout_toBind;
	private String money;
	/**
	 * Kept from onCreateView so that onResume, which runs after it, can look up the views again.
	 */
	View ret;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharkeyApi = SharkeyApiImplement.getIns(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		initView(ret);
		if (AppCtx.isConnection) {
			// The thread only sleeps and posts a message; all view changes happen in the handler,
			// on the looper of the thread that created the fragment.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
			}).start();
		} else {
			layout_money.setVisibility(View.GONE);
			layout_toBind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)

	{
		ret = inflater.inflate(R.layout.moneyfragment, container, false);

		return ret;
	};

	private void initView(View ret) {
		tv_toBind = (TextView) ret.findViewById(R.id.toBind_money);
		tv_toBind.setOnClickListener(this);
		layout_money = (RelativeLayout) ret.findViewById(R.id.relative_money);
		layout_money.setOnClickListener(this);
		layout_toBind = (LinearLayout) ret.findViewById(R.id.layout_bind);
		tv_money = (TextView) ret.findViewById(R.id.myMoney);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.relative_money:
			intent.setClass(getActivity(), MainActivity.class);
			// Set before starting MainActivity so that screen can read which index to show.
			AppCtx.showIndex = 2;

			startActivity(intent);

			break;
		case R.id.toBind_money:
			if (AppCtx.userCode != null && !AppCtx.userCode.equals("")) {
				intent.setClass(getActivity(), MyDeviceActivity.class);
				startActivity(intent);
			} else {
				MyDialog dialog = new MyDialog(getActivity());
				dialog.showDialog();
			}
			break;
	
		
		default:
			break;
		}
	}

	/**
	 * Handles only what=1; any other message is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				layout_money.setVisibility(View.VISIBLE);
				layout_toBind.setVisibility(View.GONE);
				// The flag picks the sign: with money 12.50, true shows ￥12.50 and false shows ￥
				// -12.50.
				if (AppCtx.moneyFlag) {
					tv_money.setText("￥" + AppCtx.money);
				} else {
					tv_money.setText("￥  -" + AppCtx.money);
				}
				break;
			}
		};
	};

}
