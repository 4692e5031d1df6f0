package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

/**
 * Holds one most-watched row's views, found once when the row is inflated and reused whenever that
 * row is recycled.
 */
public class VideoMostWatchedViewHolder {

    /** reference to the item view for {@code Video} at position */
    public View itemView;

    /** references to our image */
    public ImageView ivIconItemListMostWached;

    /** references to our title */
    public TextView tvTitleItemListMostWached;

    /** references to our subtitle */
    public TextView tvPublishedAtItemListMostWached;

    /** references to our favorite star */
    public ImageView ivFavoriteItemListMostWached;

    /**
     * The star id belongs to the star row layout; a layout without it would leave the favorite
     * field null.
     */
    public VideoMostWatchedViewHolder(View itemView) {
        this.itemView = itemView;
        ivIconItemListMostWached = (ImageView) itemView.findViewById(R.id.ivIconItemVideo);
        tvTitleItemListMostWached = (TextView) itemView.findViewById(R.id.tvTitleItemVideo);
        tvPublishedAtItemListMostWached = (TextView) itemView.findViewById(R.id.tvPublishedAtItemVideo);
        ivFavoriteItemListMostWached = (ImageView) itemView.findViewById(R.id.ivFavoriteItemVideo);
    }

}
