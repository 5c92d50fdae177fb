/*
 * Shows a room's audience from strings joined by "@userid", one per row. getView splits each
 * entry. The visitor row, with id "0", shows a visitor count and a default icon. Other rows show
 * the nickname and a head image loaded by Glide. Every row tints the name for the look model and
 * draws a level badge through LevelManageLogic. setFakeUserCount and setLookModel take effect on
 * the next getView.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.LookModelUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 房间观众列表: 每条为 头像@userid昵称@userid用户id@userid用户等级@userid富豪等级@userid财富等级
 */
public class ChatRoomAudienceAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<String> mAudienceLists;
    private LevelManageLogic mLevelManageLogic;
    /**
     * This is 0 until setFakeUserCount is called.
     */
    private int mFakeUserCount;
    /**
     * This is null until setLookModel is called, and it is passed to LookModelUtil as is.
     */
    private String lookModel;

    public ChatRoomAudienceAdapter(Activity activity, String levelType, ChatroomRsEntity chatroomRs,
                                   ArrayList<String> audienceLists, CollectURLNameCallBack callBack) {
        mActivity = activity;
        mAudienceLists = audienceLists;
        mLevelManageLogic = new LevelManageLogic(activity);
    }

    /** 游客条显示的人数 */
    public void setFakeUserCount(int count) {
        mFakeUserCount = count;
    }

    public void setLookModel(String model) {
        lookModel = model;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller's changes show after notifyDataSetChanged.
        return mAudienceLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAudienceLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are reused without a holder, so the lookups below run on every call.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_chatroom_audience, parent, false);
        }
        ImageView head = convertView.findViewById(R.id.audience_head_iv);
        TextView name = convertView.findViewById(R.id.audience_name_tv);
        // Limit -1 keeps trailing empty fields. For example,
        // "h@useridn@userid5@userid1@userid2@userid" gives six parts. Each entry needs at least
        // five fields or the indexes below throw.
        String[] info = mAudienceLists.get(position).split("@userid", -1);
        String userId = info[2];
        String userLevel = info[3];
        String richLevel = info[4];

        // 游客条 (用户id 为 0) 显示游客人数
        if ("0".equals(userId)) {
            // The format receives the visitor row's name text and mFakeUserCount.
            name.setText(mActivity.getString(R.string.chatroom_res_visitor_count, info[1], mFakeUserCount));
            head.setImageResource(R.drawable.default_visitor);
        } else {
            name.setText(info[1]);
            // The placeholder shows until the head image loads.
            Glide.with(mActivity).load(info[0]).placeholder(R.drawable.default_showimage).into(head);
        }
        // The colour is set on every call because a recycled view may carry the other mode's
        // colour.
        name.setTextColor(mActivity.getResources().getColor(LookModelUtil.isNightTimeStyle(mActivity, lookModel)
                ? R.color.ue_night_color_ffffff : R.color.ue_color_333333));

        // The user level and id build the level entity, and richLevel picks the badge.
        mLevelManageLogic.setRichLevelBgResource(convertView.findViewById(R.id.level01_layout),
                LevelManageLogic.getUserLevelEntity(userLevel, userId), richLevel, "36", "16",
                LevelManageLogic.getShineLevel(userLevel));
        return convertView;
    }
}
