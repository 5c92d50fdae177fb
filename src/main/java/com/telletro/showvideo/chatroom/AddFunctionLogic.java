/*
 * Drives the chat room's two horizontal rows of function buttons and a separate dynamic-task icon.
 * The caller chains the setters and initData. requestAddFunction then reloads the login from
 * DB_CommonData and sends the room request. On response it builds a FunctionBarAdapter for each
 * non-empty list. A row click, and showWindowByType for the dynamic task, follow one rule: isauth
 * "1" forwards the item to the AddFunctionCallBack, and "2" shows its des as a toast.
 * changeLookModel and onResume request again with the stored room id, so setRoomid must come
 * first. The task's icon, visibility and red dot are driven from taskInfo.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.ChatroomFunctionAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AddroomfunctionRq;
import com.telletro.showvideo.http.entity.AddroomfunctionRs;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.KOBytesUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.xingyi.video.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also receives refreshRedDit through DailyCallBack, which toggles the same red dot view that
 * showRedDitTv controls.
 */
public class AddFunctionLogic implements UyiLiveInterface.DailyCallBack {
    private Activity activity;
    /**
     * Replaced on every requestAddFunction by the login stored in DB_CommonData. Row clicks read
     * it at click time, so a null value shows the login page instead of running the function.
     */
    private LoginEntity mLoginEntity;
    private RecyclerView mRecyclerList1;
    private RecyclerView mRecyclerList2;
    /**
     * Null until setDynamicTaskData gets a non-null item. While null, showWindowByType and
     * showRedDitTv do nothing and setDynamicTaskIvIsShow hides the task layout.
     */
    private FunctionItem taskInfo; //动态任务数据
    private PhoneInformationUtil mUtils;
    private MyDialog myDialog;
    private String roomid;
    private UyiLiveInterface.AddFunctionCallBack addFunctionCallBack;
    /**
     * Passed to LookModelUtil.isNightTimeStyle when rows are bound, so a change only shows in rows
     * bound after the adapters are rebuilt.
     */
    private String lookModel;
    private String mAuthorTalent;
    private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;


    public final static String activityurl = "activityurl";

    public final static String friendidtag = "friendidtag";

    /**
     * Stores the two row views but attaches no layout managers; initData does that. The dialog is
     * created here, so myDialog is non-null in every method shown.
     */
    public AddFunctionLogic(RecyclerView recyclerView, RecyclerView recyclerView1, Activity activity, LoginEntity loginEntity) {
        this.activity = activity;
        this.mLoginEntity = loginEntity;
        mUtils = new PhoneInformationUtil(activity);
        myDialog = new MyDialog();
        this.mRecyclerList1 = recyclerView;
        this.mRecyclerList2 = recyclerView1;

    }

    /**
     * 夜间模式的切换
     *
     * @param normal
     */
    public AddFunctionLogic changeLookModel(String normal) {
        // Row text colours are read only in convert, so the lists are requested again to rebuild
        // both adapters. The request uses the room id from setRoomid, which is null if that was
        // never called.
        lookModel = normal;
        requestAddFunction(roomid, true);
        return this;
    }

    public void onResume(LoginEntity loginEntity) {
        // Requests again only on a change from logged out to logged in. For example, a stored null
        // and a passed non-null login trigger a request, while a non-null stored login never does.
        // The passed entity is not kept, because requestAddFunction reloads the login itself.
        if (mLoginEntity == null && loginEntity != null) {//在其他地方登陆了以后重新给添加功能数据
            requestAddFunction(roomid, true);
        }
    }


    public AddFunctionLogic initData(UyiLiveInterface.AddFunctionCallBack addFunctionCallBack) {
        this.addFunctionCallBack = addFunctionCallBack;
        if (activity != null) {
            try {
                // If the asset cannot be opened or read, the IOException skips the layout-manager
                // setup below, and neither row gets a LayoutManager.
                InputStream in = activity.getAssets().open("chatroomfunction.json");
                String jsonString = new String(KOBytesUtil.getInstance().InputStreamToByte(in));
                // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager
                // instance cannot be attached to two RecyclerViews at once.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
                linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                mRecyclerList1.setLayoutManager(linearLayoutManager);
                // With nested scrolling off, swipes inside a row are not dispatched as
                // nested-scroll events to a scrolling parent.
                mRecyclerList1.setNestedScrollingEnabled(false);
                mRecyclerList2.setLayoutManager(linearLayoutManager1);
                mRecyclerList2.setNestedScrollingEnabled(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * 设置房间号
     *
     * @param rooomid
     * @return
     */
    public AddFunctionLogic setRoomid(String rooomid) {
        this.roomid = rooomid;
        return this;
    }


    /**
     * setDynamicTaskData tags this view and loads the task image into it, so this must be called
     * before that method.
     */
    public AddFunctionLogic setTaskView(ImageView taskView_iv) {
        this.dynamic_task_iv = taskView_iv;
        return this;
    }

    public AddFunctionLogic setDynamicTaskRl(RelativeLayout taskView_rl) {
        this.dynamic_task_rl = taskView_rl;
        return this;
    }

    public AddFunctionLogic setRedDitView(TextView red_dit_tv) {
        this.red_dit_tv = red_dit_tv;
        return this;
    }

    /**
     * 设置主播才艺
     *
     * @param authorTalent
     * @return
     */
    public AddFunctionLogic setAuthorTalent(String authorTalent) {
        this.mAuthorTalent = authorTalent;
        return this;
    }

    /**
     * 设置接口
     *
     * @param iChatRoomCommonBack
     * @return
     */
    public AddFunctionLogic setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack) {
        this.iChatRoomCommonBack = iChatRoomCommonBack;
        return this;
    }

    /**
     * 跳转页面
     *
     * @param view
     */
    public void showWindowByType(View view) {
        // Applies the same isauth rule as a row click to the dynamic task, but with no login
        // check. A task with an empty type, or with an isauth other than "1" or "2", does nothing.
        if (taskInfo != null) {
            if (!TextUtils.isEmpty(taskInfo.type)) {
                if ("1".equals(taskInfo.isauth)) {
                    functionCallback(taskInfo);
                } else if ("2".equals(taskInfo.isauth)) {
                    if (myDialog != null) {
                        myDialog.getToast(activity, taskInfo.des);
                    }
                }
            }
        }
    }

    /**
     * Forwards to the AddFunctionCallBack given to initData; with no callback set, the item is
     * dropped.
     */
    private void functionCallback(FunctionItem functionItem) {
        if (addFunctionCallBack != null) {
            addFunctionCallBack.functionCallback(functionItem);
        }
    }

    /**
     * Binds one FunctionItem per cell of the chatroomfunction_item layout: the name, a text colour
     * from availability and look model, the icon and the red dot.
     */
    public class FunctionBarAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {

        public FunctionBarAdapter(int layoutResId, List<FunctionItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FunctionItem item) {
            holder.setText(R.id.function_tv, item.name);
            // In night mode, available items get white and every other isauth value (null
            // included) gets 999999. By day, available items get 999999 and the rest get cccccc.
            if ("1".equals(item.isauth)) {
                if (LookModelUtil.isNightTimeStyle(activity, lookModel)) {

                    holder.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.white));
                } else {
                    holder.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_999999));
                }
            } else {//不可用
                if (LookModelUtil.isNightTimeStyle(activity, lookModel)) {//夜间模式
                    holder.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_999999));
                } else {
                    holder.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_cccccc));
                }
            }

            // Remote images are used only when both URLs exist, since the target builds normal and
            // pressed states from bimage and aimage. Otherwise the local drawable for the type is
            // used, and on -1 the icon stays empty. A rebound row drops the previous item's icon.
            ImageView icon = holder.getView(R.id.function_iv);
            icon.setTag(item);
            icon.setImageDrawable(null);
            icon.setBackgroundResource(0);
            if (!TextUtils.isEmpty(item.bimage) && !TextUtils.isEmpty(item.aimage)) {
                Glide.with(activity)
                        .load(item.bimage)
                        .into(new MySimpleTarget(icon, item));
            } else {
                int drawableId = getResourceByType(item.type, item.isauth, item.imagetype);
                if (drawableId != -1) {
                    holder.setBackgroundRes(R.id.function_iv, drawableId);
                }
            }
            //显示标红
            if ("1".equals(item.isshow)) {
                // The red dot shows only for isshow "1" and every other value hides it, so a
                // recycled cell never keeps the previous item's dot.
                holder.setVisible(R.id.red_dit_tv, true);
            } else {
                holder.setVisible(R.id.red_dit_tv, false);
            }
        }
    }


    private ArrayList<FunctionItem> filterData(String json) {
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken<ArrayList<FunctionItem>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<FunctionItem> listdata = gson.fromJson(json, listType);
            if (listdata != null) {
                //移除不需要的项
                Iterator<FunctionItem> it = listdata.iterator();
                while (it.hasNext()) {
                    FunctionItem item = it.next();
                    if (item != null) {
                        if ("6".equals(item.type)) { //6 等于一元夺宝
                            if (mLoginEntity != null) {
                                if (!"1".equals(mLoginEntity.isindiana)) {
                                    it.remove();
                                }
                            } else {
                                it.remove();
                            }
                        }
                    }
                }

            }
            return listdata;
        }
        return null;
    }

    /**
     * 请求数据
     *
     * @param roomid
     * @param isRefresh
     */
    public void requestAddFunction(String roomid, final boolean isRefresh) {
        // Reloaded on every request, so a later row click sees the login as of the most recent
        // request.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        AddroomfunctionRq rq = new AddroomfunctionRq();
        if (mLoginEntity != null) {
            rq.userid = mLoginEntity.userid;
            rq.p = mLoginEntity.password;
            rq.isonstealth = mLoginEntity.isonstealth;

        } else {
            // Without a login, every credential field is sent as "-1".
            rq.userid = "-1";
            rq.p = "-1";
            rq.isonstealth = "-1";
        }
        rq.deviceid = LocalInformation.getUdid(activity);
        rq.imei = mUtils.getIMEI();
        // Uses the parameter, not the roomid field, although changeLookModel and onResume pass
        // that field in.
        rq.roomid = roomid;
        rq.channelID = LocalInformation.getChannelId(activity);//渠道
        rq.version = UpdataVersionLogic.mCurrentVersion;//版本号
        rq.deviceid = LocalInformation.getUdid(activity);
        HttpRequest.requestAddFunction(rq, new ResponseListener() {
            @Override
            public void responseCallback(boolean isSuccess, final BaseEntity data, String responseData) {

                // new Handler() binds to the looper of the thread that runs responseCallback, and
                // the list update runs as a later message on that looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        // Both lists stay null when data is null or not an AddroomfunctionRs. The
                        // update methods then leave the current adapters in place.
                        ArrayList<FunctionItem> addlist1 = null;
                        ArrayList<FunctionItem> addlist2 = null;

                        if (data != null && data instanceof AddroomfunctionRs) {

                            addlist1 = ((AddroomfunctionRs) data).addlistnew1;
                            addlist2 = ((AddroomfunctionRs) data).addlistnew2;
                        }

                        upDataFunctions(addlist1);
                        upDataFunctionstwo(addlist2);

                    }
                });
            }
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. A null or empty list
     * leaves the current row untouched, so its previous items stay on screen.
     */
    public void upDataFunctions(final ArrayList<FunctionItem> addlist1) {
        if (addlist1 != null && addlist1.size() > 0) {

            FunctionBarAdapter mAdapter = new FunctionBarAdapter(R.layout.chatroomfunction_item, addlist1);
            mRecyclerList1.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The login is checked at click time against the field set by the last
                    // requestAddFunction, not the one that existed when the adapter was built.
                    if (mLoginEntity == null) {//没有登录的情况下展示登录页面
                        if (iChatRoomCommonBack != null) {
                            iChatRoomCommonBack.showLoginPage();
                        }
                        return;
                    }
                    // Any isauth other than "1" or "2" makes the click do nothing.
                    if ("1".equals(addlist1.get(position).isauth)) {
                        if (addFunctionCallBack != null) {
                            addFunctionCallBack.functionCallback(addlist1.get(position));
                        }
                    } else if ("2".equals(addlist1.get(position).isauth)) {
                        myDialog.getToast(activity, addlist1.get(position).des);
                    }
                }
            });
        }
    }

    /**
     * Same rules as upDataFunctions, applied to the second list and mRecyclerList2.
     */
    public void upDataFunctionstwo(final ArrayList<FunctionItem> addlist2) {
        if (addlist2 != null && addlist2.size() > 0) {
            FunctionBarAdapter mAdapter = new FunctionBarAdapter(R.layout.chatroomfunction_item, addlist2);
            mRecyclerList2.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mLoginEntity == null) {//没有登录的情况下展示登录页面
                        if (iChatRoomCommonBack != null) {
                            iChatRoomCommonBack.showLoginPage();
                        }
                        return;
                    }
                    if ("1".equals(addlist2.get(position).isauth)) {
                        if (addFunctionCallBack != null) {
                            addFunctionCallBack.functionCallback(addlist2.get(position));
                        }
                    } else if ("2".equals(addlist2.get(position).isauth)) {
                        myDialog.getToast(activity, addlist2.get(position).des);
                    }
                }
            });
        }
    }


    /**
     * Loads the normal image, then the pressed image. Nothing is set on the view until both have
     * loaded, and nothing once the view shows another item.
     */
    public static class MySimpleTarget extends SimpleTarget<GlideDrawable> {
        private ImageView imageView;
        private FunctionItem itemData;
        private Drawable normalDrawable;
        private Drawable pressDrawable;

        public MySimpleTarget(ImageView imageView, FunctionItem item) {
            this.imageView = imageView;
            this.itemData = item;
        }


        @Override
        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            normalDrawable = resource;
            // The pressed image is loaded with the application context, so this second request
            // follows the application's lifecycle rather than the activity's.
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load(itemData.aimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                                glideAnimation) {
                            pressDrawable = resource;
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            // StateListDrawable uses the first entry whose states match. Pressed
                            // shows aimage, and the negated pressed state matches every unpressed
                            // state, which shows bimage.
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);//按下
                            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                            // convert tags the view with its item before starting the load. A
                            // reference mismatch means the cell was rebound to another item, and
                            // this pair of images is dropped.
                            if (imageView.getTag() == itemData) {
                                imageView.setImageDrawable(stateListDrawable);
                            }
                        }
                    });

        }
    }

    /**
     * 标红
     *
     * @param isshow 表示是否展示
     */
    public void showRedDitTv(String isshow) {
        // Does nothing until a task exists and setRedDitView has been called. Any isshow other
        // than "1" hides the dot.
        if (taskInfo != null && red_dit_tv != null) {//动态任务
            if ("1".equals(isshow)) {
                red_dit_tv.setVisibility(View.VISIBLE);
            } else {
                red_dit_tv.setVisibility(View.GONE);
            }
        }
    }

    //针对于动态任务 任务 要在这个方法内部去更新UI  添加修改数据的逻辑不要在这个方法之外
    public void setDynamicTaskData(FunctionItem functionItem) {
        // A null item is ignored and the previous task stays in place.
        if (functionItem != null) {
            this.taskInfo = functionItem;
            // taskInfo is assigned first because setDynamicTaskIvIsShow hides the layout while
            // taskInfo is null.
            setDynamicTaskIvIsShow(View.VISIBLE);
            dynamic_task_iv.setTag(taskInfo);
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load(functionItem.bimage)
                    .into(new ChatroomFunctionAdapter.MySimpleTarget(dynamic_task_iv, taskInfo));
            showRedDitTv(taskInfo.isshow);
            // The task is also stored on MyApplicationProxy, where it can be reached outside this
            // class.
            MyApplicationProxy.getInstance().setmFunctionItem(taskInfo);
        }
    }

    public FunctionItem getDynamicTaskData() {
        return taskInfo;
    }

    private ImageView dynamic_task_iv;

    /**
     * Any visibility other than VISIBLE, INVISIBLE included, becomes GONE. Without a task the
     * layout is GONE whatever is passed, and without setDynamicTaskRl nothing happens.
     */
    public void setDynamicTaskIvIsShow(int visibility) {
        if (dynamic_task_rl != null) {
            if (taskInfo != null) {
                if (visibility == View.VISIBLE) {
                    dynamic_task_rl.setVisibility(View.VISIBLE);
                } else {
                    dynamic_task_rl.setVisibility(View.GONE);
                }
            } else {
                dynamic_task_rl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Public, and also set through setDynamicTaskRl; it stays null until one of these assigns it.
     */
    public RelativeLayout dynamic_task_rl;

    public TextView red_dit_tv;

    @Override
    //后台轮询回调刷新 spare主播的整点返场任务是否标红
    public void refreshRedDit(String isRed) {
        // Unlike showRedDitTv, this does not require a task, so it can show the dot even while
        // taskInfo is null.
        if ("1".equals(isRed) && red_dit_tv != null) {
            red_dit_tv.setVisibility(View.VISIBLE);
        } else if (red_dit_tv != null) {
            red_dit_tv.setVisibility(View.GONE);
        }
    }

    public AddFunctionLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }


    /**
     * @param typeid    功能类型
     * @param authority 1.代表可用 2.代表不可用
     * @param imagetype 展示状态
     * @return 图片资源id, 没有对应图片时返回-1
     */
    public static int getResourceByType(String typeid, String authority, String imagetype) {
        // id stays -1 when no branch assigns it: for unknown types, for types 16 to 18, and for
        // some imagetype cases below. Any authority other than "1", null included, takes the
        // unavailable image.
        int id = -1;
        if ("1".equals(typeid)) {     //守护
            if ("1".equals(authority)) {   //可用
                id = R.drawable.openguardian;
            } else {//不可用
                id = R.drawable.openguardian_not;
            }
        } else if ("2".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.chatroom_sendredenvelopes;
            } else {//不可用
                id = R.drawable.chatroom_sendredenvelopes_not;
            }
        } else if ("3".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                // Type 3 has an available image only for imagetype "1". For example, type "3",
                // authority "1", imagetype "2" returns -1.
                if ("1".equals(imagetype)) {
                    id = R.drawable.chatroom_sendbroadcast;
                }
            } else {//不可用
                id = R.drawable.chatroom_sendbroadcast_not;
            }
        } else if ("4".equals(typeid)) {      //4.座位
            if ("1".equals(authority)) {   //可用
                id = R.drawable.carposition;
            } else {//不可用
                id = R.drawable.carposition_not;
            }
        } else if ("5".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.chatroom_dropegg;
            } else {//不可用
                id = R.drawable.chatroom_dropegg_not;
            }
        } else if ("6".equals(typeid)) {      //6.一元夺宝
            if ("1".equals(authority)) {   //可用
                id = R.drawable.chatroom_indiana;
            } else {//不可用
                id = R.drawable.chatroom_indiana_not;
            }
        } else if ("7".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                // Type 7 needs imagetype "1" in both states. Type "7" with authority "2" and
                // imagetype "2" returns -1.
                if ("1".equals(imagetype)) {
                    id = R.drawable.chatroom_recharge;
                }
            } else {//不可用
                if ("1".equals(imagetype)) {
                    id = R.drawable.chatroom_recharge_not;
                }
            }
        } else if ("8".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.chatroom_exchange;
            } else {//不可用
                id = R.drawable.chatroom_exchange_not;
            }
        } else if ("9".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                // Only imagetype "2" picks the online selector. Any other value, null included,
                // picks the onstealth selector.
                if ("2".equals(imagetype)) {
                    id = R.drawable.selector_online_change_bg;
                } else {
                    id = R.drawable.selector_onstealth_change_bg;
                }
            } else {//不可用
                id = R.drawable.onstealth_not;
            }
        } else if ("10".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_spare_bg;
            } else {//不可用
                id = R.drawable.roomspare_not;
            }
        } else if ("11".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_connmirc_bg;
            } else {//不可用
                id = R.drawable.connmirc_not;
            }
        } else if ("12".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_pk_bg;
            } else {//不可用
                id = R.drawable.pk_not;
            }
        } else if ("13".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_advice_bg;
            } else {//不可用
                id = R.drawable.advice_not;
            }
        } else if ("14".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_detailtask_bg;
            } else {//不可用
                id = R.drawable.detailtask_not;
            }
        } else if ("15".equals(typeid)) {
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_shareroom_bg;
            } else {//不可用
                id = R.drawable.shareroom_not;
            }
        } else if ("16".equals(typeid) || "17".equals(typeid) || "18".equals(typeid)) {    //16、17、18 无背景图片
        }
        else if ("22".equals(typeid)) {    //22.疯狂砸蛋
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_eggsmashing_bg;
            } else {//不可用
                id = R.drawable.eggsmashing_not;
            }
        } else if ("23".equals(typeid)) {    //23.转盘抽奖
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_turntable_bg;
            } else {//不可用
                id = R.drawable.turntable_not;
            }
        } else if ("24".equals(typeid)) {    //24.大浪淘沙
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_sieve_bg;
            } else {//不可用
                id = R.drawable.sieve_not;
            }
        } else if ("25".equals(typeid)) {    //25.红包雨
            if ("1".equals(authority)) {   //可用
                id = R.drawable.selector_red_envelopes_bg;
            } else {//不可用
                id = R.drawable.red_envelopes_not;
            }
        }

        return id;
    }


}
