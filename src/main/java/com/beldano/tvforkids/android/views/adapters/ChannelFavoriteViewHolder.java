/*
 * Holds the thumbnail, title and delete-icon views of one favorite-channel row.
 * ChannelFavoriteAdapter stores it as the row's tag, so a recycled row can be refilled without
 * calling findViewById again.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

public class ChannelFavoriteViewHolder {
    public View itemView;
    public ImageView ivIconItemChannel;
    public TextView tvTitleItemChannel;
    public ImageView ivDeteleItemChannel;

    public ChannelFavoriteViewHolder(View view) {
        itemView = view;
        ivIconItemChannel = (ImageView) view.findViewById(R.id.ivIconItemChannel);
        tvTitleItemChannel = (TextView) view.findViewById(R.id.tvTitleItemChannel);
        ivDeteleItemChannel = (ImageView) view.findViewById(R.id.ivDeteleItemChannel);
    }
}
