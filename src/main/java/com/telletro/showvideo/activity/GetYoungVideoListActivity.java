/*
 * Shows the teenager-mode video list as a two-column grid that pages through server results with
 * pull-to-refresh. getListData builds a request from the stored login (or "-1" placeholders) and
 * the current page, and the network callback forwards the response to mUIHandler, which either
 * replaces the list (header refresh) or appends to it (load more) before refreshing the adapter.
 * The shared mChatroomList is the adapter's backing list, so it is only mutated inside the
 * handler. The top-right layout opens TeenagerModelActivity, and the back key needs two presses
 * within two seconds to exit the app.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.GetYoungVideoListAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetYoungVideoListRq;
import com.telletro.showvideo.http.entity.GetYoungVideoListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * Relies on PullRefreshActivity for mGridView, the paging state (getCurPage, isHeaderRefresh) and
 * the empty/finished display helpers used by the handler.
 */
public class GetYoungVideoListActivity extends PullRefreshActivity implements AdapterView.OnItemClickListener,View.OnClickListener{


	// 顶部控件
	private Button leftBtn;// 顶部左侧控件按钮
	private Button rightBtn;// 顶部右侧控件按钮
	private TextView topTitle;
	private LinearLayout rightLayout;
	private TextView top_ranking_textview;


	// 从数据库中获取的登录信息
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;

	// 数据适配器
	private GetYoungVideoListAdapter mAdapter;


	/**
	 * *********************************接口参数****************************************************
	 * **********************************************************************************************
	 */

	// 聊天室列表
	protected ArrayList<ChatroomRsEntity> mChatroomList = new ArrayList<ChatroomRsEntity>();
	/**
	 * Message "what" code that tags list responses; the handler ignores messages with any other
	 * code.
	 */
	private final int KEY_REQUEST_RESULT = 10001;// 获取视频列表

	/**
	 * setContentView and the login lookup run before super.onCreate, and init after it, because
	 * init configures the inherited mGridView; getOnHeaderRefresh then starts the first page load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_dynamicdetails);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		super.onCreate(savedInstanceState);
		init();
		getOnHeaderRefresh();
	}

	private void init() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		// 切换少年模式 按钮
		rightLayout = (LinearLayout) findViewById(R.id.top_ranking_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(this);
		top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
		top_ranking_textview.setText(getString(R.string.syatem_res_exit));
		top_ranking_textview.setTextColor(getResources().getColorStateList(R.color.denghuo_edit_save_textview_color));
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.teenager_model));
		topTitle.getPaint().setFakeBoldText(true);

		findViewById(R.id.send_layout).setVisibility(View.GONE);

		// The adapter is given mChatroomList itself, so later clear/addAll calls on that list are
		// what it displays after notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new GetYoungVideoListAdapter(GetYoungVideoListActivity.this, mChatroomList);
		}
		// Each of the three 6dp spacings goes through dip2px so the gaps scale with screen
		// density.
		mGridView.setNumColumns(2);
		mGridView.setPadding(0, DipUtils.dip2px(this,6), 0, 0);
		mGridView.setHorizontalSpacing(DipUtils.dip2px(this,6));
		mGridView.setVerticalSpacing(DipUtils.dip2px(this,6));
		mGridView.setAdapter(mAdapter);

		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
	}

	@Override
	protected void getListData() {
		// Without a stored login the request carries "-1" for both userid and p instead of leaving
		// them unset.
		GetYoungVideoListRq rq = new GetYoungVideoListRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		}
		else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		// The page number is sent as a string, built by concatenating the int with "".
		rq.page = getCurPage()+"";
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);

		HttpRequest.requestGetYoungVideoList(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean isTimeout, BaseEntity baseEntity, String errStr) {
				// isTimeout and errStr are dropped; a failed call is expected to arrive as a null
				// entity, which the handler shows as the server-busy message. Delay 0 just queues
				// the update on mUIHandler's thread.
				setUIHandler(KEY_REQUEST_RESULT, baseEntity, 0);
			}
		});
	}

	private Handler mUIHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == KEY_REQUEST_RESULT) {
				// Assumes the callback's entity is a GetYoungVideoListRs.
				GetYoungVideoListRs rs =	(GetYoungVideoListRs) msg.obj;
	    		if(rs == null){
	    			String msg_str = getResources().getString(R.string.liveroom_res_serverbuzy);
	    			setDataShow(true, msg_str);
	    			requestLoadComplete(true);
	    		}else if("0".equals(rs.result)){
	    			setDataShow(true, rs.msg);
	    			requestLoadComplete(true);
	    		}else {
					loadingResetShow(R.id.grid_view_with_header_and_footer);// 不显示进度条
					// A header refresh replaces the whole list, so an empty first page clears old
					// items and shows the no-data text; load-more appends instead.
					if (isHeaderRefresh()) {
						if (rs.list != null && rs.list.size() > 0) {
							mChatroomList.clear();
							mChatroomList.addAll(rs.list);
							setDataShow(false, null);
						}
						else {
							mChatroomList.clear();
							setDataShow(true, getResources().getString(R.string.error_nodata));
						}
					}
					else {
						ArrayList<ChatroomRsEntity> list = rs.list;
						if (null != list && list.size() > 0) {
							mChatroomList.addAll(list);
							setDataShow(false, null);
						}
						else {// 没数据了
							requestLoadComplete(true);
							return false;
						}
					}
					requestLoadComplete(false);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			return false;
		}
	});
	private void setUIHandler(int what, Object obj, long delay) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mUIHandler.sendMessageDelayed(msg, delay);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}


	/**
	 * Armed by the first back press and cleared 2000 ms later; a second press while it is set
	 * exits.
	 */
	private boolean isRunExit = false;

	/**
	 * Example: back at t=0 shows the exit toast and sets the flag; back at t=1.5s calls exitApp;
	 * back at t=2.5s only shows the toast again because the delayed runnable already reset the
	 * flag.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRunExit) {
				CommonData.exitApp(this);
			}
			else {
				isRunExit = true;
				mMyDialog.getToast(this, getString(R.string.util_exit_program));
				mUIHandler.postDelayed(new Runnable() {
					public void run() {
						isRunExit = false;
					}
				}, 2000);
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.leftBtn) {
			SystemControllerUtil.getInstance(GetYoungVideoListActivity.this).shutdownKeybroad(leftBtn);
			finish();
		}else if (id == R.id.top_ranking_layout) {
			Intent intent = new Intent(GetYoungVideoListActivity.this, TeenagerModelActivity.class);
			startActivity(intent);

		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
