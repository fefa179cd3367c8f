/*
 * Lists found wristband devices, one row per SharkeyDevice showing its name and MAC. It keeps the
 * caller's list by reference, so items added to that list appear after notifyDataSetChanged.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;

import java.util.ArrayList;

/**
 * 搜索到的手环：名称和 MAC 地址
 */
public class Adapter_Connection extends BaseAdapter {
	private Context context;
	private ArrayList<SharkeyDevice> list;

	public Adapter_Connection(Context context, ArrayList<SharkeyDevice> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an id follows the position, not the device, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is and only its two texts are rewritten.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_connection, parent, false);
		}
		SharkeyDevice device = list.get(position);
		((TextView) view.findViewById(R.id.name_connection)).setText(device.getName());
		((TextView) view.findViewById(R.id.mac_connection)).setText(device.getMac());
		return view;
	}
}
