/*
 * Shows help titles with their contents as an accordion list. getView pairs mTitles and mContents
 * by position and shows the content and divider only for the row whose title equals mCurrentTitle.
 * setClickPosition changes that title and refreshes the list, so rows open and close without being
 * rebuilt by the caller.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xingyi.video.activity.R;

public class UserHelpAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] mTitles;
	/**
	 * Read at the same index as mTitles, so it needs at least as many entries, since getCount uses
	 * only the titles' length.
	 */
	private String[] mContents;
	/**
	 * Title of the expanded row, or null when every row is collapsed.
	 */
	private String mCurrentTitle;
	private Context mContext;
	
	public UserHelpAdapter(Context context,String[] titles,String[] contents){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mTitles = titles;
		mContents = contents;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title string itself.
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.userhelp_item, null);
			vHolder.userhelp_title_textview = (TextView) convertView.findViewById(R.id.userhelp_title_textview);
			vHolder.userhelp_content_textview = (TextView) convertView.findViewById(R.id.userhelp_content_textview);
			vHolder.divider_line_imageview = (ImageView) convertView.findViewById(R.id.divider_line_imageview);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		vHolder.userhelp_title_textview.setText(mTitles[position]);
		vHolder.userhelp_content_textview.setText(mContents[position]);
		// only the selected title shows its content
		if(!TextUtils.isEmpty(mCurrentTitle)){
			// Matching is by title text, not position, so rows with identical titles open and
			// close together.
			if(mCurrentTitle.equals(mTitles[position])){
				vHolder.userhelp_content_textview.setVisibility(View.VISIBLE);
				vHolder.divider_line_imageview.setVisibility(View.VISIBLE);
			} else {
				vHolder.userhelp_content_textview.setVisibility(View.GONE);
				vHolder.divider_line_imageview.setVisibility(View.GONE);
			}
		} else {
			vHolder.userhelp_content_textview.setVisibility(View.GONE);
			vHolder.divider_line_imageview.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	// toggles the expanded item: clicking the open title again collapses it
	public void setClickPosition(String title){
		// For example, clicking "A" opens A, clicking "B" switches to B, and clicking "B" again
		// collapses all rows; a null or empty title also collapses all.
		if(!TextUtils.isEmpty(title)){
			if(title.equals(mCurrentTitle)){
				mCurrentTitle = null;
			} else {
				mCurrentTitle = title;
			}
		} else {
			mCurrentTitle = null;
		}
		// Makes the list call getView again, so every visible row's content follows the new
		// mCurrentTitle.
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView userhelp_title_textview;
		TextView userhelp_content_textview;
		ImageView divider_line_imageview;
	}
}
