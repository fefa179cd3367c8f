/*
 * Renders a ranking list in which each row shows a head image loaded with Picasso, a name and a
 * rank text built from the item's range value. Each row also gets a medal icon and a colour chosen
 * by row position. Rows are never recycled here: every call inflates a new view, so the holder
 * built for it is always fresh and no state carries over between rows.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.TopTen;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_TopTen extends BaseAdapter {

	private List<TopTen> list;
	private LayoutInflater inflater;
	private Context context;
	
	public Adapter_TopTen(List<TopTen> list,Context context) {
		this.list = list;
		this.context = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		TopTen topTen = list.get(position);
		
		// The view is inflated without looking at convertView, so the tag below is always null and
		// the holder lookups run on every bind.
		View view = inflater.inflate(R.layout.item_topten, parent, false);
		
		ViewHolder vHolder = (ViewHolder) view.getTag();
		
		if (vHolder == null) {
			vHolder = new ViewHolder();
			
			vHolder.headIcon = (ImageView) view.findViewById(R.id.rangeHeadIcon);
			vHolder.rangeIcon = (ImageView) view.findViewById(R.id.rangeIcon);
			
			vHolder.tv_name = (TextView) view.findViewById(R.id.range_name);
			vHolder.tv_range = (TextView) view.findViewById(R.id.range);
			
			view.setTag(vHolder);
		}
		
		vHolder.headIcon.setImageResource(R.drawable.rangeicon);
		
		Picasso.with(context).load(topTen.getImage()).into(vHolder.headIcon);
		vHolder.tv_name.setText(topTen.getName());
		// The rank text wraps the value, so a range of 4 gives 第4名.
		vHolder.tv_range.setText("第"+topTen.getRange()+"名");
		
		// Icon and colour go by list position, not by the range value, so the list must already be
		// ordered with the top entry first for them to match. Positions 0 to 2 each get their own
		// icon and colour. Later rows only get the shared colour and keep the icon defined in the
		// layout.
		if (position == 0) {
			vHolder.rangeIcon.setImageResource(R.drawable.rangefirst);
			vHolder.tv_range.setTextColor(Color.parseColor("#ffca0f"));
		}else if(position == 1){
			vHolder.rangeIcon.setImageResource(R.drawable.rangesecondt);
			vHolder.tv_range.setTextColor(Color.parseColor("#afafc8"));
		}else if (position == 2) {
			vHolder.rangeIcon.setImageResource(R.drawable.rangethird);
			vHolder.tv_range.setTextColor(Color.parseColor("#fa9914"));
		}else{
			vHolder.tv_range.setTextColor(Color.parseColor("#7cb247"));
		}
		return view;
	}

	/**
	 * Caches the two images and two texts of the freshly inflated row.
	 */
	class ViewHolder{
		
		private ImageView rangeIcon;
		private ImageView headIcon;
		
		private TextView tv_name;
		private TextView tv_range;
	}
}
