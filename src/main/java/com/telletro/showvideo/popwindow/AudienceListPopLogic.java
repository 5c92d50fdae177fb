/*
 * Shows a bottom popup listing a chat room's audience, which is fetched page by page from the
 * server. Pull-to-refresh reloads page one, and scrolling near the end loads the next page. A
 * main-looper Handler receives the HTTP reply under what 10123. It merges the "@userid"-joined
 * entries into the list it shares with ChatRoomAudienceAdapter, then clears the refresh flags and
 * reports counts through the callback. isHeaderRefresh, isFooterRefresh and isRequest keep loads
 * from overlapping and stop paging after the last page. showPopupWindow must run first, because it
 * builds the views that the handler and the refresh code touch.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

public class AudienceListPopLogic extends View {

	private Activity mActivity;

	private View mView;
	private PopupWindow mPopupWindow;// 观众列表弹框
	public ChatRoomAudienceAdapter mChatRoomAudienceAdapter;
	private ArrayList<String> mAudienceLists = new ArrayList<String>();
	private GridViewWithHeaderAndFooter mGridView;// 观众列表
	protected View mLoadView = null; // 公用底部进度条
	/**
	 * This is the page for the next request. A header refresh resets it to 1, and each successful
	 * reply adds one.
	 */
	protected int mPage = 1; // 分页
	protected boolean isHeaderRefresh = false; // 下拉刷新
	protected boolean isFooterRefresh = false; // 上拉加载
	/**
	 * Becomes false after the last page or an empty footer page, and a successful header refresh
	 * sets it back to true.
	 */
	protected boolean isRequest = true; // 是否继续请求数据

	private PtrClassicFrameLayout mPtrFrame;
	private LoginEntity mLoginEntity; // 登录信息
	private String mLevelType; // 用户等级类型
	protected LinearLayout liveroom_loading_layout; // 加载
	private TextView nodata; // 无数据提示
	// 网络请求跟界面交互
	private Handler mHandler = null;
	private ChatroomRsEntity mChatroomRs; // rs
	// 通知房间观众列表变化
	private UyiLiveInterface.IAudiencelistPopLogic mCallBack;

	public AudienceListPopLogic(Activity activity, String levelType,ChatroomRsEntity rs,UyiLiveInterface.IAudiencelistPopLogic callBack) {
		super(activity);
		this.mActivity = activity;
		this.mLevelType = levelType;
		this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity);//用户登陆信息
		this.mChatroomRs = rs;
		this.mCallBack = callBack;

		// Message codes: 1 forwards a count without a redraw, 2 forwards a count and redraws, 3
		// starts a refresh, 4 clears the list and reports "0", and 10123 carries the server reply.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					String audiences = (String) msg.obj;
					setAudListData(audiences, false);
				} break;
				case 2: {
					String vcont = (String) msg.obj;
					setAudListData(vcont, true);
				} break;
				case 3: {
					mPtrFrame.autoRefresh(true, 200);
				} break;
				case 4: {
					mAudienceLists.clear();
					setAudListData("0", true); // 椭圆显示观看人数 
				}break;
				case 10123:{ //获取房间观众列表
					// HttpMessage puts the parsed reply in the message data under the key
					// "result".
					GetRoomAudListRs rs = msg.getData().getParcelable("result");
					if (rs == null) {
						requestNoData();
					} else {
						// A missing reply or any result other than "1" counts as no data.
						if (!"1".equals(rs.result)) {
							requestNoData();
						} else {
							// The page advances on every successful reply. A header refresh asks
							// for page 1 and leaves mPage at 2 for the next footer load.
							mPage++;
							if (isHeaderRefresh) {
								isRequest = true;
								// A header refresh replaces the list. An empty reply clears it
								// through message 4 instead.
								if (rs.list != null && rs.list.size() > 0) {
									// 切换房间
									mAudienceLists.clear();
									for (int i = 0; i < rs.list.size(); i++) { // 进入房间观众列表返回数据
										optimizationAudienceList(rs.list.get(i).nickname);
									}
								} else {
									// This message is queued before the message 2 that resetView
									// sends with the same zero delay. So "0" is reported first and
									// then pcount.
									setHanlderMessage(4, null, 0);
								}
								// After the list is replaced, the view scrolls back to the top.
								mGridView.setSelection(0);
							} else {
								if ((rs.list) != null && (rs.list.size() > 0)) {																						
									// 加载房间观众列表
									for (int i = 0; i < rs.list.size(); i++) { // 进入房间观众列表返回数据
										optimizationAudienceList(rs.list.get(i).nickname);
									}
								} else {
									// An empty page during a footer load stops further loading
									// until the next header refresh.
									isRequest = false;
								}
							}

							// 获取数据最后一页设置isend=1 ;防止数据重复原因
							if ("1".equals(rs.isend)) {
								// With the last page reached, the visitor entry is appended so it
								// sits at the end of the list.
								isRequest = false;
								//房间观看人数显示相关
								if (!TextUtils.isEmpty(rs.vcount)&&CommonData.isNumeric(rs.vcount)) {
									// The count is used only when it is numeric.
									mChatRoomAudienceAdapter.setFakeUserCount(Integer.parseInt(rs.vcount));
								} 
								//房间观众列表显示相关
								resetAudList();
							}

							// pcount becomes the count forwarded to the callback with a redraw.
							resetView(rs.pcount);
						}
					}
				} break;
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}

	public static AudienceListPopLogic getInstance(Activity activity, String levelType,ChatroomRsEntity rs,UyiLiveInterface.IAudiencelistPopLogic callBack) {
		return new AudienceListPopLogic(activity, levelType,rs,callBack);
	}

	/**
	 * 显示观众列表弹框
	 */
	public void showPopupWindow() {

		try {
			// The views and the window are built only once. Later calls just show the popup again
			// and reload page one.
			if (null == mPopupWindow) {
				mView = mActivity.getLayoutInflater().inflate(R.layout.fragment_grid_view_with_header_and_footer,null);//观众列表窗口布局xml

				//设置观众列表窗口布局背景颜色
				RelativeLayout contentLayout = mView.findViewById(R.id.content_layout);
				contentLayout.setBackgroundResource(R.color.ue_myinfo_bg);
				// The content height is fixed at 314dp, converted to pixels.
				contentLayout.getLayoutParams().height = DipUtils.dip2px(mActivity,314);
				LinearLayout rootLayout = mView.findViewById(R.id.root_layout);
				rootLayout.setBackgroundResource(R.color.list_transparent);

				setCurrentView(mView);
				mPopupWindow = new BasePopupWindow(mActivity);
				mPopupWindow.setContentView(mView);
				// 点击弹框以外的位置时弹框消失
				mPopupWindow.setOutsideTouchable(true);
				// A background drawable is needed so that touches outside the popup dismiss it on
				// older platform versions.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
				// 事件点击
				rootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			mPtrFrame.autoRefresh(true, 200);
		} catch (Exception e) {
          e.printStackTrace();
		}
	}

	/**
	 * 设置观众列表的具体内容
	 * @param view
	 */
	private void setCurrentView(View view) {
        //观众列表
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);//观众列表刷新视图
		mPtrFrame.setBackgroundResource(R.drawable.list_01);
		mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);//观众列表
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mLoadView = LayoutInflater.from(mActivity).inflate(R.layout.kryptanium_adapterview_footer, null); //公用底部进度条
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		//观众列表数据
		mChatRoomAudienceAdapter = new ChatRoomAudienceAdapter(mActivity,mLevelType,mChatroomRs,mAudienceLists,mCallBack);
		mGridView.setAdapter(mChatRoomAudienceAdapter);
		//当观众列表移动到快接近底部的时候，继续请求数据填充底部
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A list with fewer than 15 items, the footer included, never pages. Otherwise a
				// load starts when fewer than 4 items remain below the visible ones. For example,
				// a total of 20 with first 10 and 7 visible leaves 3, so it loads.
				if (totalItemCount < 15) {
					// 数据不足，不加载更多
				} else if (totalItemCount - (firstVisibleItem + visibleItemCount) < 4 && !isFooterRefresh && !isHeaderRefresh && isRequest) {
					// 加载更多...
					mLoadView.setVisibility(View.VISIBLE);
					onFooterRefresh();
				}
			}

		});
		// 刷新
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.5f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(800);
		// With false, the refresh starts when the pull is released, not as soon as the pull
		// threshold is passed.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull that arrives during a footer load does not start a second request.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		
		liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) view.findViewById(R.id.nodata);
		// Both the loading view and the no-data view start hidden, leaving the list showing.
		loadingResetShow(R.id.gridView);
	}

	
	/**
	 * 发送主界面的消息
	 * @param what
	 * @param obj
	 * @param delay
	 */
	public void setHanlderMessage(int what, Object obj, long delay) {
		// The delay is in milliseconds. Messages with the same delay are handled in the order they
		// are sent.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * 更新观众列表，刷新列表数据
	 * @param audiences
	 */
	private void setAudListData(String audiences,boolean isNotifyView) {
		// The callback always receives the count, but the adapter redraws only when isNotifyView
		// is true.
		if (null != mCallBack) {
			mCallBack.setAudListData(audiences,isNotifyView);
		}

		if (isNotifyView && mChatRoomAudienceAdapter != null) {
			mChatRoomAudienceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加游客信息
	 */
	private void resetAudList() {
		// The visitor entry uses the same six-field "@userid" layout as the server entries.
		mAudienceLists.add(mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + "0"+ "@userid" + "1" + "@userid" + "0" + "@userid" + "1");//游客信息
	}
	
	/**
	 * 刷新用户列表
	 * @param vcont
	 */
	private void resetView(String vcont) {
		// 重置刷新状态
		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		setHanlderMessage(2, vcont, 0);//界面显示更新,观看数值
	}

	/**
	 * 优化观众列表(通过数据判断)
	 * @param audiences
	 */
	private void optimizationAudienceList(String audiences) {
		///nickImgUrl +"@userid"+ nickname +"@userid"+ userid +"@userid"+ userlevel +"@userid"+ richLevel +"@userid"+ wealthLevelId
		String[] audienceInfo = audiences.split("@userid",-1);
		// Splitting with -1 keeps trailing empty fields. An entry needs at least five fields, so
		// at least four separators. For example, "u@useridn@userid7@userid3@userid1" has five
		// fields and is kept.
		boolean result = audienceInfo.length >= 5;

		//添加观众列表数据
		if (result) {
			mAudienceLists.add(audiences); // 观众列表数据
		}
	}

	/**
	 * 上拉刷新
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		// A footer load keeps mPage, so it requests the page after the last one received.
		requestGetRoomAudList();
	}

	/**
	 * 下拉刷新
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestGetRoomAudList();
	}

	/**
	 * 请求房间观众列表
	 */
	private void requestGetRoomAudList() {
		GetRoomAudListRq req = new GetRoomAudListRq();
		// A missing user id or room id is sent as "-1".
		if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
			req.userid = mLoginEntity.userid; //用户id
		} else {
			req.userid = "-1";
		}
		if (null != mChatroomRs && !TextUtils.isEmpty(mChatroomRs.roomid)) {
			req.roomid = mChatroomRs.roomid; //房间id
		} else {
			req.roomid = "-1";
		}
		req.page = "" + mPage; //页
		req.channelID = LocalInformation.getChannelId(mActivity);
		req.version = UpdataVersionLogic.mCurrentVersion;
		req.deviceid = LocalInformation.getUdid(mActivity);
		// The reply comes back to mHandler under what 10123 and is handled there.
		new HttpMessage(mHandler,10123, req);
	}

	/**
	 * 关闭弹框
	 */
	public void dismiss() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
	}
	
	
	
	//************************************************************
	// 无数据加载处理
	//************************************************************
	
	/**
	 * 无数据请求界面更新
	 */
	private void requestNoData() {
		// Only a failure on the first page clears the list. Later failures keep what was loaded
		// and leave isRequest unchanged, so scrolling can retry.
		if (mPage == 1){
			setHanlderMessage(4, null, 0);
		}
		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (mLoadView != null) { //底部无进度
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
	}
	
	/**
	 * 加载信息更新
	 * @param viewId
	 */
	private void loadingResetShow(int viewId) {
		// The view id picks the state: gridView hides both the loading and no-data views, nodata
		// shows the hint, and any other id shows loading.
		if (viewId == R.id.gridView) { //显示列表
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
		} else if (viewId == R.id.nodata) { // 显示无数据提示
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		} else { //显示正在加载
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
		}
	}
}
