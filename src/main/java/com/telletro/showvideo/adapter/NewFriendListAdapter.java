/*
 * Fills a list of private-message conversations, one row per ChatRecordListEntity, showing the
 * friend's avatar and name, a preview of the last message with emoji rendering, its time and an
 * unread-count badge. Rows are recycled through a ViewHolder kept in the view's tag. A tap opens
 * PLetterMessageActivity for the friend's userid. A long press shows a one-item delete dialog that
 * removes the stored chat records for that friend and then calls the owning
 * NewFriendListActivity's resetListData. A separate map of checked entries can be read, sized and
 * cleared by callers.
 */
package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvideo.activity.NewFriendListActivity;
import com.telletro.showvideo.activity.PLetterMessageActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;
import com.xingyi.video.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 私信Adapter
 */
public class NewFriendListAdapter extends BaseAdapter implements View.OnClickListener {
	
    /**
     * Caches a row's child views after the first inflate, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        public TextView username_textview;
        public CircleImageView list_head_img;
        public LinearLayout circle_layout;
        public TextView circle_textview;
        public TextView list_username;
        public TextView list_content;
        public TextView time_textview;
    }
	
    private static final String TAG = "ChatRecordAdapter";
	private ChatRecordService mChatRecordService;
    private NewFriendListActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Stored by reference from the constructor, and getCount, getItem and getView read it
     * directly, so a caller that changes this list must also call notifyDataSetChanged.
     */
    private ArrayList<ChatRecordListEntity> mChatRecordList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
	
    /**
     * Shared dialog helper, used to show the long-press delete menu.
     */
    private MyDialog mMyDialog;
    
    public NewFriendListAdapter(NewFriendListActivity activity, ArrayList<ChatRecordListEntity> chatrecordlist) {
    	
    	this.mActivity = activity;
    	this.mInflater = LayoutInflater.from(mActivity);
    	this.mChatRecordList = chatrecordlist;
    	
    	this.mImageLoader = ImageLoader.getInstance();
    	mMyDialog = MyDialog.getInstance();
    	
    	mChatRecordService = new ChatRecordService();

        this.mOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    @Override
    public int getCount() {
        return mChatRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when the list changes.
        return position;
    }
    
    public int getCheckedSize() {
    	return mCheckeddata.size();
    }
    
	/**
	 * Only read and cleared in this adapter. getChecked hands out this same map, so entries put
	 * through it are counted by getCheckedSize.
	 */
	private Map<Integer, ChatRecordListEntity> mCheckeddata = new HashMap<Integer, ChatRecordListEntity>();//选中的数据;
	
	public void removeAllChecked () {
		mCheckeddata.clear();
	}
	
	public Map<Integer, ChatRecordListEntity> getChecked() {
		return mCheckeddata;
	}
    
    /**
     * Binds one conversation row. It reuses the holder when a recycled view is passed, re-sets
     * both listeners, and overwrites every field that depends on the entity, so no earlier
     * conversation's text or badge is left behind.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

    	final ChatRecordListEntity entity ;
        // A position outside the list makes get throw, and the row is then returned exactly as
        // passed in, with nothing bound.
        try {
        	entity = mChatRecordList.get(position);
        } catch (Exception e) {
            return convertView;
        }
        
        ViewHolder holder;

        if (convertView == null) {
            holder  = new ViewHolder();
            convertView = mInflater.inflate(R.layout.chat_list_show_item, null);
            holder.list_head_img = (CircleImageView)convertView.findViewById(R.id.list_head_img);
            holder.circle_layout = (LinearLayout)convertView.findViewById(R.id.circle_layout);
            holder.circle_textview = (TextView)convertView.findViewById(R.id.circle_textview);
            holder.username_textview = (TextView)convertView.findViewById(R.id.username_textview);
            holder.list_username = (TextView)convertView.findViewById(R.id.list_username);
            holder.list_content = (TextView)convertView.findViewById(R.id.list_content);
            holder.time_textview = (TextView)convertView.findViewById(R.id.time_textview);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Listeners are replaced on every bind, and each one captures the final entity, so a
        // recycled row always acts on the conversation it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PLetterMessageActivity.class);
				intent.putExtra("friendid", entity.mFriendInfoEntity.userid);
				mActivity.startActivity(intent);
			}
        });
        
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				// The list has a single delete entry, so the clicked index is not checked.
				mMyDialog.getAlertDialogList(mActivity, new String[]{mActivity.getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Records are deleted by the last record's friend_id and my_id pair. The
						// activity's resetListData is then called so the list reflects the
						// deletion.
						mChatRecordService.delete(entity.mLastChatRecord.friend_id, entity.mLastChatRecord.my_id);
						mActivity.resetListData();
					}
				});
			    // Consumed, so releasing the touch does not also open the chat.
			    return true;
			}
        });
        
        // The last chat record supplies both the preview text and the time label.
        ChatRecordEntity lastentity = entity.mLastChatRecord;

    	if (!TextUtils.isEmpty(entity.mFriendInfoEntity.headiconurl)) {
          Glide.with(mActivity).load(entity.mFriendInfoEntity.headiconurl).error(R.drawable.ic_launche).into(holder.list_head_img);
		}else{
			// Cancels a recycled row's earlier avatar load, which would replace this icon.
			Glide.clear(holder.list_head_img);
			holder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launche));
		}
    	
        // The name is shown in username_textview, and list_username stays hidden.
        holder.list_username.setVisibility(View.GONE);
        holder.username_textview.setText(entity.mFriendInfoEntity.username);
        
        // The stored text goes through SwitcheSpan's two steps. An empty result clears the
        // preview, so a recycled row does not keep an old message.
        String smilestr = SwitcheSpan.getSmileUniCode(lastentity.chatrecord);
        if(!TextUtils.isEmpty(smilestr)){
	        holder.list_content.setText(SwitcheSpan.setChangeEmoji(mActivity, smilestr));
        }else{
            holder.list_content.setText("");
        }
        holder.time_textview.setText(CommonData.getInstance().checkAddTime(lastentity.chattime));
        

        if(CommonData.isNumeric(entity.mMsg_count+"")){
        	if(entity.mMsg_count > 0){
        		// Counts above 99 are capped for display. For example, 7 shows "7" and 150 shows
        		// "99+".
        		if (entity.mMsg_count > 99) {
            		holder.circle_textview.setText("99+");
				}else{
					holder.circle_textview.setText(""+entity.mMsg_count);
				}
        		
        		//根据消息数量动态设置消息提示气泡的宽度
        		if ((entity.mMsg_count+"").length() >= 2) {
					RelativeLayout.LayoutParams parm1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DipUtils.dip2px(mActivity, 18));
        			holder.circle_layout.setLayoutParams(parm1);
        			holder.circle_layout.setPadding(DipUtils.dip2px(mActivity, 6), 0, DipUtils.dip2px(mActivity, 6), 0);
            		
        			// The badge is measured without limits so its padded width is known before
        			// layout, because that width is needed to centre the badge.
        			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                	int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                	holder.circle_layout.measure(w, h);
            		int layouywidth = holder.circle_layout.getMeasuredWidth();
            		
        			holder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
        			
        			// Centres the badge on a point 53dp from the left and 19dp from the top. At
        			// density 1, a 30px-wide pill gets leftMargin 53 − 15 = 38, and topMargin 19 −
        			// 9 = 10.
        			parm1.leftMargin = DipUtils.dip2px(mActivity, 53) - layouywidth/2;//根据实际宽度修正
        			parm1.topMargin = DipUtils.dip2px(mActivity, 19) - DipUtils.dip2px(mActivity, 18)/2;
        			holder.circle_layout.setLayoutParams(parm1);
				}else{
	        		holder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
					RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 18), DipUtils.dip2px(mActivity, 18));
					// Centres the fixed 18dp circle on the same point. At density 1, leftMargin is
					// 53 − 9 = 44.
					parm.leftMargin = DipUtils.dip2px(mActivity, 53) - DipUtils.dip2px(mActivity, 18)/2;
					parm.topMargin = DipUtils.dip2px(mActivity, 19) - DipUtils.dip2px(mActivity, 18)/2;
					holder.circle_layout.setLayoutParams(parm);
				}
        		holder.circle_textview.setVisibility(View.VISIBLE);
        		holder.circle_layout.setVisibility(View.VISIBLE);
            }else if(entity.mMsg_count == 0){
	        	holder.circle_layout.setVisibility(View.GONE);
	    		holder.circle_textview.setText("");
	        }
        }else{
        	holder.circle_layout.setVisibility(View.GONE);
    		holder.circle_textview.setText("");
        }
     
        return convertView;
    }

	@Override
	public void onClick(View v) {
	}
}
