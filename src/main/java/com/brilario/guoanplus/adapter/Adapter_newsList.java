/*
 * Lists news items as rows with a picture, title and comment count, recycling rows and caching
 * their child views in a ViewHolder stored in the row tag. Pictures are shown through xUtils
 * BitmapUtils from each item's image path. The list given to the constructor backs the adapter
 * directly.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.News;

import java.util.List;

public class Adapter_newsList extends BaseAdapter {

	private List<News> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public Adapter_newsList(List<News> list,Context context) {
		this.list = list;
		this.context = context;
		System.out.println("---------list---------"+list.size());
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
		// A fresh BitmapUtils is created on each bind from the stored context and overwrites the
		// field.
		bitmapUtils = new BitmapUtils(context);
		inflater = LayoutInflater.from(context);
		
		View view = convertView;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_newslist, parent,false);
		}
		
		// A recycled row already carries its holder, so the findViewById calls run once per
		// inflated row.
		ViewHolder vHolder = (ViewHolder) view.getTag();
		
		if (vHolder == null) {
			vHolder = new ViewHolder();
			vHolder.imageView_newsList = (ImageView) view.findViewById(R.id.imageView_newsList);
			vHolder.tv_title = (TextView) view.findViewById(R.id.title_newsList);
			vHolder.tv_comment = (TextView) view.findViewById(R.id.comment_newsList);
			view.setTag(vHolder);
		}
		
		News news = list.get(position);
		String imagePath = news.getImage();
		
		bitmapUtils.display(vHolder.imageView_newsList, imagePath);
		// The count is wrapped in the label text, so a comment value of 3 reads 评论(3).
		vHolder.tv_comment.setText("评论("+ news.getComment()+")");
		vHolder.tv_title.setText(news.getTitle());
		return view;
	}

	/**
	 * Caches the picture, title and comment-count views.
	 */
	class ViewHolder{
		
		private ImageView imageView_newsList;
		private TextView tv_title;
		private TextView tv_comment;
	}
}
