/*
 * Backs a list of chatroom function buttons built from FunctionItem records, each bound by getView
 * to a name, an icon and a red dot. The name colour depends on the item's isauth value and on the
 * day/night look mode. The icon is either two server images combined by MySimpleTarget into a
 * pressed/normal StateListDrawable, or a local drawable picked by getResourceByType. Clicks read
 * the shared mLoginEntity at click time: with no login they ask iChatRoomCommonBack for the login
 * page; otherwise isauth "1" goes to functionCallBack and "2" shows the item's des text as a
 * toast. Set lookModel before rows are bound, since getView reads it.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

public class ChatroomFunctionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list object itself, so setDataChanged refills the same list the caller
	 * passed in.
	 */
	private ArrayList<FunctionItem> functionlist;
	private UyiLiveInterface.AddFunctionCallBack functionCallBack;
	private String groupid;
	private LoginEntity mLoginEntity;
    private Context context;
    private MyDialog myDialog=new MyDialog();
    private String roomid;
    private String authorTalent;
    private String lookModel;
    private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;
	public ChatroomFunctionAdapter(Context context,ArrayList<FunctionItem> functionlist, String groupid, UyiLiveInterface.AddFunctionCallBack functionCallBack) {
	    mInflater = LayoutInflater.from(context);
		this.functionlist = functionlist;
		this.functionCallBack = functionCallBack;
		this.groupid =groupid;
		// A null login entity stands for a signed-out user; the click handler checks it before any
		// other action.
		mLoginEntity =  DB_CommonData.getLoginInfo(null);
        this.context = context;
	}
    public void setAuthorInfo(String roomid,String authorTalent){
        this.roomid = roomid;
        this.authorTalent = authorTalent;
    }

    public void setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack){
        this.iChatRoomCommonBack = iChatRoomCommonBack;
    }

	/**
	 * The click handler reads the field when tapped, so a new entity takes effect on visible rows
	 * without rebinding them.
	 */
	public void onResume(LoginEntity entity) {
		mLoginEntity =entity;
	}
    /**
     * Neither look-mode setter refreshes the list, so text colours change only when rows are next
     * bound; both return the adapter for chaining.
     */
    public ChatroomFunctionAdapter setLookModel(String lookModel){
        this.lookModel=lookModel;
        return this;
    }
	
	public ChatroomFunctionAdapter changeLookModel(String lookModel){
		this.lookModel=lookModel;
		return this;
	}
	
	/**
	 * With a null backing list this does nothing and sends no refresh; otherwise the contents are
	 * replaced in place and every row is rebound.
	 */
	public void setDataChanged(ArrayList<FunctionItem> list) {
		if (functionlist != null) {
			functionlist.clear();
			functionlist.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Null-safe, so getItem and getView, which dereference the list directly, are only reached
		// when it holds items.
		return functionlist == null ? 0 : functionlist.size();
	}

	@Override
	public Object getItem(int position) {
		return functionlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Final because the click listener created below captures it.
        final FunctionItem entity = functionlist.get(position);
	    ViewHolder holder;
	    if (convertView == null) {
	        convertView = mInflater.inflate(R.layout.chatroomfunction_item, null);
	        holder = new ViewHolder();
	        holder.function_lin =  (RelativeLayout) convertView.findViewById(R.id.function_lin);
	        holder.function_iv =  (ImageView) convertView.findViewById(R.id.function_iv);
	        holder.function_tv =  (TextView) convertView.findViewById(R.id.function_tv);
	        holder.red_dit_tv =  (TextView) convertView.findViewById(R.id.red_dit_tv);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
        /** 设置显示名字 */
        holder.function_tv.setText(entity.name);
        // Colour table: authorized ("1") is white at night and 999999 by day; any other value is
        // 999999 at night and cccccc by day, so unauthorized items are always one step dimmer.
        if("1".equals(entity.isauth)){
            if(LookModelUtil.isNightTimeStyle(context,lookModel)){
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_999999));
            }
        }else{
            if(LookModelUtil.isNightTimeStyle(context,lookModel)){
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_999999));
            }else{
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_cccccc));
            }
        }
        // A recycled row drops the previous item's icon, and a server icon still loading for
        // that item is not shown here when it arrives.
        holder.function_iv.setTag(entity);
        holder.function_iv.setImageDrawable(null);
        holder.function_iv.setBackgroundResource(0);
        //优先服务端 类型样式
        if(!TextUtils.isEmpty(entity.bimage) && !TextUtils.isEmpty(entity.aimage)){
            Glide.with(context).load(entity.bimage).into(new MySimpleTarget(holder.function_iv,entity));
        }else{
		// A result of -1 means no local icon, and the background cleared above stays empty.
		int id = getResourceByType(entity.type, entity.isauth, entity.imagetype);
        if (id != -1) {
            holder.function_iv.setBackgroundResource(id);
            };
        }
        // Any isshow value other than "1", including null, hides the dot.
        if("1".equals(entity.isshow)) {
            holder.red_dit_tv.setVisibility(View.VISIBLE);
        }else{
            holder.red_dit_tv.setVisibility(View.GONE);
        }

        // A new listener replaces the one on a recycled row, so a tap always acts on the item
        // bound last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The login check comes first, so even authorized items only open the login page
                // while signed out; without a common callback the tap does nothing.
                if (mLoginEntity == null) {
                   if(iChatRoomCommonBack!=null) {
                       iChatRoomCommonBack.showLoginPage();
                   }
                    return;
                }
                // isauth values other than "1" and "2" make the tap do nothing.
                if ("1".equals(entity.isauth)) {
                    if (functionCallBack != null) {
                        functionCallBack.functionCallback(entity);
                    }
                } else if ("2".equals(entity.isauth)) {
                    myDialog.getToast(context, entity.des);
                }
            }
        });
        return convertView;
	}

	static class ViewHolder {
	    public RelativeLayout function_lin;
	    public ImageView  function_iv;
	    public TextView  function_tv;
        public TextView  red_dit_tv;
	}
	/**
	 * Maps a function type and its authorization to a local drawable, using the "_not" variant
	 * when isauth is not "1" (null included); unknown types and types 16 to 18 return -1. For
	 * example type "2" with isauth "1" gives chatroom_sendredenvelopes, with isauth "0"
	 * chatroom_sendredenvelopes_not.
	 */
	public static int getResourceByType(String type, String isauth,String imagetype) {
		int id = -1;
		if ("1".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.openguardian;
			}else{
				id = R.drawable.openguardian_not;
			}
		} else if ("2".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.chatroom_sendredenvelopes;
			}else{
				id = R.drawable.chatroom_sendredenvelopes_not;
			}
		} else if ("3".equals(type)) {
			// Type 3 authorized needs imagetype "1": with isauth "1" and imagetype "2" the id
			// stays -1 and no local icon is drawn.
			if("1".equals(isauth)){
				if("1".equals(imagetype)){
				id = R.drawable.chatroom_sendbroadcast;
				}
			}else{
				id = R.drawable.chatroom_sendbroadcast_not;
			}
		} else if ("4".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.carposition;
			}else{
				id = R.drawable.carposition_not;
			}
		} else if ("5".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.chatroom_dropegg;
			}else{
				id = R.drawable.chatroom_dropegg_not;
			}
		} else if ("6".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.chatroom_indiana;
			}else{
				id = R.drawable.chatroom_indiana_not;
			}
		} else if ("7".equals(type)) {
			// Type 7 needs imagetype "1" in both branches; any other imagetype returns -1 whether
			// or not the item is authorized.
			if("1".equals(isauth)){
				if("1".equals(imagetype)){
					id = R.drawable.chatroom_recharge;
				}
			}else{
				if("1".equals(imagetype)){
					id = R.drawable.chatroom_recharge_not;
				}
			}
		}else if ("8".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.chatroom_exchange;
			}else{
				id = R.drawable.chatroom_exchange_not;
			}
		} else if ("9".equals(type)) {
			// Type 9 authorized picks the online selector only for imagetype "2"; every other
			// imagetype, null included, gets the stealth selector.
			if("1".equals(isauth)){
				if("2".equals(imagetype)){
				    id = R.drawable.selector_online_change_bg;
				}else{
					id = R.drawable.selector_onstealth_change_bg;
				}
			}else{
				id = R.drawable.onstealth_not;
			}
		}else if ("10".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.selector_spare_bg;
			}else{
				id = R.drawable.roomspare_not;
			}
		}else if ("11".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.selector_connmirc_bg;
			}else{
				id = R.drawable.connmirc_not;
			}
		}else if ("12".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.selector_pk_bg;
			}else{
				id = R.drawable.pk_not;
			}
		}else if ("13".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.selector_advice_bg;
			}else{
				id = R.drawable.advice_not;
			}
		}else if ("14".equals(type)) {
			if("1".equals(isauth)){
				id = R.drawable.selector_detailtask_bg;
			}else{
				id = R.drawable.detailtask_not;
			}
		} else if ("15".equals(type)) {
            if("1".equals(isauth)){
                id = R.drawable.selector_shareroom_bg;
            }else{
                id = R.drawable.shareroom_not;
            }
        }else if ("16".equals(type) || "17".equals(type) || "18".equals(type)) {
            //这些类型没有本地图标
        }else if ("22".equals(type)) {
            if("1".equals(isauth)){
                id = R.drawable.selector_eggsmashing_bg;
            }else{
                id = R.drawable.eggsmashing_not;
            }
        } else if ("23".equals(type)) {
            if ("1".equals(isauth)) {
                id = R.drawable.selector_turntable_bg;
            } else {
                id = R.drawable.turntable_not;
            }
        } else if ("24".equals(type)) {
            if ("1".equals(isauth)) {
                id = R.drawable.selector_sieve_bg;
            } else {
                id = R.drawable.sieve_not;
            }
        } else if ("25".equals(type)) {
            if ("1".equals(isauth)) {
                id = R.drawable.selector_red_envelopes_bg;
            } else {
                id = R.drawable.red_envelopes_not;
            }
        }
		return id;
	}
    /**
     * Returns the first-charge drawable only when the login entity's isFCharge is "1"; a null
     * login or any other value gives the plain recharge drawable.
     */
    private int isFirstRecharge(){
        if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.isFCharge) && "1".equals(mLoginEntity.isFCharge)){
            return R.drawable.chatroom_isfcharge;
        }else{
        return R.drawable.chatroom_recharge;
        }
    }
	/**
	 * Returns the occupied broadcast icon when the user's groupid equals the groupid given to this
	 * adapter; a null login or empty user groupid gives the plain one.
	 */
	private int isArmyPersonOfThisRoom() {
		int id = -1;
		if (mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.groupid) && mLoginEntity.groupid.equals(groupid)) {
            id = R.drawable.chatroom_sendbroadcast_occupy;
		} else {
            id = R.drawable.chatroom_sendbroadcast;
		}
	    return id;
	}
    /**
     * 普通图加载完成后再加载按下图,组合成按下状态切换的图片
     */
    public static  class MySimpleTarget extends SimpleTarget<GlideDrawable> {
        /**
         * The view whose tag is compared against itemData before the combined icon is set.
         */
        private ImageView imageView;
        private FunctionItem itemData;
        /**
         * Both drawables are kept in fields so the pressed image's callback can combine them with
         * the normal one that arrived first.
         */
        private Drawable  pressDrawable;
        private Drawable  normalDrawable;
        /**
         * The target is bound to one ImageView and one item. The pressed image is loaded only
         * after the normal image arrives, and the icon is set only while the view still shows
         * that item.
         */
        public MySimpleTarget(ImageView imageView,FunctionItem data){
            this.imageView = imageView;
            this.itemData = data;
        }
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            // Only after the normal image has arrived does the pressed request start, so if the
            // normal load fails no icon is set.
            normalDrawable = resource;
            /**加载第二张图*/
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(itemData.aimage).into(new SimpleTarget<GlideDrawable>(){
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    pressDrawable = resource;
                  StateListDrawable sd=new StateListDrawable();
                  // StateListDrawable takes the first matching state; the negated pressed state
                  // covers every unpressed moment, so exactly one image shows.
                  sd.addState(new int[]{android.R.attr.state_pressed},pressDrawable);
                  sd.addState(new int[]{-android.R.attr.state_pressed},normalDrawable);
                  // Identity check against the tag set in getView; a row recycled for another item
                  // meanwhile keeps its new content.
                  if (imageView.getTag() == itemData) {
                      imageView.setImageDrawable(sd);
                  }
                }
            });
        }
    }
}
