package com.brilario.ftunions.pulltorefresh.internal;

import android.view.View;

/**
 * Allows the the PullToRefresh Library to call View.setVisibility(...) on
 * which-ever View is set as the Empty View for the Wrapped View.
 * 
 * The actual call is delegated up to PullToRefreshBase so that it can perform
 * the relevant logic.
 */

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	/**
	 * Public entry point, separate from setEmptyViewInternal; as noted above, this call is
	 * delegated up to PullToRefreshBase.
	 */
	public void setEmptyView(View emptyView);

}
