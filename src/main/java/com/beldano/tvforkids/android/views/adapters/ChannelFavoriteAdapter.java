/*
 * Feeds a list view with favorite-channel rows, each with a Glide-loaded thumbnail, the title and
 * a delete icon. The list is held by reference. update replaces it, delete shrinks it and
 * deleteAll empties it, and each of these calls notifyDataSetChanged so the rows are rebuilt.
 * Tapping the delete icon only reports the row position to the registered listener. Removing the
 * item is left to the handler of that callback, for example by calling delete.
 */
package com.beldano.tvforkids.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.network.VolleySingleton;

import java.util.ArrayList;

public class ChannelFavoriteAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    private VolleySingleton volleySingleton;
    private ArrayList<Channel> listChannels;

    private OnDeleteItemFavoriteChannelListener mOnDeleteItemFavoriteChannelListener;

    public ChannelFavoriteAdapter(Context context, ArrayList<Channel> listChannel) {
        mContext = context;
        this.listChannels = listChannel;
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    /**
     * Starts with an empty list, so getCount returns 0 until update supplies data.
     */
    public ChannelFavoriteAdapter(Context context) {
        mContext = context;
        this.listChannels = new ArrayList<>();
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    public interface OnDeleteItemFavoriteChannelListener {
        void onDeleteItemFavoriteChannelListener(int position);
    }

    public void setOnDeleteItemFavoriteChannelListener(OnDeleteItemFavoriteChannelListener onDeleteItemFavoriteChannelListener) {
        mOnDeleteItemFavoriteChannelListener = onDeleteItemFavoriteChannelListener;
    }

    public void update(ArrayList<Channel> listChannels) {
        this.listChannels = listChannels;
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the held list, which is the same object the caller passed in. Later
     * items shift down: deleting position 1 of three items moves the old third item to position 1.
     * The redraw rebinds every click listener with the new positions.
     */
    public void delete(int position) {
        this.listChannels.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place rather than replacing it, so the caller's list is emptied too.
     */
    public void deleteAll() {
        this.listChannels.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listChannels.size();
    }

    @Override
    public Channel getItem(int position) {
        return listChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChannelFavoriteViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cross_channel, parent, false);
            viewHolder = new ChannelFavoriteViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelFavoriteViewHolder) convertView.getTag();
        }

        Channel channel = listChannels.get(position);

        String urlThumbnailMedium = channel.getThumbnail();
        Glide.with(mContext)
                .load(urlThumbnailMedium)
                .placeholder(R.drawable.ic_default_video)
                .error(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemChannel);
        viewHolder.tvTitleItemChannel.setText(channel.getTitle());

        // The captured position is the one at bind time. Every change method calls
        // notifyDataSetChanged, which reruns getView and keeps this position in step with the
        // list.
        viewHolder.ivDeteleItemChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemFavoriteChannelListener.onDeleteItemFavoriteChannelListener(position);
            }
        });
        return convertView;
    }




}
