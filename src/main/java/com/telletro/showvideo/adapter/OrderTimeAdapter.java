/*
 * Lists validity-period options, one row per OrderTimeEntity, with a single selection tracked by
 * position. A tap stores the row's position and entity and redraws the list. During the redraw,
 * the row at the selected position is marked activated, shows its button, records its entity and
 * calls the activity's setBottomMainTitlePrice. The constructor casts its Activity to
 * BuyCarPageActivity, so it must be given that activity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.http.entity.OrderTimeEntity;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

	/**
	 * 购车页面Adapter
	 */
	public class OrderTimeAdapter extends BaseAdapter {

		/**
		 * Caches a row's child views, so recycled rows skip the lookups.
		 */
		static class ViewHolder {
			public RelativeLayout root_layout;
			public TextView ordertime_textview;
			public ImageView ordertime_imageview;
			public ImageButton ordertime_imagebutton;
		}

		private LayoutInflater mInflater;
		private ArrayList<OrderTimeEntity> mOrderTimeList;
		/**
		 * Starts at 0, so the first row is selected before any tap.
		 */
		private int mSelectTimePosition = 0;
		private BuyCarPageActivity mActivity;
		
		/**
		 * Stays null until the selected row is bound, and is set back to null by resetSelect.
		 */
		private OrderTimeEntity mSelectOrderTimeEntity;

		public OrderTimeAdapter(Activity activity,ArrayList<OrderTimeEntity> orderTimeList) {
			this.mActivity = (BuyCarPageActivity) activity;
			this.mOrderTimeList = orderTimeList;
			this.mInflater = LayoutInflater.from(mActivity);
		}

		@Override
		public int getCount() {
			return mOrderTimeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrderTimeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final OrderTimeEntity entity = mOrderTimeList.get(position);
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.ordertime_list_show_item, null);

				holder.root_layout = (RelativeLayout)convertView.findViewById(R.id.root_layout);
				holder.ordertime_textview = (TextView) convertView.findViewById(R.id.ordertime_textview);
				holder.ordertime_imageview = (ImageView) convertView.findViewById(R.id.ordertime_imageview);
				holder.ordertime_imagebutton = (ImageButton) convertView.findViewById(R.id.ordertime_imagebutton);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A tap only records the choice. notifyDataSetChanged then rebinds every row so the
			// activated state moves to the tapped row.
			holder.root_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelectTimePosition = position;
					mSelectOrderTimeEntity = entity;
					notifyDataSetChanged();
				}
			});
		
			if(!TextUtils.isEmpty(entity.validity)){
				holder.ordertime_textview.setText(entity.validity);
			}else{
				holder.ordertime_textview.setText("");
			}
			
			// The image is shown only when durl is non-empty, and is hidden otherwise so a
			// recycled row does not keep an old image.
			if(!TextUtils.isEmpty(entity.durl)){
				holder.ordertime_imageview.setVisibility(View.VISIBLE);
				Glide.with(mActivity).load(entity.durl).into(holder.ordertime_imageview);
			} else{
				holder.ordertime_imageview.setVisibility(View.GONE);
			}
			
			// Selection is worked out again on every bind, so recycled rows drop another row's
			// activated state. Because the entity is re-read here, it follows whatever item sits
			// at the stored index after the list changes.
			if (mSelectTimePosition == position) {
				holder.ordertime_imagebutton.setVisibility(View.VISIBLE);
				
				holder.root_layout.setActivated(true);
				holder.ordertime_textview.setActivated(true);
				
				mSelectOrderTimeEntity = entity;
				mActivity.setBottomMainTitlePrice();
			}else{
				holder.ordertime_imagebutton.setVisibility(View.GONE);
				holder.root_layout.setActivated(false);
				holder.ordertime_textview.setActivated(false);
			}
			
			return convertView;
		}
		
		/**
		 * 获取点击的位置
		 */
		public  int getOrderTimePosition(){
			return mSelectTimePosition;
		}

		/**
		 * 换了一辆座驾的有效期后，选中回到第一行
		 */
		public void resetSelect(){
			// Views are not refreshed here. On the next redraw, binding row 0 sets the entity
			// again and updates the price.
			mSelectTimePosition = 0;
			mSelectOrderTimeEntity = null;
		}

		/**
		 * 获取当前选中的时间实体
		 */
		public  OrderTimeEntity getSelectOrderTimeEntity(){
			// Returns null until the selected row has been bound since construction or since the
			// last resetSelect.
			return mSelectOrderTimeEntity;
		}
}
