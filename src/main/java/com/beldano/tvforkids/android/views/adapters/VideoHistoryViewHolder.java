package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

/**
 * Holds one history row's views, found once when the row is inflated and reused whenever that row
 * is recycled.
 */
public class VideoHistoryViewHolder {

    /** reference to the item view for {@code Video} at position */
    public View itemView;

    /** references to our image */
    public ImageView ivIconItemListHistory;

    /** references to our title */
    public TextView tvTitleItemListHistory;

    /** references to our subtitle */
    public TextView tvPublishedAtItemListHistory;

    /** references to our delete button */
    public ImageView ivDeleteItemListHistory;

    /**
     * Uses the same view ids as the other row holders, including the delete icon id exactly as the
     * layout spells it.
     */
    public VideoHistoryViewHolder(View itemView) {
        this.itemView = itemView;
        ivIconItemListHistory = (ImageView) itemView.findViewById(R.id.ivIconItemVideo);
        tvTitleItemListHistory = (TextView) itemView.findViewById(R.id.tvTitleItemVideo);
        tvPublishedAtItemListHistory = (TextView) itemView.findViewById(R.id.tvPublishedAtItemVideo);
        ivDeleteItemListHistory = (ImageView) itemView.findViewById(R.id.ivDeteleItemVideo);
    }
}
