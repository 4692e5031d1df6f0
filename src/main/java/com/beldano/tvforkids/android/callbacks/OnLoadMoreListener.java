/*
 * Single no-argument callback, fired when more items should be loaded.
 */
package com.beldano.tvforkids.android.callbacks;

public interface OnLoadMoreListener {
	void onLoadMore();
}
