/*
 * Declares the setters a pull-to-refresh loading view exposes, so callers can change its pull,
 * release and refreshing texts, typeface, drawable and last-updated label.
 */
package com.brilario.ftunions.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	@SuppressWarnings("unused")
	public abstract void setPullLabel(CharSequence pullLabel);

	@SuppressWarnings("unused")
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	@SuppressWarnings("unused")
	public abstract void setReleaseLabel(CharSequence releaseLabel);

	public abstract void setTextTypeface(Typeface tf);
	
	public abstract void setLoadingDrawable(Drawable drawable);
	public abstract void setLastUpdatedLabel(CharSequence label);

}
