/*
 * Shows watch-history videos in a list view, one row per Video with its thumbnail, title, a
 * "Recent: " time-ago line built from its last-watched value, and a delete icon. Tapping the
 * delete icon removes nothing by itself; it passes the row position to the registered
 * OnDeleteItemHistoryClickListener. Only delete and deleteAll change the held list, and both call
 * notifyDataSetChanged so the list view rebinds its rows. Rows are recycled, with a
 * VideoHistoryViewHolder kept as each row's tag.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.extras.Utils;

import java.util.ArrayList;

public class VideoHistoryAdapter extends BaseAdapter {

    public interface OnDeleteItemHistoryClickListener {

        void onDeleteItemHistoryClickListener(int position);

    }

    private Context mContext;

    private OnDeleteItemHistoryClickListener mOnDeleteItemHistoryClickListener;

    /**
     * Held by reference, not copied: a list passed to the constructor or to update is the same
     * list that delete and deleteAll change.
     */
    private ArrayList<Video> listVideos;

    public VideoHistoryAdapter(Context context, ArrayList<Video> listVideos) {
        mContext = context;
        this.listVideos = listVideos;
    }

    /**
     * Starts with an empty list, so getCount returns 0 until update supplies data.
     */
    public VideoHistoryAdapter(Context context) {
        mContext = context;
        listVideos = new ArrayList<>();
    }

    public void setOnDeleteItemHistoryClickListener(OnDeleteItemHistoryClickListener onDeleteItemHistoryClickListener) {
        mOnDeleteItemHistoryClickListener = onDeleteItemHistoryClickListener;
    }

    public void update(ArrayList<Video> listVideos) {
        this.listVideos = listVideos;
        notifyDataSetChanged();
    }

    /**
     * Removing index 1 from [a, b, c] leaves [a, c], so c moves up to row 1; an index outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        listVideos.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAll() {
        listVideos.clear();
        notifyDataSetChanged();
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
        // The id is just the position, so an item's id shifts after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        VideoHistoryViewHolder viewHolder;

        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // stored in its tag.
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cross_video, parent, false);
            viewHolder = new VideoHistoryViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (VideoHistoryViewHolder) itemView.getTag();
        }

        Video video = listVideos.get(position);

        String urlThumbnailMedium = video.getThumbnail();
        Glide.with(mContext).load(urlThumbnailMedium)
                .placeholder(R.drawable.ic_default_video)
                .error(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListHistory);
        viewHolder.tvTitleItemListHistory.setText(video.getTitle());
        viewHolder.tvPublishedAtItemListHistory.setText("Recent: " + Utils.getTimeAgo(video.getLastWatched()));

        viewHolder.ivDeleteItemListHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was last bound with; each refresh rebinds the row,
                // so the position stays current.
                mOnDeleteItemHistoryClickListener.onDeleteItemHistoryClickListener(position);
            }
        });

        return itemView;
    }

}
