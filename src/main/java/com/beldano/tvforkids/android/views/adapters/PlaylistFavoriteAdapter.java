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

/**
 * Adapter for favorite playlists. Each row has a delete button that reports its position to the
 * listener.
 */
public class PlaylistFavoriteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Playlist> litPlaylists;

    private OnDeleteItemFavoritePlaylistlListener mOnDeleteItemFavoritePlaylistlListener;

    public PlaylistFavoriteAdapter(Context context, ArrayList<Playlist> litPlaylistHistory) {
        this.mContext = context;
        this.litPlaylists = litPlaylistHistory;
    }

    public interface OnDeleteItemFavoritePlaylistlListener {
        void onDeleteItemFavoritePlaylistListener(int position);
    }

    /**
     * Registers the delete-button callback. The parameter name mentions history, but it is the
     * same listener.
     */
    public void setOnDeleteItemFavoritePlaylistlListener(OnDeleteItemFavoritePlaylistlListener mOnDeleteItemHistoryClickListener) {
        this.mOnDeleteItemFavoritePlaylistlListener = mOnDeleteItemHistoryClickListener;
    }

    public void update(ArrayList<Playlist> litPlaylists) {
        this.litPlaylists = litPlaylists;
        notifyDataSetChanged();
    }

    /**
     * Removes the item in place from the held list, which is the caller's list. An out-of-range
     * position throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        this.litPlaylists.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, including the caller's list passed to the constructor or
     * update.
     */
    public void deleteAll() {
        this.litPlaylists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return litPlaylists.size();
    }

    @Override
    public Playlist getItem(int position) {
        return litPlaylists.get(position);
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

        Playlist playlist = litPlaylists.get(position);

        String urlThumbnailMedium = playlist.getThumbnail();
        Glide.with(mContext)
                .load(urlThumbnailMedium)
                .placeholder(R.drawable.ic_default_video)
                .error(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListFavoritePlaylist);
        viewHolder.tvTitleItemListFavoritePlaylist.setText(playlist.getTitle());

        // Set on every bind because positions shift after delete, and recycled rows must report
        // their current index.
        viewHolder.ivDeteleItemListFavoritePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemFavoritePlaylistlListener.onDeleteItemFavoritePlaylistListener(position);
            }
        });
        return convertView;
    }
}
