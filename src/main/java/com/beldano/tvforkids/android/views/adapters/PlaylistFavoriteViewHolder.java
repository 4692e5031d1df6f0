/*
 * Keeps the thumbnail, title and delete-icon views of a favorite-playlist row, found in
 * item_list_cross_playlist. PlaylistFavoriteAdapter stores the holder in the row's tag, so a
 * recycled row skips findViewById.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.tvforkids.R;

public class PlaylistFavoriteViewHolder {
    public View itemView;
    public ImageView ivIconItemListFavoritePlaylist;
    public TextView tvTitleItemListFavoritePlaylist;
    public ImageView ivDeteleItemListFavoritePlaylist;

    public PlaylistFavoriteViewHolder(View view) {
        itemView = view;
        ivIconItemListFavoritePlaylist = (ImageView) view.findViewById(R.id.ivIconItemPlaylist);
        tvTitleItemListFavoritePlaylist = (TextView) view.findViewById(R.id.tvTitleItemPlaylist);
        ivDeteleItemListFavoritePlaylist = (ImageView) view.findViewById(R.id.ivDeteleItemPlaylist);

    }
}
