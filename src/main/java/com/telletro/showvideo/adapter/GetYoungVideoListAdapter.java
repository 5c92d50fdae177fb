/*
 * Fills grid cells with a room's name and cover image. ViewHolder keeps a cell's two views in its
 * tag, so recycled cells skip findViewById. The list is held by reference, so the caller's changes
 * show after notifyDataSetChanged.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 青少年模式视频列表: 每格显示房间图片和房间名.
 */
public class GetYoungVideoListAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * This is the caller's list object, not a copy.
     */
    private ArrayList<ChatroomRsEntity> mList;

    public GetYoungVideoListAdapter(Activity activity, ArrayList<ChatroomRsEntity> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell gets a holder, and the holder is stored as its tag.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_young_video, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.young_video_image);
            holder.name = (TextView) convertView.findViewById(R.id.young_video_name);
            convertView.setTag(holder);
        } else {
            // Every cell made by this adapter got a ViewHolder tag when it was inflated, so this
            // cast holds.
            holder = (ViewHolder) convertView.getTag();
        }
        ChatroomRsEntity entity = mList.get(position);
        holder.name.setText(entity.roomname);
        // Glide replaces any earlier request on this ImageView, so a slow load from the cell's
        // previous position does not land here.
        Glide.with(mActivity).load(entity.roomimage).placeholder(R.drawable.liveroom_default_bg).into(holder.image);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
