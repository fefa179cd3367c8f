/*
 * Shows the card balance when a wristband is connected and a balance is known, and a bind prompt
 * otherwise. The choice is made again in onResume and whenever the fragment becomes visible, since
 * AppCtx may have changed in between. The bind button opens the device screen for a logged-in user
 * and the login dialog for anyone else.
 */
package com.brilario.guoanplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.MyDeviceActivity;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.widget.MyDialog;

/**
 * 一卡通：已连接手环时显示卡内余额，否则引导绑定手环
 */
public class Fragment_OneCard extends Fragment implements View.OnClickListener {
	private TextView tv_money;
	private View layout_money;
	private View layout_toBind;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_onecard, container, false);
		tv_money = (TextView) ret.findViewById(R.id.money_oneCard);
		layout_money = ret.findViewById(R.id.layout_money_oneCard);
		layout_toBind = ret.findViewById(R.id.layout_bind_oneCard);
		ret.findViewById(R.id.toBind_oneCard).setOnClickListener(this);
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		showBalance();
	}

	/**
	 * Showing and hiding through fragment transactions does not call onResume, so this method
	 * catches those switches.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showBalance();
		}
	}

	private void showBalance() {
		if (AppCtx.isConnection && AppCtx.money != null) {
			layout_money.setVisibility(View.VISIBLE);
			layout_toBind.setVisibility(View.GONE);
			// moneyFlag chooses the sign: money "12.50" shows "￥12.50" when true and "￥  -12.50"
			// when false.
			tv_money.setText(AppCtx.moneyFlag ? "￥" + AppCtx.money : "￥  -" + AppCtx.money);
		} else {
			layout_money.setVisibility(View.GONE);
			layout_toBind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (AppCtx.userCode != null && !AppCtx.userCode.equals("")) {
			startActivity(new Intent(getActivity(), MyDeviceActivity.class));
		} else {
			new MyDialog(getActivity()).showDialog();
		}
	}
}
