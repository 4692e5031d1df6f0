/*
 * Caches the thumbnail, title, publish-time and star views of a row from item_list_star_video.
 * SearchVideoResultAdapter stores it in the row's tag, so a recycled row can be refilled without
 * calling findViewById again.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

public class SearchVideoResultViewHolder {
    public View itemView;
    public ImageView ivItemListVideo;
    public TextView tvItemListVideoTitle;
    public TextView tvItemListvideoPublishedAt;
    public ImageView ivItemListVideoFavorite;

    public SearchVideoResultViewHolder(View view) {
        itemView = view;
        ivItemListVideo = (ImageView) view.findViewById(R.id.ivIconItemVideo);
        tvItemListVideoTitle = (TextView) view.findViewById(R.id.tvTitleItemVideo);
        tvItemListvideoPublishedAt = (TextView) view.findViewById(R.id.tvPublishedAtItemVideo);
        ivItemListVideoFavorite = (ImageView) view.findViewById(R.id.ivFavoriteItemVideo);
    }
}
