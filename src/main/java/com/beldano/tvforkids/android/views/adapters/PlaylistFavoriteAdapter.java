/*
 * Feeds a list view with favorite-playlist rows, each with a Glide-loaded thumbnail, the title and
 * a delete icon. It keeps the caller's list by reference, and update, delete and deleteAll each
 * change that list and call notifyDataSetChanged. A tap on the delete icon only passes the row
 * position to the listener set through setOnDeleteItemFavoritePlaylistListener.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Playlist;

import java.util.ArrayList;

public class PlaylistFavoriteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Playlist> listPlaylists;

    private OnDeleteItemFavoritePlaylistListener mOnDeleteItemFavoritePlaylistListener;

    public PlaylistFavoriteAdapter(Context context, ArrayList<Playlist> listPlaylists) {
        this.mContext = context;
        this.listPlaylists = listPlaylists;
    }

    public interface OnDeleteItemFavoritePlaylistListener {
        void onDeleteItemFavoritePlaylistListener(int position);
    }

    public void setOnDeleteItemFavoritePlaylistListener(OnDeleteItemFavoritePlaylistListener onDeleteItemFavoritePlaylistListener) {
        this.mOnDeleteItemFavoritePlaylistListener = onDeleteItemFavoritePlaylistListener;
    }

    public void update(ArrayList<Playlist> listPlaylists) {
        this.listPlaylists = listPlaylists;
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the shared list, shifting later items down by one: removing position 0
     * of two items puts the second at 0. The redraw then rebinds the click listeners with the new
     * positions.
     */
    public void delete(int position) {
        this.listPlaylists.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object the caller supplied, so getCount then returns 0.
     */
    public void deleteAll() {
        this.listPlaylists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listPlaylists.size();
    }

    @Override
    public Playlist getItem(int position) {
        return listPlaylists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PlaylistFavoriteViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cross_playlist, parent, false);
            viewHolder = new PlaylistFavoriteViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlaylistFavoriteViewHolder) convertView.getTag();
        }

        Playlist playlist = listPlaylists.get(position);

        String urlThumbnailMedium = playlist.getThumbnail();
        Glide.with(mContext)
                .load(urlThumbnailMedium)
                .placeholder(R.drawable.ic_default_video)
                .error(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListFavoritePlaylist);
        viewHolder.tvTitleItemListFavoritePlaylist.setText(playlist.getTitle());

        // The position is fixed when the row is bound and stays correct because each list change
        // triggers a rebind.
        viewHolder.ivDeteleItemListFavoritePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemFavoritePlaylistListener.onDeleteItemFavoritePlaylistListener(position);
            }
        });
        return convertView;
    }
}
