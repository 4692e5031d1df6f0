/*
 * Feeds a list view with favorite-video rows, each showing a Glide-loaded thumbnail, the title, a
 * relative publish time and a delete icon. The adapter keeps a reference to its list. update
 * replaces it, delete removes one entry and deleteAll empties it, and each ends with
 * notifyDataSetChanged. The delete icon only passes the row position to the registered listener,
 * which decides whether to call delete.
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

public class VideoFavoriteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Video> listVideos;

    private OnDeleteItemFavoriteVideoListener mOnDeleteItemFavoriteVideoListener;

    public VideoFavoriteAdapter(Context context, ArrayList<Video> listVideos) {
        this.mContext = context;
        this.listVideos = listVideos;
    }

    /**
     * Starts with an empty list, so getCount returns 0 until update is called.
     */
    public VideoFavoriteAdapter(Context context) {
        this.mContext = context;
        this.listVideos = new ArrayList<>();
    }

    public interface OnDeleteItemFavoriteVideoListener {
        void onDeleteItemFavoriteVideoListener(int position);
    }

    public void setOnDeleteItemFavoriteVideoListener(OnDeleteItemFavoriteVideoListener onDeleteItemFavoriteVideoListener) {
        mOnDeleteItemFavoriteVideoListener = onDeleteItemFavoriteVideoListener;
    }

    public void update(ArrayList<Video> listVideos) {
        this.listVideos = listVideos;
        notifyDataSetChanged();
    }

    /**
     * Removes from the shared list, so later videos move up one place, e.g. the old position 3
     * becomes 2. The redraw then gives each row's listener its new position.
     */
    public void delete(int position) {
        this.listVideos.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, which also empties the list object the caller passed in.
     */
    public void deleteAll() {
        this.listVideos.clear();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VideoFavoriteViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cross_video, parent, false);
            viewHolder = new VideoFavoriteViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoFavoriteViewHolder) convertView.getTag();
        }

        Video video = listVideos.get(position);

        String urlThumbnailMedium = video.getThumbnail();
        Glide.with(mContext)
                .load(urlThumbnailMedium)
                .error(R.drawable.ic_default_video)
                .placeholder(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListFavoriteVideo);
        viewHolder.tvTitleItemListFavoriteVideo.setText(video.getTitle());
        // The publish time is turned into relative text by Utils.getTimeAgo.
        viewHolder.tvPublishedAtItemListFavoriteVideo.setText(Utils.getTimeAgo(video.getPublishedAt()));
        // The position is captured at bind time and refreshed on each redraw that follows a list
        // change.
        viewHolder.ivDeteleItemListFavoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemFavoriteVideoListener.onDeleteItemFavoriteVideoListener(position);
            }
        });
        return convertView;
    }
}
