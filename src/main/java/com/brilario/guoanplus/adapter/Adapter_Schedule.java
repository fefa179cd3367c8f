/*
 * Shows one match per row: both team logos, team names, competition, date and time. Each row also
 * shows either the match-info block or the final-score block. Logos are loaded through an xUtils
 * BitmapUtils, which sets each image from the logo address given. Rows are recycled and their
 * child views are cached in a ViewHolder kept in the row tag. The list passed to the constructor
 * is used directly, so later changes to it show up on the next refresh.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.ScheduleBean;

import java.util.List;

public class Adapter_Schedule extends BaseAdapter {

	private List<ScheduleBean> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public Adapter_Schedule(Context context,List<ScheduleBean> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new BitmapUtils is built from the adapter's context on every bind and kept in the
		// field, replacing the previous one.
		bitmapUtils = new BitmapUtils(context);
		inflater = LayoutInflater.from(context);
		
		ScheduleBean schedule = list.get(position);
		
		View view = convertView;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_schedule, parent, false);
		}
		
		// A recycled row already holds its holder, so the lookups below run only for newly
		// inflated rows.
		ViewHolder vHolder = (ViewHolder) view.getTag();
		
		if (vHolder == null ) {
			vHolder = new ViewHolder();
			
			vHolder.img_team1 = (ImageView) view.findViewById(R.id.img_team1);
			vHolder.img_team2 = (ImageView) view.findViewById(R.id.img_team2);
			
			vHolder.tv_teamName1 = (TextView) view.findViewById(R.id.tv_team1);
			vHolder.tv_teamName2 = (TextView) view.findViewById(R.id.tv_team2);
			
			vHolder.tv_playKind = (TextView) view.findViewById(R.id.kind_schedule);
			vHolder.tv_playDate = (TextView) view.findViewById(R.id.date_schedule);
			vHolder.tv_playTime = (TextView) view.findViewById(R.id.time_schedule);
			
			vHolder.layout_gameInfo = (LinearLayout) view.findViewById(R.id.layout_gameInfo);
			vHolder.layout_scoreInfo = (LinearLayout) view.findViewById(R.id.layout_scoreInfo);
			
			vHolder.tv_result_schedule = (TextView) view.findViewById(R.id.result_schedule);
			
			view.setTag(vHolder);
		}
		
		// The first image view takes the home logo and the second takes the away logo, matching
		// the name order set below.
		bitmapUtils.display(vHolder.img_team1, schedule.getTeamLogo());
		bitmapUtils.display(vHolder.img_team2, schedule.getAwayLogo());
		
		vHolder.tv_teamName1.setText(schedule.getTeamName());
		vHolder.tv_teamName2.setText(schedule.getAwayName());
		vHolder.tv_playKind.setText(schedule.getScheduleName());
		vHolder.tv_playDate.setText(schedule.getScheduleDate());
		vHolder.tv_playTime.setText(schedule.getScheduleTime());
		System.out.println("--------getFlag---------" + schedule.getScore());
		// finished matches with a score show the result instead of the match info
		if (schedule.getFlag().equals("已结束") && !schedule.getScore().equals("null")) {
			vHolder.layout_gameInfo.setVisibility(View.GONE);
			vHolder.layout_scoreInfo.setVisibility(View.VISIBLE);
			// The score text is shown exactly as supplied.
			vHolder.tv_result_schedule.setText(schedule.getScore());
		}else{
			// Both branches set the visibility of both blocks, because a recycled row keeps
			// whatever state its previous match left. A match whose flag differs, or whose score
			// is the literal text null, shows the info block and hides the score.
			vHolder.layout_gameInfo.setVisibility(View.VISIBLE);
			vHolder.layout_scoreInfo.setVisibility(View.GONE);
			
		}
		
		
		return view;
	}

	/**
	 * Caches the logo, name, schedule and result views plus the two layout blocks.
	 */
	class ViewHolder{
		
		private ImageView img_team1;
		private ImageView img_team2;
		
		private TextView tv_teamName1;
		private TextView tv_teamName2;
		
		private TextView tv_playKind;
		private TextView tv_playDate;
		private TextView tv_playTime;
		
		private LinearLayout layout_gameInfo;
		private LinearLayout layout_scoreInfo;
		
		private TextView tv_result_schedule;
	}
}
