/*
 * Shows a chat room's audience as a one-column pull-to-refresh grid and pages it in from the
 * server. Pulling the header resets to page 1 and replaces the list; scrolling near the end
 * requests the next page and appends it. Each request is answered through mHandler as message
 * 10123, which updates the paging flags and the list, then posts code 2 to redraw and report the
 * count to the PeopelChanged listener. Other callers drive the same handler through
 * setHanlderMessage codes 1 to 4. A 10123 response or code 3 touches views, so onCreateView has to
 * run first.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 观众列表
 */

public class UyiAudienceFragment extends Fragment {
    private View mRootView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Created in onCreateView, so it is null before the view exists; setAudListData and
     * changeLookModel check for that.
     */
    public ChatRoomAudienceAdapter mChatRoomAudienceAdapter;
    private GridViewWithHeaderAndFooter mGridView;
    private ArrayList<String> mAudienceLists = new ArrayList<>();
    private Activity mActivity;
    private CollectURLNameCallBack mCallBack;
    private String mLevelType;
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRs;
    protected View mLoadView = null;
    /**
     * Next page to request: it starts at 1, a header refresh sets it back to 1, and each response
     * whose result is "1" raises it by one.
     */
    protected int mPage = 1;
    /**
     * In-flight flags for the header and footer loads; both start false and are cleared by
     * resetView or requestNoData once a response is handled.
     */
    protected boolean isHeaderRefresh , isFooterRefresh = false ;
    /**
     * Whether scrolling may load more; it is cleared by an empty appended page or a last page, and
     * set again by a successful header refresh.
     */
    protected boolean isRequest = true ;
    private String lookModel;
    private UyiLiveInterface.PeopelChanged mPeopelChanged;
    /**
     * Last count above 50 that went through setAudListData; it stays "0" until such a count
     * arrives.
     */
    private String mAudCount = "0";
    private Handler mHandler ;

    protected LinearLayout liveroom_loading_layout;
    private TextView nodata ;

    /**
     * The system recreates the fragment with this constructor. mActivity is set in onAttach and
     * mHandler by the initializer below; the room, level type and callback stay unset.
     */
    public UyiAudienceFragment() {
    }

    public UyiAudienceFragment(Activity activity, String levelType, ChatroomRsEntity chatroomRs, CollectURLNameCallBack callBack) {
        mActivity = activity;
        mLevelType = levelType;
        mLoginEntity = DB_CommonData.getLoginInfo(activity);
        mChatroomRs = chatroomRs;
        mCallBack = callBack;
    }

    // Runs for both constructors.
    {
        // Main-looper handler, so responses and posted codes update views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(),new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 10123:
                        GetRoomAudListRs mGetRoomAudListRs = msg.getData().getParcelable("result");
                        // A missing parcel or any result other than "1" is handled the same as
                        // result "0".
                        if (mGetRoomAudListRs == null) {
                            requestNoData();
                        } else {
                            if (!"1".equals(mGetRoomAudListRs.result)) {
                                requestNoData();
                            } else {
                                // The counter moves on before the list is checked, so an empty
                                // page still advances it.
                                mPage += 1;
                                if (isHeaderRefresh) {
                                    isRequest = true ;// 下拉刷新重置
                                    // A non-empty first page replaces the whole list; an empty one
                                    // posts code 4, which clears the list and redraws with a count
                                    // of "0" that is too small to be reported.
                                    if (mGetRoomAudListRs.list.size() > 0) {
                                        mAudienceLists.clear();
                                        ArrayList<GetRoomAudListRsEntity> temps = mGetRoomAudListRs.list;
                                        for (int i = 0; i < temps.size(); i++) {
                                            optimizationAudienceList(temps.get(i).nickname);
                                        }
                                    } else {
                                        setHanlderMessage(4, null, 0);
                                    }
                                    // After a header refresh the grid scrolls back to the first
                                    // entry.
                                    mGridView.setSelection(0);
                                } else {
                                    // 加载更多
                                    if (mGetRoomAudListRs.list == null || mGetRoomAudListRs.list.size() <= 0) {
                                        // An empty appended page stops paging even when isend
                                        // isn't "1".
                                        isRequest = false;
                                    } else {
                                        ArrayList<GetRoomAudListRsEntity> temps = mGetRoomAudListRs.list;
                                        for (int i = 0; i < temps.size(); i++) {
                                            optimizationAudienceList(temps.get(i).nickname);
                                        }
                                    }
                                }
                                // On the last page, paging stops, a numeric vcount goes to the
                                // adapter as the fake-user count, and one placeholder entry is
                                // appended after the real ones.
                                if (("1").equals(mGetRoomAudListRs.isend)) {// 是最后一页
                                    isRequest = false ;

                                    // 修正假用户数
                                    if (!TextUtils.isEmpty(mGetRoomAudListRs.vcount) && CommonData.isNumeric(mGetRoomAudListRs.vcount))
                                        mChatRoomAudienceAdapter.setFakeUserCount(Integer.parseInt(mGetRoomAudListRs.vcount));

                                    resetAudList();
                                }
                                // Ends the loading state and posts code 2 with pcount; for
                                // example, "80" is stored, reported and redrawn, while "12" only
                                // redraws.
                                resetView(mGetRoomAudListRs.pcount);
                            }
                        }
                        break;
                    // Code 1 updates the stored count without redrawing; code 2 also redraws the
                    // grid.
                    case 1:// 观众列表
                        setAudListData((String) msg.obj, false);
                        break;
                    case 2:
                        setAudListData((String) msg.obj, true);
                        break;
                    case 4: //清空
                        mAudienceLists.clear();
                        setAudListData("0", true);
                        break;
                    // Code 3 opens the header and starts a refresh through the PtrHandler, as if
                    // the user had pulled.
                    case 3:
                        mPtrFrame.autoRefresh(true, 200);
                        break;
                    default:
                        break;
                }
                return false;
            }

        });
    }

    public String getAudCount() {
        return mAudCount;
    }

    /**
     * Public entry point for the codes above; even a delay of 0 queues the message, so it runs
     * after the current main-thread work.
     */
    public void setHanlderMessage(int what, Object obj, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    private void setAudListData(String audienceCount, boolean isNotify) {
        int audCount = 0;
        if (!TextUtils.isEmpty(audienceCount) && CommonData.isNumeric(audienceCount)) {
            audCount = Integer.parseInt(audienceCount);
        }

        // A count of 50 or less, or a non-numeric one (read as 0), is neither stored nor
        // reported. For example, "120" is stored and reported, while "30" keeps the previous
        // value. The grid is redrawn whatever the count.
        if (audCount > 50) {
            mAudCount = audCount + "";
            if (mPeopelChanged != null)
                mPeopelChanged.peopleNum(mAudCount);
        }
        if (isNotify && mChatRoomAudienceAdapter != null)
            mChatRoomAudienceAdapter.notifyDataSetChanged();
    }

    private void resetAudList() {
        // One entry of six "@userid"-joined fields: the visitor label twice, then "0", "1", "0"
        // and "1", which is at least the five fields that optimizationAudienceList requires of
        // server entries.
        mAudienceLists.add(mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + "0" + "@userid" + "1" + "@userid" + "0" + "@userid" + "1");
    }

    private void resetView(String pcount) {
        // Clearing both flags lets the next pull or scroll start a new request.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        loadingResetShow(R.id.gridView);
        if (mLoadView != null)
            mLoadView.setVisibility(View.GONE);

        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();


        setHanlderMessage(2, pcount, 0);
    }

    public void notifyChangedAudList() {
        // Re-sends the stored count as code 2, so a listener hears it again and the grid redraws.
        setHanlderMessage(2, mAudCount, 0);
    }

    private void optimizationAudienceList(String str) {
        // The -1 limit keeps trailing empty fields: "a@userid@userid@userid@userid" gives 5 fields
        // and is kept, while "a@userid1" gives 2 and is dropped.
        String[] mStr = str.split("@userid", -1);
        boolean isAdd = !(mStr.length < 5);

        if (isAdd) {
            mAudienceLists.add(str);
        }
    }

    /**
     * 请求主播在线列表
     */
    private void requestGetRoomAudList() {
        GetRoomAudListRq mGetRoomAudListRq = new GetRoomAudListRq();
        // A missing login or room is sent as "-1" instead of being left unset.
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
            mGetRoomAudListRq.userid = mLoginEntity.userid;
        else
            mGetRoomAudListRq.userid = "-1";

        if (mChatroomRs != null && !TextUtils.isEmpty(mChatroomRs.roomid))
            mGetRoomAudListRq.roomid = mChatroomRs.roomid;
        else
            mGetRoomAudListRq.roomid = "-1";
        mGetRoomAudListRq.page = mPage + "";

        mGetRoomAudListRq.channelID = LocalInformation.getChannelId(mActivity);
        mGetRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetRoomAudListRq.deviceid = LocalInformation.getUdid(mActivity);
        // Code 10123 matches the handler case that reads the GetRoomAudListRs parcel under the key
        // "result".
        new HttpMessage(mHandler, 10123, mGetRoomAudListRq);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Covers the no-argument constructor, where mActivity would otherwise stay null.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) mRootView
                .findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mPtrFrame.setBackgroundResource(R.drawable.list_01);
        mGridView = (GridViewWithHeaderAndFooter) mRootView.findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setNumColumns(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        // footView
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        // The footer stays hidden until the scroll listener starts a load, and resetView or
        // requestNoData hides it again.
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mChatRoomAudienceAdapter = new ChatRoomAudienceAdapter(mActivity, mLevelType, mChatroomRs, mAudienceLists, mCallBack);
        // A model stored earlier through setLookModel reaches the adapter here.
        mChatRoomAudienceAdapter.setLookModel(lookModel);
        mGridView.setAdapter(mChatRoomAudienceAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 小于15条数据不处理. Footer
                if (totalItemCount >= 15 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 4 && !isFooterRefresh && !isHeaderRefresh && isRequest) {
                    // 还剩4行的时候.开始自动加载.
                    mLoadView.setVisibility(View.VISIBLE);
                    onFooterRefresh();
                }
            }
        });
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.5f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(800);
        // With this off, the refresh starts when the user releases the header, not as soon as it
        // reaches the refresh height.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Footer刷新数据时,Header不允许刷新.
                if (!isFooterRefresh)
                    onHeaderRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) mRootView.findViewById(R.id.liveroom_loading_layout) ;
        nodata = (TextView) mRootView.findViewById(R.id.nodata);

        // The loading and no-data views start hidden.
        loadingResetShow(R.id.gridView);

        setViewShowStyle();
        return mRootView;
    }
    /**
     * Stores the model before the view exists, for onCreateView to pass to the adapter; returns
     * this so it can be chained after construction.
     */
    public UyiAudienceFragment setLookModel(String model) {
        this.lookModel = model;
        return this;
    }

    /**
     * setViewShowStyle only applies night colors and setDayViewShowStyle only day colors, each
     * when its own style matches, so calling both covers either model.
     */
    public UyiAudienceFragment changeLookModel(String model) {

        this.lookModel = model;
        setViewShowStyle();
        setDayViewShowStyle();

        if (mChatRoomAudienceAdapter != null) {
            mChatRoomAudienceAdapter.setLookModel(model);
            mChatRoomAudienceAdapter.notifyDataSetChanged();
        }
        return this;
    }

    private void setViewShowStyle() {
        try {
            // The mRootView check makes this a no-op before onCreateView, where the model is
            // applied through the adapter instead.
            if (mActivity != null && mRootView != null && LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));

                mPtrFrame.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));

                mGridView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));
            }
        } catch (Exception e) {
        }
    }

    private void setDayViewShowStyle() {
        try {
            if (mActivity != null && mRootView != null && LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
                mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));

                mPtrFrame.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));

                mGridView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));
            }
        } catch (Exception e) {
        }
    }


    /**
     * @description 处理Footer刷新数据
     */
    private void onFooterRefresh() {
        // Setting the flag before the request stops the scroll listener from starting a second
        // load while this one is pending.
        isFooterRefresh = true;
        requestGetRoomAudList();
    }

    /**
     * Header刷新数据
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        // Back to page 1, so the response replaces the list and the counter counts up from there.
        mPage = 1;
        requestGetRoomAudList();
    }

    private void requestNoData() {
        // mPage still at 1 means no page has succeeded since the last header refresh, so the list
        // is cleared; a failed later page leaves the list and isRequest unchanged, so scrolling
        // can retry.
        if (mPage == 1) {
            setHanlderMessage(4, null, 0);
        }
        isHeaderRefresh = false;
        isFooterRefresh = false;
        loadingResetShow(R.id.gridView);
        if (mLoadView != null)
            mLoadView.setVisibility(View.GONE);
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
    }



    //加载中重置后不同的显示
    private void loadingResetShow(int id) {
        // This class only passes R.id.gridView, which hides both the loading layout and the
        // no-data text; the views must already be inflated.
        switch (id) {
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.liveroom_loading_layout:
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener receives only counts above 50, through setAudListData.
     */
    public void setPeopelChanged(UyiLiveInterface.PeopelChanged changed) {
        mPeopelChanged = changed;
    }

}
