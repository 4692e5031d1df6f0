/*
 * Feeds a list view with channel rows, each showing a Glide-loaded thumbnail, the title and a star
 * that is green for favorites and gray otherwise. The adapter keeps a reference to the caller's
 * list and reads it on every getCount, getItem and getView call. update swaps in a new list and
 * triggers a redraw. Tapping a star changes no data here: it only passes the row position to the
 * listener set through setOnFavoriteChannelListener.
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
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private Context mContext;
    private List<Channel> mListChannels;
    private OnFavoriteChannelListener mOnFavoriteChannelListener;

    public ChannelAdapter(Context context, List<Channel> listChannel) {
        this.mContext = context;
        this.mListChannels = listChannel;
    }

    /**
     * Stores the list by reference, without copying, then calls notifyDataSetChanged so the list
     * view asks for getCount and getView again.
     */
    public void update(List<Channel> listChannels) {
        this.mListChannels= listChannels;
        notifyDataSetChanged();
    }

    /**
     * Receives the index, in the current list, of the row whose star was tapped.
     */
    public interface OnFavoriteChannelListener {
        void onFavoriteChannelListener(int position);
    }

    public void setOnFavoriteChannelListener(OnFavoriteChannelListener onFavoriteChannelListener) {
        mOnFavoriteChannelListener = onFavoriteChannelListener;
    }

    @Override
    public int getCount() {
        return mListChannels.size();
    }

    @Override
    public Channel getItem(int position) {
        return mListChannels.get(position);
    }

    public List<Channel> getListChannels() {
        return mListChannels;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChannelViewHolder viewHolder;
        // Only a new row is inflated and has its views looked up; a recycled row gets back the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_star_channel, parent, false);
            viewHolder = new ChannelViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        Channel channel = getItem(position);
        Log.d("item list", channel.getTitle()+"");
        Glide.with(mContext)
                .load(channel.getThumbnail())
                .error(R.drawable.ic_default_video)
                .placeholder(R.drawable.ic_default_video)
                .into(viewHolder.ivIconItemListAllChannel);
        viewHolder.tvTitleItemListAllChannel.setText(channel.getTitle());
        // Favorite is a Boolean object, so null is checked first and shown as a gray star, the
        // same as false.
        if (channel.getFavorite() != null && channel.getFavorite()) {
            viewHolder.ivFavoriteItemListAllChannel.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GREEN).sizeDp(24)
            );
        } else {
            viewHolder.ivFavoriteItemListAllChannel.setImageDrawable(
                    new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_star).color(Color.GRAY).sizeDp(24)
            );
        }
        // A fresh listener is attached on every bind, so a recycled row reports the position it
        // shows now and not the one it was first built for.
        viewHolder.ivFavoriteItemListAllChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFavoriteChannelListener.onFavoriteChannelListener(position);
            }
        });
        return convertView;
    }
}
