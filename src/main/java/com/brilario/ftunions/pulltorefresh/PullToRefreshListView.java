/*
 * Wraps a ListView in a frame and puts a non-selectable text header at position 0. A touch
 * listener watches each gesture, and when a pull down from the top of the list is long enough it
 * calls setRefreshing. That marks the view busy, changes the header text and calls the listener.
 * The owner must call onRefreshComplete when its load ends, or every later pull is ignored because
 * mRefreshing stays true.
 */
package com.brilario.ftunions.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的列表：列表的第 0 行是提示行，在列表顶部下拉超过提示行的高度即刷新
 */
public class PullToRefreshListView extends FrameLayout {
	/**
	 * Pull length in pixels, compared with the finger's travel from down to up.
	 */
	private static final int PULL_DISTANCE = 120;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshListView refreshView);
	}

	private final ListView mListView;
	private final TextView mHeader;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	/**
	 * -1 means the current gesture did not start with the top row visible, so its release is not
	 * measured.
	 */
	private float mDownY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		mHeader = new TextView(context);
		mHeader.setPadding(0, 20, 0, 20);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText("下拉加载更多");
		mListView.addHeaderView(mHeader, null, false);
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownY = mListView.getFirstVisiblePosition() == 0 ? event.getY() : -1;
					break;
				case MotionEvent.ACTION_UP:
					// Example: down at y 50 and up at y 200 gives 150, above 120, so a refresh
					// starts unless one is already running.
					if (mDownY >= 0 && event.getY() - mDownY > PULL_DISTANCE && !mRefreshing) {
						setRefreshing();
					}
					mDownY = -1;
					break;
				}
				// Returning false leaves every event to the ListView, so scrolling and item clicks
				// still work.
				return false;
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return mListView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setRefreshing() {
		mRefreshing = true;
		mHeader.setText("正在加载…");
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText("下拉加载更多");
	}
}
