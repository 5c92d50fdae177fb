/*
 * Gold account screen showing the user's gold, integral-bean and U-bean balances plus a list of
 * account-detail categories. Balances are first filled from the locally stored login record, then
 * on every onResume refreshed from a user-info request whose result is also written back to local
 * storage through LoginService. The category list is fetched once in onCreate into itemDatas,
 * which ItemInfoAdapter reads directly; tapping an entry opens AccountDetailActivity with that
 * entry's sign and title.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DetailListEntity;
import com.telletro.showvideo.http.entity.DetailListRq;
import com.telletro.showvideo.http.entity.DetailListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 类描述：金币账户
 */
public class GoldAccountActivity extends UEBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Used to persist the refreshed user record after each successful user-info response.
	 */
	private LoginService loginService;

	private TextView gold_banlance_tv, integer_tv,integer_beance_number;
	private TextView titleTextView;
	private Button leftBtn;
	private RelativeLayout integer_earning_rl;

	/**
	 * Local login snapshot read in initData; supplies the credentials for both requests and the
	 * initial balance values.
	 */
	private LoginEntity loginEntity;

	private LinearLayout details_lin;

	private ListView details_list_lv;

	private ItemInfoAdapter adapter;

	/**
	 * Backing data for ItemInfoAdapter, filled only from the detail-list response.
	 */
	private ArrayList<DetailListEntity> itemDatas;

	/**
	 * Order matters: initData must load loginEntity and create the adapter before initViewData and
	 * requestPlayRecordInfo read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldaccount);
		initData();
		topInit();
		initView();
		initViewData();
		requestPlayRecordInfo();
	}

	/**
	 * Re-queried on each resume so balances changed on pages opened from here (recharge, exchange)
	 * show when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestUserInfoInfo(loginEntity);
	}

	private void topInit() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_gold_account_title));
		titleTextView.getPaint().setFakeBoldText(true);
	}

	private void initData() {
		loginEntity = DB_CommonData.getLoginInfo(null);
		loginService = new LoginService();
		adapter = new ItemInfoAdapter();
		itemDatas = new ArrayList<DetailListEntity>();
	}

	private void initView() {
		integer_earning_rl = (RelativeLayout) findViewById(R.id.integer_earning_rl);
		integer_beance_number = (TextView) findViewById(R.id.integer_beance_number);
		gold_banlance_tv = (TextView) findViewById(R.id.gold_banlance_tv);
		integer_tv = (TextView) findViewById(R.id.integer_tv);
		details_lin = (LinearLayout) findViewById(R.id.details_lin);
		details_list_lv = (ListView) findViewById(R.id.details_list_lv);
	}

	private void initViewData() {
		// Initial values from the stored record; requestUserInfoInfo overwrites them with server
		// values.
		gold_banlance_tv.setText(CommonData.getformatMoney(loginEntity.myGold));
		integer_tv.setText(CommonData.getformatfltMoney(loginEntity.myIntegralDou));
		integer_beance_number.setText(CommonData.getformatMoney(loginEntity.myUDou));

		// Replacing the list here is harmless because the adapter looks up the itemDatas field on
		// every call rather than keeping its own reference.
		itemDatas = new ArrayList<DetailListEntity>();
		details_list_lv.setAdapter(adapter);
		details_list_lv.setOnItemClickListener(this);
		// The OU-bean row is shown or hidden according to flag index 3 of the stored servermark.
		if (CommonData.getServerMarkStatus(loginEntity.servermark,3)) {// 是否开启OU豆模式
			integer_earning_rl.setVisibility(View.VISIBLE);
		}
		else {
			integer_earning_rl.setVisibility(View.GONE);
		}
	}

	private void requestPlayRecordInfo() {
		DetailListRq rq = new DetailListRq();
		rq.userid = loginEntity.userid;
		rq.p = loginEntity.password;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);

		// The response arrives as a Parcelable under the "result" key of the message bundle.
		new HttpMessage(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				DetailListRs response = bundle.getParcelable("result");
				// A null response or result "0" hides the whole details section; result "1" with
				// an empty list leaves it as laid out.
				if (response == null) {
					details_lin.setVisibility(View.GONE);
				}
				else {
					if ("0".equals(response.result)) {
						details_lin.setVisibility(View.GONE);
					}
					else if ("1".equals(response.result)) {
						if (response.list != null && response.list.size() > 0) {
							details_lin.setVisibility(View.VISIBLE);
							// Items are appended, not replaced, so this relies on the request
							// running once per activity instance.
							itemDatas.addAll(response.list);
							adapter.notifyDataSetChanged();
						}
					}
				}

			}
		}, 10162, rq);
	}

	public void insertMyGoldBean() {

	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.leftBtn:// 返回按钮
				finish();
				break;
			case R.id.recharge_bt:// 充值
				intent = new Intent(this, PayStyleActivity.class);
				startActivity(intent);
				break;
			case R.id.integer_bt:// 积分商城
				intent = new Intent(this, IntegralMallActivity.class);
				startActivity(intent);
				break;
			case R.id.exchange_bt:// U豆兑换为金币
				intent = new Intent(this, UBeanExchangeActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Inner class so every method reads the current itemDatas field of the activity.
	 */
	class ItemInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return itemDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DetailListEntity item = itemDatas.get(position);
			ViewHolder holdView;
			// Standard view recycling: a new row is inflated only when no convertView is offered,
			// and its child views are cached in the tag.
			if (convertView == null) {
				holdView = new ViewHolder();
				convertView = LayoutInflater.from(GoldAccountActivity.this).inflate(R.layout.item_accountdetail, null);
				holdView.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				holdView.line = convertView.findViewById(R.id.line);
				convertView.setTag(holdView);
			}
			else {
				holdView = (ViewHolder) convertView.getTag();
			}

			holdView.title_tv.setText(item.title);
			// 排除最后一条数据的分割线
			if (position == itemDatas.size() - 1) {
				holdView.line.setVisibility(View.GONE);
			}
			else {
				holdView.line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView title_tv;

			public View line;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes itemDatas directly since the ListView has no header views.
		final DetailListEntity item = itemDatas.get(position);
		if (item != null) {
			Intent intent = new Intent(this, AccountDetailActivity.class);
			intent.putExtra("sign", item.sign);
			intent.putExtra("title", item.title);
			startActivity(intent);
		}
	}



	/**
	 * 获取用户信息
	 */
	private void requestUserInfoInfo(final LoginEntity loginEntity) {
		// userid falls back to "-1" when there is no login or its userid is empty; friendid "-1"
		// with type "1" is the form used for the own-profile query.
		GetUserInfoRq rq = new GetUserInfoRq();
		if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
			rq.userid = loginEntity.userid;
		}
		else {
			rq.userid = "-1";
		}
		rq.friendid = "-1";
		rq.type = "1";
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				GetUserInfoRs response = bundle.getParcelable("result");
				// Anything other than a non-null response with result "1" is ignored, leaving the
				// balances from the stored record.
				if (response != null && "1".equals(response.result)) {
					// 成功返回
					ArrayList<UserInfoRsEntity> list = response.list;
					if (list != null && list.size() > 0) {
						UserInfoRsEntity entity = list.get(0);
						if (entity != null) {
							// Credentials come from the activity field, not the response; they
							// stay empty strings when no valid login is stored and are passed that
							// way to userTransform.
							String userId = "", password = "";
							if (GoldAccountActivity.this.loginEntity != null && !KOStringUtil.getInstance().isNull(GoldAccountActivity.this.loginEntity.userid)) {
								userId = GoldAccountActivity.this.loginEntity.userid;
								password = GoldAccountActivity.this.loginEntity.password;
							}
							// Merges the server entity with the local credentials into a
							// LoginEntity and saves it, so other screens reading the login record
							// see the new balances.
							LoginEntity login = CommonData.getInstance().userTransform(entity, userId, password);
							loginService.saveOrUpdateLoginInfo(login);
							// Same formatting as initViewData: getformatfltMoney for integral
							// beans, getformatMoney for gold and U-beans.
							gold_banlance_tv.setText(CommonData.getformatMoney(entity.myGold));
							integer_tv.setText(CommonData.getformatfltMoney(entity.myIntegralDou));
							integer_beance_number.setText(CommonData.getformatMoney(entity.myUDou));
						}
					}
				}
			}
		}, 10097, rq);
	}
}
