/*
 * Binds a list of card records to list-view rows, one row per record in list order, reusing
 * recycled rows and the ViewHolder kept in each row's tag. The adapter holds the caller's list
 * directly, so count and content follow later changes to that list once the view refreshes. Each
 * row shows a formatted time, an amount and a type label. The amount is divided as a float after
 * the cast, so a value of 1250 shows as ￥12.5.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.garbebex.sharkeysdk.api.CardAppRecord;

import java.util.List;

public class Adapter_ConsumeHistory extends BaseAdapter {

	private Context context;
    private List<CardAppRecord> list;
    private LayoutInflater inflater;
	
    public Adapter_ConsumeHistory(Context context,List<CardAppRecord> list) {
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
		return position;
	}

	/**
	 * Inflates a row only when no recycled view is passed in, then fills it from the record at
	 * that position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		inflater = LayoutInflater.from(context);
		
		CardAppRecord record = list.get(position);
		
		
		View view = convertView;
		
		if (view == null) {
			
			view = inflater.inflate(R.layout.item_shophistory, parent, false);
		}
		
		// A recycled view already carries its holder, so the findViewById lookups run once per
		// inflated row.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		if (holder==null) {
			
			holder = new ViewHolder();
			
			holder.tv_date = (TextView) view.findViewById(R.id.date_shophistory);
			holder.tv_money = (TextView) view.findViewById(R.id.money_shophistory);
			holder.tv_type = (TextView) view.findViewById(R.id.type_shophistory);
			
			view.setTag(holder);
		}
		
		
		// record time is yyyyMMddHHmm..., shown as yyyy-MM-dd HH:mm
		String time_res = record.getTime();
		// The time string needs at least 12 characters or substring throws; any characters after
		// the twelfth are dropped.
		String time = time_res.substring(0, 4) + "-" + time_res.substring(4, 6)
				+ "-" + time_res.substring(6, 8) + " " + time_res.substring(8, 10) + ":"
				+ time_res.substring(10, 12);
		System.out.println("-----------------------" + time);
		holder.tv_date.setText(time);
		// value is in cents
		holder.tv_money.setText("￥"+(float)record.getValue()/100);
		
		// Type code 02 gets the first label, and every other code, including unknown ones, gets
		// the second. getType must not return null here.
		if (record.getType().equals("02")) {
			holder.tv_type.setText("充值");
		}else{
			holder.tv_type.setText("消费");
		}
		return view;
	}

	/**
	 * Caches the row's text views, stored in the row tag.
	 */
	class ViewHolder{
		
		private TextView tv_date;
		private TextView tv_money;
		private TextView tv_type;
	}
}
