/*
 * Feeds a list view with video rows from a search, each showing a Glide-loaded thumbnail, the
 * title, a relative publish time and a star that is green for favorites and gray otherwise. The
 * list is held by reference. setListVideos and update(list) replace it, and update(position,
 * isFavorite) changes one video's flag. A tap on a star only reports the position to the listener
 * set with setOnFavoriteVideoListener. The listener can answer with update(position, isFavorite),
 * which redraws the star.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.extras.Utils;
import com.beldano.tvforkids.android.network.VolleySingleton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoResultAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    private VolleySingleton volleySingleton;
    private List<Video> listVideos;

    private OnFavoriteVideoListener mOnFavoriteVideoListener;

    public SearchVideoResultAdapter(Context context, List<Video> listVideos) {
        this.mContext = context;
        this.listVideos = listVideos;
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    /**
     * Starts with an empty list, so no rows show until setListVideos or update provides videos.
     */
    public SearchVideoResultAdapter(Context context) {
        this.mContext = context;
        this.listVideos = new ArrayList<>();
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    public void setOnFavoriteVideoListener(OnFavoriteVideoListener onFavoriteVideoListener) {
        mOnFavoriteVideoListener = onFavoriteVideoListener;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the rows are redrawn only after
     * the caller or a later update triggers it.
     */
    public void setListVideos(List<Video> listVideos) {
        this.listVideos = listVideos;
    }

    public void update(ArrayList<Video> listVideos) {
        this.listVideos = listVideos;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on the Video object itself, then redraws so getView picks the matching star
     * color.
     */
    public void update(int position, boolean isFavorite) {
        this.listVideos.get(position).setFavorite(isFavorite);
        this.notifyDataSetChanged();
    }

    public interface OnFavoriteVideoListener {
        void onFavoriteVideoListener(int position);
    }

    /**
     * Returns the held list itself, so changes made through it also change what the adapter shows
     * at the next redraw.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SearchVideoResultViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_star_video, parent, false);
            viewHolder = new SearchVideoResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchVideoResultViewHolder) convertView.getTag();
        }

        Video video = listVideos.get(position);

        String urlThumbnailMedium = video.getThumbnail();
        Glide.with(mContext)
                .load(urlThumbnailMedium)
                .placeholder(R.drawable.ic_default_video)
                .error(R.drawable.ic_default_video)
                .into(viewHolder.ivItemListVideo);

        viewHolder.tvItemListVideoTitle.setText(video.getTitle());
        // The publish time is shown as the text Utils.getTimeAgo builds from the video's published
        // date.
        viewHolder.tvItemListvideoPublishedAt.setText(Utils.getTimeAgo(video.getPublishedAt()));
        // Each bind builds a new 24 dp star drawable, so a recycled row always gets the color of
        // its current video.
        if (video.getFavorite()) {
            viewHolder.ivItemListVideoFavorite.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GREEN).sizeDp(24)
            );
        } else {
            viewHolder.ivItemListVideoFavorite.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GRAY).sizeDp(24)
            );
        }
        // The listener is attached on every bind, so it reports the position this row shows now.
        viewHolder.ivItemListVideoFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFavoriteVideoListener.onFavoriteVideoListener(position);
            }
        });
        return convertView;
    }
}
