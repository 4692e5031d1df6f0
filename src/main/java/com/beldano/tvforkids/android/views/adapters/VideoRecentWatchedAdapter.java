/*
 * Shows recently watched videos in a list view, using the same star-row layout as the most-watched
 * list. Each row has a thumbnail, a title, a time-ago line built from the last-watched value, and
 * a star that is green for a favorite and gray otherwise. Tapping the star only forwards the row
 * position to the registered OnFavoriteVideoListener. update(position, isFavorite) sets the flag
 * on the Video in place and refreshes the list. Rows are recycled, with a
 * VideoRecentWatchedViewHolder kept as each row's tag.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.extras.Utils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class VideoRecentWatchedAdapter extends BaseAdapter {

    public interface OnFavoriteVideoListener {

        void onFavoriteVideoListener(int position);

    }

    private Context mContext;

    /**
     * Held by reference: the constructor, setListVideos and update all keep the caller's list
     * without copying it.
     */
    private List<Video> listVideos;

    private OnFavoriteVideoListener mOnFavoriteVideoListener;

    public VideoRecentWatchedAdapter(Context context, List<Video> listVideos) {
        mContext = context;
        this.listVideos = listVideos;
    }

    /**
     * Starts empty, so getCount returns 0 until a list is given.
     */
    public VideoRecentWatchedAdapter(Context context) {
        mContext = context;
        listVideos = new ArrayList<>();
    }

    public void setOnFavoriteVideoListener(OnFavoriteVideoListener onFavoriteVideoListener) {
        mOnFavoriteVideoListener = onFavoriteVideoListener;
    }

    /**
     * Unlike update, this does not call notifyDataSetChanged, so an attached list view is not told
     * that the list changed.
     */
    public void setListVideos(ArrayList<Video> listVideos) {
        this.listVideos = listVideos;
    }

    public void update(ArrayList<Video> listVideos) {
        this.listVideos = listVideos;
        notifyDataSetChanged();
    }

    /**
     * For example, update(0, false) clears the favorite flag on the first Video, and its star
     * turns gray on the next rebind; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void update(int position, boolean isFavorite) {
        listVideos.get(position).setFavorite(isFavorite);
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Video> getListVideos() {
        return listVideos;
    }

    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public Video getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it describes where a row is, not which video it holds.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        VideoRecentWatchedViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_star_video, parent, false);
            viewHolder = new VideoRecentWatchedViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (VideoRecentWatchedViewHolder) itemView.getTag();
        }

        Video video = listVideos.get(position);

        Glide.with(mContext).load(video.getThumbnail())
                .error(R.drawable.ic_default_video)
                .placeholder(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListRecentWached);
        viewHolder.tvTitleItemListRecentWached.setText(video.getTitle());
        // Unlike the history rows, this line has no "Recent: " prefix and shows only the time-ago
        // text.
        viewHolder.tvPublishedAtItemListRecentWached.setText(Utils.getTimeAgo(video.getLastWatched()));

        // Both branches set the star because a recycled row may still show the previous item's
        // color.
        if (video.getFavorite()) {
            viewHolder.ivFavoriteItemListRecentWached.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GREEN).sizeDp(24));
        } else {
            viewHolder.ivFavoriteItemListRecentWached.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GRAY).sizeDp(24));
        }

        // The listener is set again on each bind, so a recycled row reports the position it
        // currently shows.
        viewHolder.ivFavoriteItemListRecentWached.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFavoriteVideoListener.onFavoriteVideoListener(position);
            }
        });

        return itemView;
    }

}
