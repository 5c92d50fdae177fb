/*
 * Fills a two-column list of live rooms, one row per GetOccRoomListEntity, showing a square cover,
 * name, address, online count, level icon and a short label. The constructor computes the column
 * width once. The first row's height is read after layout through a global layout listener and
 * stored in mHeigh, and a transparent overlay on every row is sized to that height. Taps on the
 * overlay enter the room's chatroom through ChatroomUtil when chatroom data is present. Otherwise
 * they open the user's info page, or show a toast when the user is the logged-in user.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 直播间 均匀显示两个选项的Adapter
 */
public class OccRoomAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views after the first inflate, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		public RelativeLayout root_item_layout;
		public LinearLayout rankingtype_layout;
		public ImageView liveroom_headerimage;
		public ImageView userlevel_imageview;
		public ImageView transparent_imageview;

		public TextView userlevel_textview;
		public TextView onlinecount_textview;
		public TextView address_textview;
		public TextView occag_textview;
	}

	private ArrayList<GetOccRoomListEntity> mGetOccRoomList;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	private PhoneInformationUtil mUtils;
	/**
	 * mWidth is the cover's side length in pixels. mHeigh is the measured row height, which stays
	 * 0 until a row has been laid out and is then shared by every row.
	 */
	private int mWidth =0, mHeigh = 0;
	private MyDialog mMyDialog;

	public OccRoomAdapter(Activity activity,ArrayList<GetOccRoomListEntity> getOccRoomList) {

		this.mActivity = activity;
		this.mGetOccRoomList = getOccRoomList;

		this.mImageLoader = ImageLoader.getInstance();
		this.mMyDialog = MyDialog.getInstance();

		// A new instance always starts with mWidth at 0, so this branch always runs. For example,
		// a 1080px-wide screen at density 3 gives (1080 − 6) / 2 = 537px per column.
		if (mWidth == 0) {

			mUtils = PhoneInformationUtil.getInstance(mActivity);
			mWidth = (mUtils.getScreenW() - DipUtils.dip2px(mActivity, 2)) / 2;
		}

		this.mInflater = LayoutInflater.from(mActivity);

		this.mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_showimage) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_showimage)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_showimage) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(0)).build();// 设置成圆角图片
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {



		final GetOccRoomListEntity entity = mGetOccRoomList.get(position);
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.liveroom_list_show_item, null);

			holder.root_item_layout = (RelativeLayout) convertView.findViewById(R.id.root_item_layout);
			holder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			holder.liveroom_headerimage = (ImageView) convertView.findViewById(R.id.liveroom_headerimage);

			holder.userlevel_imageview = (ImageView) convertView.findViewById(R.id.userlevel_imageview);
			holder.transparent_imageview = (ImageView) convertView.findViewById(R.id.transparent_imageview);

			holder.userlevel_textview = (TextView) convertView.findViewById(R.id.userlevel_textview);
			holder.onlinecount_textview = (TextView) convertView.findViewById(R.id.onlinecount_textview);
			holder.address_textview = (TextView) convertView.findViewById(R.id.address_textview);
			holder.occag_textview = (TextView) convertView.findViewById(R.id.occag_textview);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Address, username and count are cleared when empty, so a recycled row does not keep the
		// previous room's text.
		if(!TextUtils.isEmpty(entity.address)){
			holder.address_textview.setText(" - "+entity.address);
		}else{
			holder.address_textview.setText("");
		}
		
		if (!TextUtils.isEmpty(entity.username)) {
			holder.userlevel_textview.setText(entity.username);
		}else{
			holder.userlevel_textview.setText("");
		}
		
		if (!TextUtils.isEmpty(entity.count)) {
			holder.onlinecount_textview.setText(""+entity.count);
		}else{
			holder.onlinecount_textview.setText("");
		}
		
		// ChatroomUtil maps usertalentlevel to the level icon's drawable.
		holder.userlevel_imageview.setImageResource(ChatroomUtil.getTalentLevelDrawableID(entity.usertalentlevel));

		// The cover's height is set equal to the column width, which makes it square.
		if (mWidth != 0) {
			// 封面图片设为正方形
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(mWidth, mWidth);
			holder.liveroom_headerimage.setLayoutParams(parm);
		}
		
		// The cover is loaded as a bitmap so setResource can wrap it in a rounded drawable. The
		// default background is shown both while loading and on failure.
		Glide.with(mActivity).load(entity.roomimage)
		.asBitmap()
		.placeholder(R.drawable.liveroom_default_bg)
		.error(R.drawable.liveroom_default_bg)
		.dontAnimate()
		.into(new BitmapImageViewTarget(holder.liveroom_headerimage) {
			@Override
			protected void setResource(Bitmap resource) {
				// The superclass first sets the plain bitmap, which is then replaced by the
				// rounded version. The corner radius of 18 is given in pixels, not dp.
				super.setResource(resource);
				RoundedBitmapDrawable circularBitmapDrawable =
						RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
				circularBitmapDrawable.setCornerRadius(18);
				holder.liveroom_headerimage.setImageDrawable(circularBitmapDrawable);
			}
		});
		
		// Taps go to the transparent overlay on top of the row. The listener is re-set on each
		// bind, so it acts on the current entity.
		holder.transparent_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity != null && entity.mChatroomRsEntity != null){
					ChatroomUtil.getInstance(mActivity, entity.mChatroomRsEntity).enterChatroom(mActivity, entity.mChatroomRsEntity,false);
				}else{
					//执行进入用户详情页面
					if (!DB_CommonData.isCurrentLoginUserId(entity.roomid)) {
						mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false).putExtra("friendid", entity.roomid));
					}else{
						MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.system_res_lookuserinfo_tip));
					}
				}
			}
		});
		
		// While no height is known, each bind registers a listener that reads the root's height
		// after layout. The listener stays registered until it reads a positive value, because an
		// early pass can report 0. Once mHeigh is set, later binds size the overlay directly.
		if (mHeigh == 0) {
			ViewTreeObserver vto = holder.root_item_layout.getViewTreeObserver(); 
	        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	            @Override 
	            public void onGlobalLayout() {
	            	mHeigh = holder.root_item_layout.getHeight();
	            	if (mHeigh > 0) {
		            	// The overlay takes the full row height, so it covers the whole row for
		            	// taps.
		            	RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeigh);
						holder.transparent_imageview.setLayoutParams(parm);
						holder.root_item_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
	            } 
	        }); 
		}else{
        	RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeigh);
			holder.transparent_imageview.setLayoutParams(parm);
		}
		
		holder.occag_textview.setVisibility(View.VISIBLE);
		holder.occag_textview.setText(entity.agshortname);
		
		// The online count is shown only when the chatroom's count parses to a positive number. A
		// parse failure leaves 0, so "12" shows the count while "" or "abc" hides it.
		if (entity.mChatroomRsEntity != null) {
			int clientnum = 0;
			try {
				clientnum = Integer.parseInt(entity.mChatroomRsEntity.count);
			} catch (Exception e) {
			}
			if (clientnum > 0) {
				holder.onlinecount_textview.setVisibility(View.VISIBLE);
			}else{
				holder.onlinecount_textview.setVisibility(View.GONE);
			}
		}else{
			holder.onlinecount_textview.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
