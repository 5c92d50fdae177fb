/*
 * Binds room entries to a two-column grid of square cells, each showing a room cover, owner name,
 * address, talent level, medal marks, viewer count and, for rooms in the user's own group, a short
 * group name. getView builds or reuses a cell through ViewHolder and sizes it from mAreaWidth,
 * which the constructor computes once. Entries whose isUserData flag is false keep the cell but
 * hide the room block. A transparent overlay image takes the clicks. For an offline room ("0") it
 * opens the owner's profile, and for rooms in state "1" or "2" it copies the entry into a
 * ChatroomRsEntity and opens LivePlayActivity or goes through ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

public class SociatyAGInfoAdapter extends BaseAdapter{
	private Activity mActivity;
	/**
	 * The caller's own list, stored without copying; getCount, getItem and getView all read it by
	 * position.
	 */
	private ArrayList<GetOccRoomListEntity> mGetOccRoomList;
	private ImageLoader mImageLoader;
	/**
	 * Side of each square cell in pixels: on a 1080 px wide screen at density 3, 18 dp is 54 px,
	 * so the side is (1080 - 54) / 2 = 513 with integer division.
	 */
	private int mAreaWidth = 0;
	private PhoneInformationUtil mUtils;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;
	private MyDialog mMyDialog;
	/**
	 * Logged-in user given by the caller, read only by occAG to compare group ids; when it is
	 * null, no cell shows a group name.
	 */
	private LoginEntity mLoginEntity;

	public SociatyAGInfoAdapter(Activity activity,
			ArrayList<GetOccRoomListEntity> getOccRoomList,LoginEntity loginEntity) {
		super();
		this.mActivity = activity;
		this.mGetOccRoomList = getOccRoomList;
		this.mImageLoader = ImageLoader.getInstance();
		this.mMyDialog = MyDialog.getInstance();
		this.mLoginEntity=loginEntity;
		
		// The cell size is taken from the screen width at construction time and is not recomputed
		// in getView.
		mUtils = PhoneInformationUtil.getInstance(mActivity);
		// two square cells per row
		mAreaWidth = (mUtils.getScreenW()-DipUtils.dip2px(mActivity, 18))/2;
		this.mInflater = LayoutInflater.from(mActivity);
		this.mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_showimage)
		.showImageForEmptyUri(R.drawable.default_showimage)
		.showImageOnFail(R.drawable.default_showimage)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return mGetOccRoomList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGetOccRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Final because the click listener created below captures it and reads it when clicked.
		final GetOccRoomListEntity entity = mGetOccRoomList.get(position);

		// A new cell looks up each child once and keeps them in its tag, so a recycled cell skips
		// every findViewById.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.sociatyaginfo_list_show_item, null);

			viewHolder.root_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.root_item_layout);
			viewHolder.liveroom_layout = (RelativeLayout) convertView
					.findViewById(R.id.liveroom_layout);
			viewHolder.rankingtype_layout = (LinearLayout) convertView
					.findViewById(R.id.rankingtype_layout);
			viewHolder.liveroom_headerimage = (ImageView) convertView
					.findViewById(R.id.liveroom_headerimage);
			viewHolder.userlevel_imageview = (ImageView) convertView
					.findViewById(R.id.userlevel_imageview);
			viewHolder.transparent_imageview = (ImageView) convertView
					.findViewById(R.id.transparent_imageview);
			viewHolder.userlevel_textview = (TextView) convertView
					.findViewById(R.id.userlevel_textview);
			viewHolder.onlinecount_textview = (TextView) convertView
					.findViewById(R.id.onlinecount_textview);
			viewHolder.address_textview = (TextView) convertView
					.findViewById(R.id.address_textview2);
			viewHolder.occag_textview = (TextView) convertView
					.findViewById(R.id.occag_textview);
			viewHolder.onlinecount_wacthing = (TextView) convertView
					.findViewById(R.id.onlinecount_wacthing);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// New params are built on every bind because a recycled cell may come from the other
		// column: position 4 gets a 6 dp left margin, position 5 a 6 dp right margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				mAreaWidth, mAreaWidth);
		if (position % 2 == 0) {
			layoutParams.leftMargin = DipUtils.dip2px(mActivity, 6);
			viewHolder.root_item_layout.setLayoutParams(layoutParams);
		} else {
			layoutParams.rightMargin = DipUtils.dip2px(mActivity, 6);
			viewHolder.root_item_layout.setLayoutParams(layoutParams);
		}

		// When the flag is false, only liveroom_layout is hidden, and none of the fields below are
		// rebound.
		if (entity.isUserData) {
			viewHolder.liveroom_layout.setVisibility(View.VISIBLE);

			// Fills rankingtype_layout with the marks from medalmark, passing 16 dp converted to
			// pixels as the size.
			RankingTypeLogic.getInstance(mActivity).getRankingMark(
					viewHolder.rankingtype_layout, entity.medalmark,
					DipUtils.dip2px(mActivity, 16));

			if (!TextUtils.isEmpty(entity.address)) {
				// The address is prefixed with " - " and parsed as HTML, so markup in the text is
				// rendered rather than shown; empty values clear the view so a recycled cell keeps
				// no old text.
				viewHolder.address_textview
						.setText(Html.fromHtml(" - " + entity.address));
			} else {
				viewHolder.address_textview.setText("");
			}

			if (!TextUtils.isEmpty(entity.username)) {
				viewHolder.userlevel_textview.setText(Html
						.fromHtml(entity.username));
			} else {
				viewHolder.userlevel_textview.setText("");
			}

			// An empty or "0" count clears the text; both count views get their final visibility
			// further down from roomisonline.
			if (!TextUtils.isEmpty(entity.count)
					&& !entity.count.equals("0")) {
				viewHolder.onlinecount_textview
						.setText(entity.count);
				viewHolder.onlinecount_wacthing.setVisibility(View.VISIBLE);
			} else {
				viewHolder.onlinecount_textview.setText("");
			}

			viewHolder.userlevel_imageview
					.setImageResource(ChatroomUtil
							.getTalentLevelDrawableID(entity.usertalentlevel));

			// Loads the cover as a bitmap without animation, with full disk caching and the
			// default background as placeholder and error image.
			Glide.with(mActivity)
					.load(entity.roomimage)
					.asBitmap()
					.placeholder(R.drawable.liveroom_default_bg)
					.error(R.drawable.liveroom_default_bg)
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new BitmapImageViewTarget(
							viewHolder.liveroom_headerimage) {
						@Override
						protected void setResource(Bitmap resource) {
							super.setResource(resource);
							// After super shows the plain bitmap, it is swapped for a rounded
							// copy; setCornerRadius takes pixels, so the 18 is not scaled by
							// density.
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(mActivity.getResources(), resource);
							circularBitmapDrawable.setCornerRadius(18);
							viewHolder.liveroom_headerimage
									.setImageDrawable(circularBitmapDrawable);
						}
					});

			// The listener is set again on every bind so that a recycled cell acts on the entry at
			// its current position.
			viewHolder.transparent_imageview
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// For an offline room the room id doubles as the owner's user id, so
							// comparing it with the logged-in id stops the user from opening their
							// own profile as a friend's.
							if ("0".equals(entity.roomisonline)) {
								if (!DB_CommonData
										.isCurrentLoginUserId(entity.roomid)) {
									mActivity.startActivity(new Intent(
											mActivity,
											MainMyInfoActivity.class)
											.putExtra("ismeinterface",
													false)
											.putExtra("friendid",
													entity.roomid));
								} else {
									MyDialog.getInstance().getToast(mActivity,
											mActivity
													.getString(R.string.system_res_lookuserinfo_tip));
								}
							} else if ("1".equals(entity.roomisonline)
									|| "2"
											.equals(entity.roomisonline)) {
								
								// The owner's id fills userid, and the room's talent and riches
								// levels fill the user level fields.
								ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
								chatroomRs.roomid = entity.roomid;
								chatroomRs.roomVedioLink = entity.roomVedioLink;
								chatroomRs.roomisonline = entity.roomisonline;
								chatroomRs.userid = entity.roomid;
								chatroomRs.useridentity = entity.roomrole;
								chatroomRs.userimage = entity.roomheadiconurl;
								chatroomRs.username = entity.username;
								chatroomRs.roomname = entity.roomname;
								chatroomRs.usertalentlevel = entity.roomtalentlevel;
								chatroomRs.userwealthlever = entity.roomricheslevel;
								
								chatroomRs.roomimage = entity.roomimage;//房间图片
								chatroomRs.roomtype = entity.roomtype;//接入聊天场景0 聊天 1 视频 2 手机直播
								// Room type "2" goes straight to LivePlayActivity, unless the
								// logged-in user is an anchor while ConstantUtil.ISPUSHING is set;
								// then only a toast is shown and nothing opens.
								if("2".equals(chatroomRs.roomtype)){
									LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
									if(loginEntity!=null&&ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK)&&ConstantUtil.ISPUSHING){
										if(mActivity!=null){
											MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
										}
										return;
									}
									Intent intent = new Intent(mActivity, LivePlayActivity.class);
									intent.putExtra("chatroomRs", chatroomRs);
									mActivity.startActivity(intent);
								}else{
									// Any other room type enters through ChatroomUtil with the
									// same entity.
									ChatroomUtil
									.getInstance(mActivity, chatroomRs)
									.enterChatroom(mActivity, chatroomRs,
											false);
								}
							}
						}
					});
			occAG(viewHolder, entity);
			
			// Viewer count visibility: hidden for offline rooms; otherwise shown only when count
			// parses above 0. For example "12" shows both views, while null or "abc" fails to
			// parse, stays 0 and hides them.
			if ("0".equals(entity.roomisonline)) {
				viewHolder.onlinecount_textview.setVisibility(View.GONE);
				viewHolder.onlinecount_wacthing.setVisibility(View.GONE);
			} else {
				int onlinecount = 0;

				try {
					onlinecount = Integer.parseInt(entity.count);
				} catch (Exception e) {
				}

				if (onlinecount > 0) {
					viewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
					viewHolder.onlinecount_wacthing.setVisibility(View.VISIBLE);
				} else {
					viewHolder.onlinecount_textview.setVisibility(View.GONE);
					viewHolder.onlinecount_wacthing.setVisibility(View.GONE);
				}
			}
		} else {
			// Nothing inside the room block is reset here, because the whole block is hidden.
			viewHolder.liveroom_layout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	// shows the short group name when the room is in the logged-in user's group
	private void occAG(final ViewHolder viewHolder,GetOccRoomListEntity entity){
		// Both group ids must be equal and non-empty, so an entry with an empty groupid never
		// shows a name; the else branch hides the view so a recycled cell drops an earlier name.
		if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.groupid)&&mLoginEntity.groupid.equals(entity.groupid)){
			viewHolder.occag_textview.setVisibility(View.VISIBLE);
			viewHolder.occag_textview.setText(entity.agshortname);
		}else{
			viewHolder.occag_textview.setVisibility(View.GONE);
		}
	}

	/**
	 * Child views found once per inflated cell and kept in the cell's tag.
	 */
	static class ViewHolder {
		RelativeLayout root_item_layout;
		RelativeLayout liveroom_layout;
		LinearLayout rankingtype_layout;
		ImageView liveroom_headerimage;
		ImageView userlevel_imageview;
		ImageView transparent_imageview;
		ImageView botmtransparent_imageview;
		TextView userlevel_textview;
		TextView onlinecount_textview;
		TextView address_textview;
		TextView occag_textview;
		TextView onlinecount_wacthing;
	}
}
