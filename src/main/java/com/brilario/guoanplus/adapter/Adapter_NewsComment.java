/*
 * Fills comment rows with user name, date, text and avatar, recycling rows and caching their child
 * views in a ViewHolder stored on the row tag. Avatars are fetched with Picasso from a base URL
 * joined with the comment's image path. The base URL comes from the guoan.media system property or
 * its fallback. A bundled head image is shown when the comment has no image path.
 */
package com.brilario.guoanplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.NewsComment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_NewsComment extends BaseAdapter {

	private Context mContext;
	private List<NewsComment> list;
	private LayoutInflater inflater;
	
	public Adapter_NewsComment(Context context, List<NewsComment> comments) {
		mContext = context;
		list = comments;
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
		inflater = LayoutInflater.from(mContext);
		View view = convertView;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_commentlist, parent, false);
		}
		// Each bound row gets wrap-content params for both width and height, replacing whatever
		// params inflation or a recycled row carried.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(param);
		
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.tv_userName = (TextView) view.findViewById(R.id.name_comment);
			viewHolder.tv_date = (TextView) view.findViewById(R.id.date_comment);
			viewHolder.tv_content = (TextView) view.findViewById(R.id.content_comment);
			viewHolder.userImage = (ImageView) view.findViewById(R.id.userImage);
			view.setTag(viewHolder);
		}
		
		NewsComment comment = list.get(position);
		viewHolder.tv_userName.setText(comment.getUserName());
		viewHolder.tv_date.setText(comment.getDate());
		viewHolder.tv_content.setText(comment.getContent());
		
		// The property is read on every bind, so a changed value affects rows bound afterwards. It
		// is joined by plain concatenation, so it needs its own trailing separator, as the
		// fallback has.
		String ip = System.getProperty("guoan.media", "http://media.club.example/");
		
		// Both the empty string and the literal text null count as no avatar. getUserImage must
		// not return null, since equals is called on it.
		if (!comment.getUserImage().equals("") 
				&& !comment.getUserImage().equals("null")) {
			Picasso.with(mContext).load(ip+comment.getUserImage()).into(viewHolder.userImage);
		}else{
			viewHolder.userImage.setImageResource(R.drawable.head_main);
		}
		
		return view;
	}

	/**
	 * Caches the row's name, date, content and avatar views.
	 */
	class ViewHolder{
		
		private TextView tv_userName;
		private TextView tv_date;
		private TextView tv_content;
		private ImageView userImage;
	}
}
