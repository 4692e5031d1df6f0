package com.beldano.tvforkids.android.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks its listener for more rows once the user scrolls to the last row. A loading
 * footer shows until onLoadMoreComplete(), which also allows the next call.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener extends com.beldano.tvforkids.android.callbacks.OnLoadMoreListener {
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private ProgressBar mProgressBarLoadMore;
    private boolean mIsLoadingMore;
    private int mScrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mProgressBarLoadMore = new ProgressBar(getContext());
        mProgressBarLoadMore.setVisibility(View.GONE);
        addFooterView(mProgressBarLoadMore, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user reaching the last row asks for more, never a plain layout.
        boolean atLastRow = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (mOnLoadMoreListener != null && !mIsLoadingMore && atLastRow && mScrollState != SCROLL_STATE_IDLE) {
            mIsLoadingMore = true;
            mProgressBarLoadMore.setVisibility(View.VISIBLE);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        mProgressBarLoadMore.setVisibility(View.GONE);
    }
}
