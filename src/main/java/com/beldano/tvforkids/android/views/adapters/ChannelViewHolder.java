/*
 * Caches the thumbnail, title and star views of a row inflated from item_list_star_channel, so a
 * recycled row can be refilled without new lookups. Both ChannelAdapter and PlaylistAdapter build
 * rows from that layout and read this holder back from the row's tag.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

public class ChannelViewHolder {
    public View itemView;
    public ImageView ivIconItemListAllChannel;
    public TextView tvTitleItemListAllChannel;
    public ImageView ivFavoriteItemListAllChannel;

    public ChannelViewHolder(View view) {
        itemView = view;
        ivIconItemListAllChannel = (ImageView) view.findViewById(R.id.ivIconItemChannel);
        tvTitleItemListAllChannel = (TextView) view.findViewById(R.id.tvTitleItemChannel);
        ivFavoriteItemListAllChannel = (ImageView) view.findViewById(R.id.ivFavoriteItemChannel);
    }
}
