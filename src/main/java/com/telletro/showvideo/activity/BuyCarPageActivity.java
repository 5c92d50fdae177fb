/*
 * Shows one category of cars fetched from a server and lets the user pick a car, a validity term
 * and a wealth-level boost switch, then buy the car. onCreate builds the views and sends the list
 * request. mHandler receives the reply, stores it in mGetCCarListV8Rs and, when it holds cars,
 * fills the thumbnail row, the term grid, the owner row and the bottom bar. mCurrentPage indexes
 * the selected car in that list and mGetCCarListV8Entity holds it; the pricing, switch,
 * description and purchase code read both. A purchase goes from the bottom button through
 * requestPay and a confirm dialog to requestGetBuyCarV7. Its reply updates and saves the stored
 * login entity, then requests the list again.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.OrderTimeAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.BottomAccountInfoLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rs;
import com.telletro.showvideo.http.entity.GetCCarListV8Entity;
import com.telletro.showvideo.http.entity.GetCCarListV8Rq;
import com.telletro.showvideo.http.entity.GetCCarListV8Rs;
import com.telletro.showvideo.http.entity.OrderTimeEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;
import com.telletro.showvideo.view.SingSelectLinearLayout;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 座驾详情页面
 */
public class BuyCarPageActivity extends MyAppMainAcitvity implements SingSelectLinearLayout.SelectListener {

    /**
     * Login info read from the local database; null means no user is logged in. onResume reloads
     * it so that changes made on the login or pay screens show up in the bottom bar. A successful
     * purchase writes car fields and balance into it and saves it.
     */
    private LoginEntity mLoginEntity;

    private Button leftBtn;
    private TextView titleTextView;

    /**
     * Read from the "buy_car_category" intent extra in requestCategoryCarList. It is sent with the
     * list request only when non-empty and is also passed on to the owners-list screen.
     */
    private String mCategory;// 座驾类别

    /**
     * loading_layout, nodata_layout and buycar_page_havedata_layout are switched by isHaveData and
     * the list-reply branch, so that one of them shows at a time.
     */
    private LinearLayout loading_layout;
    private RelativeLayout nodata_layout;
    private TextView nodata_textview;

    private LinearLayout buycar_page_havedata_layout;

    /**
     * Its height is set in init to half the screen width.
     */
    private RelativeLayout cartop_layout;// 座驾展示的摘要部分

    /**
     * Holds one thumbnail per car. setCarInfo rebuilds it, and each child's view id equals its
     * index in the list.
     */
    private LinearLayout cars_lin;
    private ImageView big_car_iv;
    private LinearLayout car_owner_lin;
    /**
     * Its checked state picks onprice or offprice in the price parsing, picks the o* or c*
     * description fields, and becomes isswitch "1" or "2" in the purchase request.
     */
    private Switch switch_button;
    private TextView rleveldes_textview;
    private TextView mWealthLevelTV;
    private MyGridView gridview;


    private MyDialog mMyDialog;

    private LoginService mLoginService;

    private RelativeLayout mCarOwnersLayout;

    private PhoneInformationUtil mUtils;// 手机设备分辨率

    private AnimManageLogic mAnimManageLogic;// 座驾动画处理

    /**
     * Latest list reply. It stays null until the first reply arrives and is replaced by each later
     * reply, including a null one when a request fails.
     */
    private GetCCarListV8Rs mGetCCarListV8Rs;

    /**
     * Bottom bar that shows the price as main title, the balance as subtitle and the buy button.
     * Its two callbacks are wired in init.
     */
    private BottomAccountInfoLogic mBottomAccountInfoLogic;

    /**
     * Currently selected car. A thumbnail click sets it, and so does setCarInfo for the entry at
     * mCurrentPage. The switch click, the bottom button, requestPay and the purchase request read
     * it.
     */
    private GetCCarListV8Entity mGetCCarListV8Entity;


    /**
     * Backing list of the term grid. setPriceInfo clears and refills it in place and then notifies
     * the adapter.
     */
    private ArrayList<OrderTimeEntity> tlist = new ArrayList<OrderTimeEntity>();
    /**
     * Grid adapter. getSelectOrderTimeEntity returns the chosen term that the price text, the
     * confirm message and the purchase request use.
     */
    private OrderTimeAdapter mAdapter;

    /**
     * Index of the selected car in mGetCCarListV8Rs.list. It starts at 0, so the first car is
     * selected on first load. It is kept across the reload after a purchase, so if the user bought
     * the third car (index 2), the third thumbnail is selected again.
     */
    private int mCurrentPage = 0;

    private String mCarName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycar_page);
        mLoginEntity = DB_CommonData.getLoginInfo(BuyCarPageActivity.this);
        mLoginService = new LoginService();
        mMyDialog = MyDialog.getInstance();
        mUtils = new PhoneInformationUtil(this);

        mAnimManageLogic = new AnimManageLogic(this, 2, "1");

        // init needs mUtils for the screen width and mMyDialog for its callbacks. The list request
        // goes out only after the views exist, because the reply handler writes into them.
        init();

        requestCategoryCarList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before the list reply arrives. At that point no
        // term is selected, so the bottom title gets null price values and only the balance shows.
        mLoginEntity = DB_CommonData.getLoginInfo(BuyCarPageActivity.this);
        initPayLayoutInfo();
    }

    /**
     * Looks up the views, sizes the car header and wires the click and checked listeners. It also
     * creates the grid adapter and the bottom bar with its login and purchase callbacks.
     */
    private void init() {

        topInit();

        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        // Stays visible until the first list reply. The handler and isHaveData hide it.
        loading_layout.setVisibility(View.VISIBLE);

        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);// 无数据的提示语言

        buycar_page_havedata_layout = (LinearLayout) findViewById(R.id.buycar_page_havedata_layout);

        mWealthLevelTV = (TextView) findViewById(R.id.wealth_level_textview);

        cartop_layout = (RelativeLayout) findViewById(R.id.cartop_layout);
        // The header's height is half the screen width: a 1080 px wide screen gives a 540 px tall
        // header.
        LinearLayout.LayoutParams cartop_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mUtils.getScreenW() / 2);
        cartop_layout.setLayoutParams(cartop_params);

        mCarOwnersLayout = (RelativeLayout) findViewById(R.id.car_owners_layout);
        // Taps are handled in onClick, which opens the owners list for the selected car.
        mCarOwnersLayout.setOnClickListener(this);

        cars_lin = (LinearLayout) findViewById(R.id.cars_lin);
        big_car_iv = (ImageView) findViewById(R.id.big_car_iv);

        car_owner_lin = (LinearLayout) findViewById(R.id.car_owner_lin);
        rleveldes_textview = (TextView) findViewById(R.id.rleveldes_textview);
        switch_button = (Switch) findViewById(R.id.switch_button);
        // The click listener only shows the server's switch notice for locked states. The checked
        // listener below does the refresh work.
        switch_button.setOnClickListener(this);

        // CompoundButton calls this for programmatic setChecked changes as well as user taps, so
        // the switch changes made in setCarInfoStatus also refresh the descriptions and the bottom
        // price.
        switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setrLeveldes();// 财富等级说明
                setBottomMainTitlePrice();// 设置底部栏主标题价格
            }

        });

        gridview = (MyGridView) findViewById(R.id.gridview);
        // 二选一
        if (mAdapter == null) {
            // init runs only from onCreate, so the adapter is created once and bound to tlist.
            mAdapter = new OrderTimeAdapter(this, tlist);
        }
        gridview.setAdapter(mAdapter);

        mBottomAccountInfoLogic = new BottomAccountInfoLogic(this, this.getWindow().getDecorView(), true,
                new BottomAccountInfoLogic.BottomAccountInfoCallBack() {

                    @Override
                    public void subTitleCallBack() {
                        // Tapping the balance opens the pay screen when logged in. Otherwise a
                        // dialog offers the login screen, and only a confirm opens it.
                        if (mLoginEntity != null) {
                            Intent mi = new Intent(BuyCarPageActivity.this, PayStyleActivity.class);
                            startActivity(mi);
                        } else {
                            mMyDialog.getAlertDialog(BuyCarPageActivity.this,
                                    getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {

                                        @Override
                                        public void commonCallback(boolean okorcancle, String question, String answer) {
                                            if (okorcancle) {
                                                Intent intent = new Intent(getApplicationContext(),
                                                        LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void clickButtonCallBack() {
                        // Nothing happens until a car is selected. For buystate "3" the button is
                        // drawn inactive by setCarInfoStatus, and tapping it shows the server's
                        // buystatedes text instead of buying. Any other state goes through
                        // requestPay.
                        if (mGetCCarListV8Entity != null) {
                            if ("3".equals(mGetCCarListV8Entity.buystate)) {
                                if (!TextUtils.isEmpty(mGetCCarListV8Entity.buystatedes)) {
                                    mMyDialog.getToast(BuyCarPageActivity.this, mGetCCarListV8Entity.buystatedes);
                                }
                            } else {
                                requestPay();
                            }
                        }
                    }
                });
    }

    private void topInit() {
        String buyCarName = getString(R.string.buycar_res_buycardetails);
        // The title defaults to the details string resource. The "buy_car_name" extra replaces it
        // when the intent carries it. setCarInfo later overwrites it with the selected car's name.
        if (getIntent() != null && getIntent().hasExtra("buy_car_name")) {
            buyCarName = getIntent().getExtras().getString("buy_car_name");
        }

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(buyCarName);
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    /**
     * 展示数据
     */
    private void initData() {
        // Called only when the list reply has result "1" and a non-empty list. setCarInfo runs
        // first because it picks the selected car and sets the switch. The grid refill and
        // setBottomMainTitlePrice then read that switch and term state.
        setCarInfo();
        setPriceInfo();
        setCarOwner();
        initPayLayoutInfo();
    }

    /**
     * 初始化底部栏信息
     */
    private void initPayLayoutInfo() {
        setBottomMainTitlePrice();// 主标题价格
        // The balance subtitle shows myGold when logged in and "0" otherwise.
        if (mLoginEntity != null) {
            // 已登录
            mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myGold, true);
        } else {
            // 未登录
            mBottomAccountInfoLogic.setSubTitleDes("0", true);
        }
    }

    /**
     * 展示座驾信息
     *
     */
    private void setCarInfo() {
        // 动态添加
        if (mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0) {
            // Clearing first keeps the reload after a purchase from adding a second set of
            // thumbnails.
            cars_lin.removeAllViews();
            final int padding = DipUtils.dip2px(this, 8);
            // Every thumbnail shares one 64 by 40 dp layout with 8 dp padding, converted to pixels
            // with DipUtils.
            final RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(
                    DipUtils.dip2px(BuyCarPageActivity.this, 64),
                    DipUtils.dip2px(BuyCarPageActivity.this, 40));

            for (int i = 0; i < mGetCCarListV8Rs.list.size(); i++) {
                final GetCCarListV8Entity mEntity = mGetCCarListV8Rs.list.get(i);

                RelativeLayout mRelativeLayout = new RelativeLayout(this);
                // The click handler reads this id back as the list index, so ids run from 0 to
                // size minus 1 in list order.
                mRelativeLayout.setId(i);
                mRelativeLayout.setBackgroundResource(R.drawable.selector_select_car_bg);
                mRelativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = v.getId();
                        // Every later lookup through mCurrentPage now points at the tapped car,
                        // including the owners-list extras and the description text.
                        mCurrentPage = index;
                        // The entity must be set before setCarInfoStatus, which returns early on
                        // null and reads isswitch and buystate from it.
                        mGetCCarListV8Entity = mEntity;
                        setrLeveldes();// 财富等级说明
                        // Passing false keeps the user's current switch position for isswitch "1"
                        // and "5". Only "2" and "3" force the switch.
                        setCarInfoStatus(false);
                        setPriceInfo();// 这辆座驾的有效期与价格
                        v.setSelected(true);
                        titleTextView.setText(mEntity.carname);
                        // Loads the large image through the application context. When it is ready,
                        // the image becomes big_car_iv's background, the view is sized to the
                        // drawable's intrinsic width and height, and the car's animation list is
                        // started inside the header.
                        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mEntity.carbimage).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                big_car_iv.setBackgroundDrawable(resource);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),
                                        resource.getIntrinsicHeight());
                                big_car_iv.setLayoutParams(layoutParams);
                                mAnimManageLogic.startAnim(cartop_layout,
                                        big_car_iv, mEntity.caranimlist);
                            }
                        });
                        // Clears the selected state on every other thumbnail, so only the tapped
                        // one shows the selector's selected background.
                        for (int i = 0; i < cars_lin.getChildCount(); i++) {
                            View childView = cars_lin.getChildAt(i);
                            if (childView == v) {
                                childView.setSelected(true);
                            } else {
                                childView.setSelected(false);
                            }
                        }
                    }
                });

                ImageView mImageView = new ImageView(this);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImageView.setPadding(padding, padding, padding, padding);

                try {
                    // Initial selection for the entry at mCurrentPage. It marks the thumbnail
                    // selected, sets the title to the car name (or the default text when the name
                    // is empty), loads the large image and makes the car the selected one. If
                    // mCurrentPage is not below the list size, no thumbnail matches here.
                    if (i == mCurrentPage) {
                        final GetCCarListV8Entity mFirstGetCCarListV8Entity = mGetCCarListV8Rs.list
                                .get(mCurrentPage);
                        mRelativeLayout.setSelected(true);
                        String buyCarName = getString(R.string.buycar_res_buycardetails);
                        if (!TextUtils.isEmpty(mFirstGetCCarListV8Entity.carname)) {
                            buyCarName = mFirstGetCCarListV8Entity.carname;
                        }
                        titleTextView.setText(buyCarName);
                        Glide.with(MyApplicationProxy.getInstance().getApplication())
                                .load(mFirstGetCCarListV8Entity.carbimage).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                big_car_iv.setBackgroundDrawable(resource);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),
                                        resource.getIntrinsicHeight());
                                big_car_iv.setLayoutParams(layoutParams);
                                mAnimManageLogic.startAnim(cartop_layout,
                                        big_car_iv, mFirstGetCCarListV8Entity.caranimlist);
                            }
                        });
                        // Here i equals mCurrentPage, so mEntity is the same entry as
                        // mFirstGetCCarListV8Entity.
                        mGetCCarListV8Entity = mEntity;
                        // Passing true also applies the switch defaults: on for isswitch "1" and
                        // off for "5".
                        setCarInfoStatus(true);
                    }

                } catch (Exception e) {
                }

                // The small image fills the thumbnail. The large image is loaded only for the
                // selected car.
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mEntity.carimage).into(mImageView);

                mRelativeLayout.addView(mImageView, thumbParams);

                // For isadd "2", a translucent white layer of the same size is added after the
                // image, so it draws on top of the thumbnail.
                if ("2".equals(mEntity.isadd)) {
                    LinearLayout mLinearLayout = new LinearLayout(this);
                    mLinearLayout.setBackgroundResource(R.color.car_transparent_BFffffff);
                    mLinearLayout.setPadding(padding, padding, padding, padding);
                    mRelativeLayout.addView(mLinearLayout, thumbParams);
                }
                cars_lin.addView(mRelativeLayout);
            }
        }

    }

    /**
     * 显示金币信息
     */
    private void setPriceInfo() {
        // Copies the terms of the car at mCurrentPage into the grid and resets the adapter's
        // selection. If that car has no terms, the grid keeps the previous entries unchanged.
        if (mGetCCarListV8Rs != null && mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0) {
            GetCCarListV8Entity mTempGetCCarListV8Entity = mGetCCarListV8Rs.list
                    .get(mCurrentPage);
            if (mTempGetCCarListV8Entity != null && mTempGetCCarListV8Entity.tlist != null && mTempGetCCarListV8Entity.tlist.size() > 0) {
                tlist.clear();
                tlist.addAll(mTempGetCCarListV8Entity.tlist);
                if (mAdapter != null) {
                    mAdapter.resetSelect();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 车主
     */
    private void setCarOwner() {
        // Adds one avatar per entry in clist. Each avatar is one fifth of the screen width, so a
        // 1080 px screen gives 216 px items.
        if (mGetCCarListV8Rs.clist != null && mGetCCarListV8Rs.clist.size() > 0) {
            car_owner_lin.removeAllViews();
            int width = mUtils.getScreenW() / 5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < mGetCCarListV8Rs.clist.size(); i++) {

                final UserInfoRsEntity entity = mGetCCarListV8Rs.clist
                        .get(i);

                LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(
                        BuyCarPageActivity.this).inflate(
                        R.layout.layout_winning_member_item, null);
                CircleImageView mCircleImageView = (CircleImageView) mLinearLayout
                        .findViewById(R.id.userinfo_header_imageview);
                TextView mTextView = (TextView) mLinearLayout
                        .findViewById(R.id.join_count_tv);
                mTextView.setText(entity.username);
                // roomisonline "1" and "2" pick two different badge backgrounds behind the avatar.
                // Any other value leaves the background as inflated.
                if ("1".equals(entity.roomisonline)) {
                    mCircleImageView.setBackgroundResource(R.drawable.ranking_play);
                } else if ("2".equals(entity.roomisonline)) {
                    mCircleImageView.setBackgroundResource(R.drawable.trackroom);
                }
                // default_visitor is shown if the head icon fails to load.
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl)
                        .error(R.drawable.default_visitor).into(mCircleImageView);

                car_owner_lin.addView(mLinearLayout, params);

                mLinearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Owners with roomisonline "1" or "2" open through ChatroomUtil.skipPage.
                        // Other owners open the profile screen, unless the owner is the logged-in
                        // user, who gets a toast instead.
                        if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
                            ChatroomUtil.skipPage(BuyCarPageActivity.this, entity);
                        } else {
                            if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
                                startActivity(new Intent(BuyCarPageActivity.this,
                                        MainMyInfoActivity.class)
                                        .putExtra("ismeinterface", false)
                                        .putExtra("friendid", entity.userid));
                            } else {
                                mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                            }
                        }
                    }
                });

            }

        }
    }


    /**
     * 获取座驾请求
     */
    private void requestCategoryCarList() {
        // Requires the intent to carry extras. It runs from onCreate and again after a successful
        // purchase.
        mCategory = getIntent().getExtras().getString("buy_car_category");
        mCarName = getIntent().getExtras().getString("buy_car_name");

        GetCCarListV8Rq getCCarListV8Rq = new GetCCarListV8Rq();
        if (mLoginEntity != null) {
            getCCarListV8Rq.userid = mLoginEntity.userid;
        } else {
            // The user id is sent as "-1" when nobody is logged in.
            getCCarListV8Rq.userid = "-1";
        }

        if (!TextUtils.isEmpty(mCategory)) {

            getCCarListV8Rq.category = mCategory;
        }

        getCCarListV8Rq.version = UpdataVersionLogic.mCurrentVersion;
        getCCarListV8Rq.channelID = LocalInformation
                .getChannelId(BuyCarPageActivity.this);
        getCCarListV8Rq.deviceid = LocalInformation
                .getUdid(BuyCarPageActivity.this);
        // The reply comes back on mHandler with what 10150.
        new HttpMessage(mHandler, 10150, getCCarListV8Rq);
    }


    /**
     * 开通VIP座驾
     */
    private void requestGetBuyCarV7() {
        // Reached only from requestPay's confirm dialog, after the checks that a car and a term
        // are selected.
        GetBuyCarV7Rq mRq = new GetBuyCarV7Rq();

        if (mLoginEntity != null) {
            mRq.userid = mLoginEntity.userid;
            mRq.p = mLoginEntity.password;
        } else {
            mRq.userid = "-1";
            mRq.p = "-1";
        }
        mRq.carid = mGetCCarListV8Entity.carid;
        // The chosen term's type tells the server which validity option to charge for.
        mRq.type = mAdapter.getSelectOrderTimeEntity().type;
        if (switch_button.isChecked()) {
            mRq.isswitch = "1";// 开通财富等级提升
        } else {
            mRq.isswitch = "2";// 关闭财富等级提升
        }

        mRq.version = UpdataVersionLogic.mCurrentVersion;
        mRq.channelID = LocalInformation.getChannelId(this);
        mRq.deviceid = LocalInformation.getUdid(this);
        // The reply comes back on mHandler with what 10151.
        new HttpMessage(mHandler, 10151, mRq);
    }


    /**
     * Created without a Looper, so it uses the looper of the thread that builds the activity, and
     * the reply code can update views directly. It returns false after handling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10150:// 座驾列表
                    Bundle bundlev8 = msg.getData();
                    // The parsed reply is stored under "result". A null value means the request
                    // failed.
                    mGetCCarListV8Rs = bundlev8
                            .getParcelable("result");
                    // setrLeveldes runs before the null check. It falls back to string resources
                    // when the reply is missing, so it is fine to call here.
                    setrLeveldes();// 财富等级说明
                    if (mGetCCarListV8Rs == null) {
                        mMyDialog.getToast(BuyCarPageActivity.this,
                                getResources().getString(R.string.system_setting_res_serverrequestfail));
                        isHaveData(false);
                    } else if ("0".equals(mGetCCarListV8Rs.result)) {

                        if (!TextUtils.isEmpty(mGetCCarListV8Rs.msg)) {
                            mMyDialog.getToast(BuyCarPageActivity.this,
                                    mGetCCarListV8Rs.msg);
                        }

                        isHaveData(false);
                    } else if ("1".equals(mGetCCarListV8Rs.result)) {

                        // Result "1" shows the data layout. initData runs only for a non-empty
                        // list, so an empty list leaves the data layout empty.
                        isHaveData(true);

                        if (mGetCCarListV8Rs.list != null
                                && mGetCCarListV8Rs.list.size() > 0) {
                            initData();
                        }
                    }

                    // Runs for every branch, including unknown result values.
                    loading_layout.setVisibility(View.GONE);

                    break;

                case 10151:// 购买座驾
                    Bundle bundlev7 = msg.getData();
                    GetBuyCarV7Rs mGetBuyCarV7Rs = bundlev7
                            .getParcelable("result");
                    if (mGetBuyCarV7Rs == null) {
                        mMyDialog.getToast(BuyCarPageActivity.this,
                                getResources()
                                        .getString(
                                                R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(mGetBuyCarV7Rs.result)) {// 不成功
                        // Type "2" shows a recharge dialog. Its message uses dialog_des when
                        // present and des otherwise, and confirming opens the pay screen. Any
                        // other failure type toasts the server msg.
                        if ("2".equals(mGetBuyCarV7Rs.type)) {// 类型2弹出充值引导，提示语来自服务器
                            String mBalanceInsufficientTitle = mGetBuyCarV7Rs.des;
                            if (!TextUtils
                                    .isEmpty(mGetBuyCarV7Rs.dialog_des)) {
                                mBalanceInsufficientTitle = mGetBuyCarV7Rs.dialog_des;
                            }

                            mMyDialog.getAlertDialog(
                                    BuyCarPageActivity.this,
                                    getString(R.string.chatroom_res_notaccount),
                                    mBalanceInsufficientTitle, null, true,
                                    new UyiCommonCallBack() {

                                        @Override
                                        public void commonCallback(
                                                boolean okorcancle,
                                                String question,
                                                String answer) {
                                            if (okorcancle) {
                                                // 去充值
                                                Intent preintent = new Intent(
                                                        BuyCarPageActivity.this,
                                                        PayStyleActivity.class);
                                                startActivity(preintent);

                                            }
                                        }
                                    });
                        } else {
                            // 其他的类型
                            mMyDialog.getToast(BuyCarPageActivity.this,
                                    mGetBuyCarV7Rs.msg);
                        }

                    } else if ("1".equals(mGetBuyCarV7Rs.result)) {// 成功

                        // This relies on mLoginEntity being non-null, which holds because
                        // requestPay sends the purchase only from its logged-in branch. It copies
                        // the new car and, when present, the new balance into the login entity,
                        // refreshes the bottom bar and saves the entity.
                        if (mGetBuyCarV7Rs.key != null && !TextUtils.isEmpty(mGetBuyCarV7Rs.key.carname)) {
                            mLoginEntity.cargrowvalue = mGetBuyCarV7Rs.key.cargrowvalue;
                            mLoginEntity.carid = mGetBuyCarV7Rs.key.carid;
                            mLoginEntity.carimage = mGetBuyCarV7Rs.key.carimage;
                            mLoginEntity.carname = mGetBuyCarV7Rs.key.carname;

                            if (!TextUtils.isEmpty(mGetBuyCarV7Rs.key.myGold)) {
                                mLoginEntity.myGold = mGetBuyCarV7Rs.key.myGold;
                                if (mBottomAccountInfoLogic != null) {
                                    mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myGold, true);
                                }
                            }
                            mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                        }

                        // 购买座驾成功后，如果有服务端的提示语，就显示服务端的
                        if (!TextUtils.isEmpty(mGetBuyCarV7Rs.des)) {
                            mMyDialog.getToast(BuyCarPageActivity.this,
                                    mGetBuyCarV7Rs.des);
                        } else {
                            mMyDialog.getToast(BuyCarPageActivity.this,
                                    getResources().getString(R.string.car_res_buycarsuccess));
                        }

                        // 购买成功后重新请求列表数据
                        requestCategoryCarList();
                    }

                    mMyDialog.closeProgressDialog(null);

                    break;


                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Shows either the data layout or the no-data layout with the error_nodata text, and hides the
     * loading view in both cases.
     */
    private void isHaveData(boolean isHaveData) {
        if (isHaveData) {
            nodata_layout.setVisibility(View.GONE);
            buycar_page_havedata_layout.setVisibility(View.VISIBLE);
        } else {
            buycar_page_havedata_layout.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
            nodata_textview.setText(getString(R.string.error_nodata));
        }
        loading_layout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                // Hides the keyboard before leaving the screen.
                SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
                finish();
                break;
            case R.id.car_owners_layout:
                // Opens the owners list for the car at mCurrentPage, passing its name, its id and
                // the page category.
                if (mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, UyiGetCarOwnersListActivity.class);
                    intent.putExtra("car_name", mGetCCarListV8Rs.list.get(mCurrentPage).carname);
                    intent.putExtra("car_id", mGetCCarListV8Rs.list.get(mCurrentPage).carid);
                    intent.putExtra("category", mCategory);
                    startActivity(intent);
                }
                break;

            case R.id.switch_button:
                if (mGetCCarListV8Entity == null) {
                    return;
                }
                // For isswitch "2" or "3", setCarInfoStatus locks the switch. Here the server's
                // switchdes text is shown when it is non-empty.
                if (("2".equals(mGetCCarListV8Entity.isswitch) || "3".equals(mGetCCarListV8Entity.isswitch))
                        && !TextUtils.isEmpty(mGetCCarListV8Entity.switchdes)) {
                    mMyDialog.getToast(this, mGetCCarListV8Entity.switchdes);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSelect(int view_id, boolean isSelect, Object obj) {
       // 预留
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen. Repeated events go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestPay() {

        // Both checks show the same generic error toast. A selected car and a selected term are
        // both needed to build the message and the request.
        if(mGetCCarListV8Entity == null) {
            mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.error_res_exception));
            return;
        }

        if(mAdapter.getSelectOrderTimeEntity() == null){
            mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.error_res_exception));
            return;
        }

        if (mLoginEntity != null) {
            String carname = mGetCCarListV8Entity.carname;
            // getSelectCarPrice returns null when the price source is empty or its kind is
            // unknown, and String.format then prints the text null in the message.
            String price = getSelectCarPrice();
            String priceType = mAdapter.getSelectOrderTimeEntity().validtydes;
            String message = String.format(getString(R.string.car_res_buycartip), carname, price, priceType);
            // Only a confirm in this dialog sends the purchase. A logged-out user gets the login
            // prompt instead.
            mMyDialog.getAlertDialog(this, getString(R.string.car_res_buycar), message, null, true, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean okorcancle, String question, String answer) {
                    if(okorcancle){
                        requestGetBuyCarV7();
                    }
                }
            });
        }else{
            mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean okorcancle, String question, String answer) {
                    if (okorcancle) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * 根据当前座驾设置开关和购买按钮状态
     *
     */
    private void setCarInfoStatus(boolean isSelected) {
        // Applies the selected car's isswitch. "1" enables the switch and turns it on only when
        // isSelected is true; "2" forces it off and disabled; "3" forces it on and disabled; "4"
        // hides the level-increase section and leaves the switch alone; "5" enables it and turns
        // it off only when isSelected is true. Any other value changes nothing.
        if (mGetCCarListV8Entity == null) {
            return;
        }
        if ("1".equals(mGetCCarListV8Entity.isswitch)) {
            isShowLevelIncrease(true);
            if(isSelected) {
                switch_button.setChecked(true);
            }
            switch_button.setEnabled(true);
        } else if ("2".equals(mGetCCarListV8Entity.isswitch)) {
            isShowLevelIncrease(true);
            switch_button.setChecked(false);
            switch_button.setEnabled(false);
        } else if ("3".equals(mGetCCarListV8Entity.isswitch)) {
            isShowLevelIncrease(true);
            switch_button.setChecked(true);
            switch_button.setEnabled(false);
        } else if ("4".equals(mGetCCarListV8Entity.isswitch)) {
            isShowLevelIncrease(false);
        } else if ("5".equals(mGetCCarListV8Entity.isswitch)) {
            isShowLevelIncrease(true);
            if(isSelected) {
                switch_button.setChecked(false);
            }
            switch_button.setEnabled(true);
        }

        // buystate "1" and "2" show the purchase or repay label on an active button. "3" shows the
        // purchase label on an inactive background, which matches the toast-only branch in the
        // bottom-bar callback.
        if ("1".equals(mGetCCarListV8Entity.buystate)) {
            mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_purchase));
            mBottomAccountInfoLogic.setRightButtonBg(true);
        } else if ("2".equals(mGetCCarListV8Entity.buystate)) {
            mBottomAccountInfoLogic.setRightButtonText(getString(R.string.chatroom_res_repay));
            mBottomAccountInfoLogic.setRightButtonBg(true);
        } else if ("3".equals(mGetCCarListV8Entity.buystate)) {
            mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_purchase));
            mBottomAccountInfoLogic.setRightButtonBg(false);
        }

    }


    /**
     * The two divider views and the level-increase layout always show or hide together.
     */
    private void isShowLevelIncrease(boolean isShow) {
        if (isShow) {
            findViewById(R.id.levelincrease1_view).setVisibility(View.VISIBLE);
            findViewById(R.id.levelincrease2_view).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.levelincrease_layout).setVisibility(
                    View.VISIBLE);
        } else {
            findViewById(R.id.levelincrease1_view).setVisibility(View.GONE);
            findViewById(R.id.levelincrease2_view).setVisibility(
                    View.GONE);
            findViewById(R.id.levelincrease_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * 获取二选一之后的价格【点击确定支付的时候】。
     *
     * @return
     */
    private String getSelectCarPrice() {
        // Reads a "kind-a-b" price string, choosing onprice or offprice by the switch state. split
        // with limit -1 keeps trailing empty fields. Kind "1" returns the third field and needs
        // three fields; kind "2" returns the second. For example, "1-200-150" gives "150" and
        // "2-100" gives "100". It returns null when no term is selected, the source is empty or
        // the kind is unknown.
        String price = null;
        if (mAdapter != null && mAdapter.getSelectOrderTimeEntity() != null) {
            OrderTimeEntity mTempOrderTimeEntity = mAdapter.getSelectOrderTimeEntity();
            // 找到价格源
            String source = null;
            if (switch_button.isChecked()) {
                if (!TextUtils.isEmpty(mTempOrderTimeEntity.onprice)) {// 开启了账户提升
                    source = mTempOrderTimeEntity.onprice;
                }
            } else {
                if (!TextUtils.isEmpty(mTempOrderTimeEntity.offprice)) {// 不开启
                    source = mTempOrderTimeEntity.offprice;
                }
            }

            // 解析数据
            if (!TextUtils.isEmpty(source)) {
                String[] priceParts = source.split("-", -1);
                if (priceParts != null && priceParts.length >= 1) {
                    if ("1".equals(priceParts[0])) {// 金币折扣
                        price = priceParts[2];
                    } else if ("2".equals(priceParts[0])) {// 金币
                        price = priceParts[1];
                    }
                }
            }
        }
        return price;
    }

    /**
     * 底部主标题价格
     *
     */
    public void setBottomMainTitlePrice() {
        // 设置金额
        String mMainTitleDes = null;
        String mLeftButtonStr = null;
        if (mAdapter != null && mAdapter.getSelectOrderTimeEntity() != null) {
            OrderTimeEntity mTempOrderTimeEntity = mAdapter.getSelectOrderTimeEntity();
            // 找到价格源
            String source = null;
            if (switch_button.isChecked()) {
                if (!TextUtils.isEmpty(mTempOrderTimeEntity.onprice)) {// 开启了账户提升
                    source = mTempOrderTimeEntity.onprice;
                }
            } else {
                if (!TextUtils.isEmpty(mTempOrderTimeEntity.offprice)) {// 不开启
                    source = mTempOrderTimeEntity.offprice;
                }
            }

            // 解析数据
            if (!TextUtils.isEmpty(source)) {
                String[] priceParts = source.split("-", -1);
                if (priceParts != null && priceParts.length >= 1) {
                    if ("1".equals(priceParts[0])) {// 金币折扣
                        mLeftButtonStr = priceParts[1];
                        mMainTitleDes = getString(R.string.car_res_need_money_by_discount, priceParts[2]);
                    } else if ("2".equals(priceParts[0])) {// 金币
                        mMainTitleDes = "<font color='#29cc96'>" + priceParts[1] + "</font>金币";
                    }
                }
            }
        }
        mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price), mLeftButtonStr,mMainTitleDes);
    }

    /**
     * 获取分级说明 随着开通不开通状况改变
     *
     *
     */
    private void setrLeveldes() {
        // Chooses oLeveldes and ogrowdes when the switch is on, and cLeveldes and cgrowdes when it
        // is off. Each field falls back to a string resource when the reply is missing,
        // mCurrentPage is out of range or the field is empty. The chosen field is rendered as
        // HTML.
        if (switch_button.isChecked()) {
            if (mGetCCarListV8Rs != null && mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0
                    && mCurrentPage < mGetCCarListV8Rs.list.size() && !TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).oLeveldes)) {
                rleveldes_textview.setText(Html
                        .fromHtml(mGetCCarListV8Rs.list.get(mCurrentPage).oLeveldes));
            } else {
                rleveldes_textview.setText(getString(R.string.car_res_openrichslevelincreasedes));
            }

            // 等级说明
            if (mGetCCarListV8Rs != null && mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0
                    && mCurrentPage < mGetCCarListV8Rs.list.size() && !TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).ogrowdes)) {
                String growdes = mGetCCarListV8Rs.list.get(mCurrentPage).ogrowdes;
                // When isNightModeEnaabled() is true, every occurrence of 333333 in the growth
                // text is replaced with ffffff before it is rendered.
                if (!TextUtils.isEmpty(growdes) && isNightModeEnaabled() && growdes.contains("333333")) {
                    growdes = growdes.replaceAll("333333", "ffffff");
                }
                mWealthLevelTV.setText(Html.fromHtml(growdes));
            } else {
                mWealthLevelTV.setText(getString(R.string.car_res_richslevelincrease));
            }
        } else {
            if (mGetCCarListV8Rs != null && mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0
                    && mCurrentPage < mGetCCarListV8Rs.list.size() && !TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).cLeveldes)) {
                rleveldes_textview.setText(Html
                        .fromHtml(mGetCCarListV8Rs.list.get(mCurrentPage).cLeveldes));
            } else {
                rleveldes_textview.setText(getString(R.string.car_res_closerichslevelincreasedes));
            }

            // 等级说明
            if (mGetCCarListV8Rs != null && mGetCCarListV8Rs.list != null && mGetCCarListV8Rs.list.size() > 0
                    && mCurrentPage < mGetCCarListV8Rs.list.size() && !TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).cgrowdes)) {
                String cgrowdes = mGetCCarListV8Rs.list.get(mCurrentPage).cgrowdes;

                // Same replacement as in the switched-on branch, applied to the cgrowdes text.
                if (!TextUtils.isEmpty(cgrowdes) && isNightModeEnaabled() && cgrowdes.contains("333333")) {

                    cgrowdes = cgrowdes.replaceAll("333333", "ffffff");
                }
                mWealthLevelTV.setText(Html.fromHtml(cgrowdes));
            } else {
                mWealthLevelTV.setText(getString(R.string.car_res_richslevelincrease));
            }
        }
    }

}
