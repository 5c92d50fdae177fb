/*
 * Shows recommended chatrooms as a cover picture and a user name, three to a row, with each cover
 * sized from the width given to setItemWidth. Covers load through Universal Image Loader over a
 * default picture, and a tap enters that room through ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

public class ChatroomRecommendAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's, and getCount dereferences it
	 * without a null check.
	 */
	private ArrayList<ChatroomRsEntity> recommendList =new ArrayList<ChatroomRsEntity>();
    private ImageLoader mImageLoader;
	private int mWidth;
	private Activity mActivity;
	public ChatroomRecommendAdapter(Activity mActivity,ImageLoader mImageLoader,ArrayList<ChatroomRsEntity> recommendList) {
	    mInflater = LayoutInflater.from(mActivity);
	    this.mImageLoader =mImageLoader;
	    this.recommendList =recommendList;
	    this.mActivity =mActivity;
	}
	/**
	 * getView reads this width on every bind and nothing here refreshes the list, so set it before
	 * rows are drawn.
	 */
	public void setItemWidth(int mWidth){
	    this.mWidth=mWidth;
	}
	
	@Override
	public int getCount() {
		return recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
	    final ViewHolder holder;
	    if (convertView == null) {
	        convertView = mInflater.inflate(R.layout.item_chatroom_recommend, null);
	        holder = new ViewHolder();
	        holder.recommend_img = (ImageView)convertView.findViewById(R.id.recommend_img);
	        holder.recommend_name_tv =  (TextView) convertView.findViewById(R.id.recommend_name_tv);
	        holder.root_view =  (LinearLayout) convertView.findViewById(R.id.root_view);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
		// Subtracting 48dp leaves room for the six 8dp side margins of three items. With mWidth
		// 1080px at density 3: 48dp is 144px, item width (1080-144)/3 = 312, height 312*0.75 =
		// 234, and 3*312 + 6*24 = 1080 fills the row.
		int itemWidth =(mWidth -DipUtils.dip2px(mActivity,48))/3;
		LinearLayout.LayoutParams layParams =new LinearLayout.LayoutParams(itemWidth, (int)(itemWidth *0.75));
		layParams.setMargins(DipUtils.dip2px(mActivity,8), 0, DipUtils.dip2px(mActivity,8), 0);
		holder.recommend_img.setLayoutParams(layParams);

		final ChatroomRsEntity chatroomRsEntity =recommendList.get(position);
		// Back to the default picture, so a recycled row does not keep the previous room's.
		holder.recommend_img.setImageResource(R.drawable.liveroom_default_bg);
		if(chatroomRsEntity!=null){
		//加载房间图片
			if(!TextUtils.isEmpty(chatroomRsEntity.roomimage)){
				// onLoadingComplete sets the bitmap itself and the other callbacks are empty, so
				// on failure or cancellation the default picture stays.
				mImageLoader.displayImage(chatroomRsEntity.roomimage, holder.recommend_img, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  final Bitmap loadedImage) {
						holder.recommend_img.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
			// An empty or null username shows as blank text, clearing any name left by a recycled
			// row.
			String nickname ="";
			if(!TextUtils.isEmpty(chatroomRsEntity.username)){
				nickname =chatroomRsEntity.username;
			}
			holder.recommend_name_tv.setText(nickname);
		}
		// A null entry makes the tap do nothing; otherwise it enters that room, passing true as
		// the last argument.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				if(chatroomRsEntity!=null){
                    ChatroomUtil.getInstance(mActivity,chatroomRsEntity).enterChatroom(mActivity,chatroomRsEntity,true);
				}
			}
		});
	    return convertView;
	}

	static class ViewHolder {
		LinearLayout root_view;
	    ImageView recommend_img;
	    TextView recommend_name_tv;

	}

}
