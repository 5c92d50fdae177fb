/*
 * Binds record entries to list rows showing an avatar, a user name, medal marks, a join count text
 * and a time text. getView builds or reuses a row through ViewHolder. For records whose
 * roomisonline is "1" or "2" it shows a play icon, with a different background for each state.
 * Clicking the icon copies the record into a ChatroomRsEntity. That entity is opened in
 * LivePlayActivity for room type "2", unless the logged-in anchor is pushing a stream; other room
 * types are handed to ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

public class ThisJRecordListAdapter extends BaseAdapter{
	private ArrayList<ThisJRecordListRsEntity> mList;
	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Size in pixels passed to RankingTypeLogic for medal marks, set to 16 dp in the constructor:
	 * 32 px at density 2.
	 */
	private int mNameHight = 0;
	
	
	public ThisJRecordListAdapter(Activity activity,ArrayList<ThisJRecordListRsEntity> list) {
		super();
		this.mActivity=activity;
		this.mList=list;
		mInflater = LayoutInflater.from(mActivity);
		if (mNameHight == 0) {
			mNameHight = DipUtils.dip2px(mActivity, 16);
		}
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
		// The row id is just the position, so it does not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Final because the play icon's click listener captures it.
		final ThisJRecordListRsEntity rs = mList.get(position);
		
		// A new row looks up its children once and stores them in its tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.thisjrecord_list_show_item,
					null);
			vHolder.rankingtype_layout=(LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			vHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			vHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			vHolder.userinfo_username_textview = (TextView)convertView.findViewById(R.id.userinfo_username_textview);
			vHolder.joincountdes_textview = (TextView) convertView.findViewById(R.id.joincountdes_textview);
			vHolder.time_textview = (TextView)convertView.findViewById(R.id.time_textview);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only states "1" and "2" show the icon: "1" uses ranking_play and "2" uses trackroom. An
		// empty or other value hides it.
		if (!TextUtils.isEmpty(rs.roomisonline)) {

			if ("1".equals(rs.roomisonline)
					|| "2".equals(rs.roomisonline)) {
				vHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(rs.roomisonline)) {
					vHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(rs.roomisonline)) {
					vHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.trackroom);
				}
				// The listener is set on every bind so a recycled row opens the room of its
				// current record.
				vHolder.rankingplay_imageview
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Unlike the room grid, username here is filled from roomname, and
								// the room id also serves as userid.
								ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
								chatroomRs.roomid = rs.roomid;
								chatroomRs.roomVedioLink = rs.roomVedioLink;
								chatroomRs.roomisonline = rs.roomisonline;
								chatroomRs.userid = rs.roomid;
								chatroomRs.useridentity = rs.roomrole;
								chatroomRs.userimage = rs.roomheadiconurl;
								chatroomRs.username = rs.roomname;
								chatroomRs.usertalentlevel = rs.roomtalentlevel;
								chatroomRs.userwealthlever = rs.roomricheslevel;

								chatroomRs.roomimage = rs.roomimage;//房间图片
								chatroomRs.roomtype = rs.roomtype;//接入聊天场景0 聊天 1 视频 2 手机直播
								// Room type "2" opens LivePlayActivity directly; an anchor whose
								// stream is being pushed gets a toast instead and stays on this
								// screen.
								if ("2".equals(chatroomRs.roomtype)) {
									LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
									if (loginEntity != null
											&& ChatroomUtil.isAnchor(
													loginEntity.role,
													ChatroomUtil.ANCHOR_MARK)
											&& ConstantUtil.ISPUSHING) {
										if (mActivity != null) {
											MyDialog.getInstance()
													.getToast(
															mActivity,
															mActivity
																	.getString(R.string.pushlive_skip_tip));
										}
										return;
									}
									Intent intent = new Intent(mActivity,
											LivePlayActivity.class);
									intent.putExtra("chatroomRs",
											chatroomRs);
									mActivity.startActivity(intent);
								} else {
									// Every other room type enters through ChatroomUtil.
									ChatroomUtil
											.getInstance(mActivity,
													chatroomRs)
											.enterChatroom(mActivity,
													chatroomRs, false);
								}
							}
						});
			} else {
				vHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			vHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		// The avatar falls back to default_visitor when the load fails.
		Glide.with(mActivity)
			.load(rs.headiconurl)
			.error(R.drawable.default_visitor)
			.into(vHolder.userinfo_header_imageview);
		
		// The marks come from medalmark and are sized by mNameHight.
		RankingTypeLogic.getInstance(mActivity).getRankingMark(vHolder.rankingtype_layout,
				rs.medalmark,mNameHight);
		
		// Name, join count and time are parsed as HTML so markup in them is rendered; empty values
		// clear the view so a recycled row keeps no old text.
		if(!TextUtils.isEmpty(rs.username)){
			vHolder.userinfo_username_textview.setText(Html.fromHtml(rs.username));
		}else{
			vHolder.userinfo_username_textview.setText("");
		}
		
		if(!TextUtils.isEmpty(rs.jcount)){
			vHolder.joincountdes_textview.setText(Html.fromHtml(rs.jcount));
		}else{
			vHolder.joincountdes_textview.setText("");
		}
		
		if(!TextUtils.isEmpty(rs.time)){
			vHolder.time_textview.setText(Html.fromHtml(rs.time));
		}else{
			vHolder.time_textview.setText("");
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Child views found once per inflated row and kept in the row's tag.
	 */
	static class ViewHolder {
		LinearLayout rankingtype_layout;
		ImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		TextView userinfo_username_textview;
		TextView joincountdes_textview;
		TextView time_textview;
	}

}
