package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

/**
 * Holds the four child views of one favorite row, so they are looked up once per inflated row and
 * not on every bind.
 */
public class VideoFavoriteViewHolder {

    /**
     * reference to the item view for {@code Video} at position
     */
    public View itemView;

    /**
     * references to our image
     */
    public ImageView ivIconItemListFavoriteVideo;

    /**
     * references to our title
     */
    public TextView tvTitleItemListFavoriteVideo;

    /**
     * references to our subtitle
     */
    public TextView tvPublishedAtItemListFavoriteVideo;

    /**
     * references to our delete button
     */
    public ImageView ivDeteleItemListFavoriteVideo;

    /**
     * These ids are shared with the other video row holders; if the layout lacks one, findViewById
     * returns null for that field.
     */
    public VideoFavoriteViewHolder(View itemView) {
        this.itemView = itemView;
        ivIconItemListFavoriteVideo = (ImageView) itemView.findViewById(R.id.ivIconItemVideo);
        tvTitleItemListFavoriteVideo = (TextView) itemView.findViewById(R.id.tvTitleItemVideo);
        tvPublishedAtItemListFavoriteVideo = (TextView) itemView.findViewById(R.id.tvPublishedAtItemVideo);
        ivDeteleItemListFavoriteVideo = (ImageView) itemView.findViewById(R.id.ivDeteleItemVideo);
    }
}
