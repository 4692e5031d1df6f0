/*
 * Feeds a list view with playlist rows, using the channel star layout and ChannelViewHolder: a
 * thumbnail, the title and a star colored by the playlist's favorite flag. The list is held by
 * reference. update(list) swaps the whole list, while update(position, isFavorite) sets one
 * playlist's flag and redraws. A tap on a star only hands the position to the registered listener,
 * which can then call update(position, isFavorite) to recolor that star.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends BaseAdapter {
    private Context mContext;
    private List<Playlist> mListPlaylists;
    private OnFavoritePlaylistListener mFavoritePlaylistListener;

    public PlaylistAdapter(Context context, List<Playlist> listPlaylists) {
        this.mContext = context;
        this.mListPlaylists = listPlaylists;
    }

    /**
     * Takes an ArrayList, although the field and the constructor accept any List.
     */
    public void update(ArrayList<Playlist> listPlaylists) {
        this.mListPlaylists= listPlaylists;
        notifyDataSetChanged();
    }

    public interface OnFavoritePlaylistListener {
        void onFavoritePlaylistListener(int position);
    }

    public void setOnFavoritePlaylistListener(OnFavoritePlaylistListener onFavoritePlaylistListener) {
        mFavoritePlaylistListener = onFavoritePlaylistListener;
    }

    /**
     * Changes the Playlist object in place, so anyone else holding the same list sees the new
     * flag. The redraw that follows recolors the star.
     */
    public void update(int position, boolean isFavorite) {
        this.mListPlaylists.get(position).setFavorite(isFavorite);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListPlaylists.size();
    }

    @Override
    public Playlist getItem(int position) {
        return mListPlaylists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Uses ChannelViewHolder because the row comes from the channel star layout, whose view
        // ids that holder looks up.
        ChannelViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_star_channel, parent, false);
            viewHolder = new ChannelViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        Playlist playlist = getItem(position);
        Log.d("item list", playlist.getTitle()+"");
        Glide.with(mContext)
                .load(playlist.getThumbnail())
                .error(R.drawable.ic_default_video)
                .placeholder(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListAllChannel);
        viewHolder.tvTitleItemListAllChannel.setText(playlist.getTitle());
        // The star drawable is rebuilt on every bind, so a recycled row never keeps the color of
        // the item it showed before.
        if (playlist.getFavorite()) {
            viewHolder.ivFavoriteItemListAllChannel.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GREEN).sizeDp(24)
            );
        } else {
            viewHolder.ivFavoriteItemListAllChannel.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GRAY).sizeDp(24)
            );
        }
        // The listener is replaced on each bind so it carries the position this row shows now.
        viewHolder.ivFavoriteItemListAllChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFavoritePlaylistListener.onFavoritePlaylistListener(position);
            }
        });
        return convertView;
    }
}
