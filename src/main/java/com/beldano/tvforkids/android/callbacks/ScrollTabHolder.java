/*
 * Contract for sharing scroll state: apply a scroll offset, and receive list scroll events with an
 * extra position.
 */
package com.beldano.tvforkids.android.callbacks;

import android.widget.AbsListView;

public interface ScrollTabHolder {
	void adjustScroll(int scrollHeight);
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);
}
