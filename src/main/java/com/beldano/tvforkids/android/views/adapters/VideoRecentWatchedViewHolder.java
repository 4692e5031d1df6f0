package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

/**
 * Holds one recently watched row's views, found once when the row is inflated and reused whenever
 * that row is recycled.
 */
public class VideoRecentWatchedViewHolder {

    /** reference to the item view for {@code Video} at position */
    public View itemView;

    /** references to our image */
    public ImageView ivIconItemListRecentWached;

    /** references to our title */
    public TextView tvTitleItemListRecentWached;

    /** references to our subtitle */
    public TextView tvPublishedAtItemListRecentWached;

    /** references to our favorite star */
    public ImageView ivFavoriteItemListRecentWached;

    /**
     * The same ids are read as in VideoMostWatchedViewHolder because both adapters inflate
     * item_list_star_video.
     */
    public VideoRecentWatchedViewHolder(View itemView) {
        this.itemView = itemView;
        ivIconItemListRecentWached = (ImageView) itemView.findViewById(R.id.ivIconItemVideo);
        tvTitleItemListRecentWached = (TextView) itemView.findViewById(R.id.tvTitleItemVideo);
        tvPublishedAtItemListRecentWached = (TextView) itemView.findViewById(R.id.tvPublishedAtItemVideo);
        ivFavoriteItemListRecentWached = (ImageView) itemView.findViewById(R.id.ivFavoriteItemVideo);
    }

}
