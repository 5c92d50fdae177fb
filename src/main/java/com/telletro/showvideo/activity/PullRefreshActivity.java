/*
 * Runs a paged grid with pull-down refresh and automatic load-more near the bottom. Each trigger
 * sets its flag and calls the subclass's getListData, which reads getCurPage. The subclass answers
 * with requestLoadComplete, which moves the page on, clears both flags and closes both spinners.
 * The flags keep the two loads from overlapping, and isRequest stops load-more once a load reports
 * the end. loadingResetShow switches between the loading layout, the no-data text and neither.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xingyi.video.activity.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新 / 上拉加载更多的网格页面.
 * The subclass sets its layout (with the ptr frame, grid, loading layout and nodata view) before
 * super.onCreate, loads a page in getListData() using getCurPage(), and reports each reply through
 * setDataShow / requestLoadComplete.
 */
public abstract class PullRefreshActivity extends Activity {

    protected GridViewWithHeaderAndFooter mGridView;
    private PtrClassicFrameLayout mPtrFrame;
    private View mLoadView;
    private LinearLayout liveroom_loading_layout;
    private TextView nodata;

    /**
     * The page starts at 1. A header refresh resets it to 1, and each load that is not the end
     * adds 1.
     */
    private int mPage = 1;
    /**
     * isHeaderRefresh and isFooterRefresh are true only while their load is in flight.
     */
    private boolean isHeaderRefresh, isFooterRefresh = false;
    /**
     * Load-more is allowed only while this is true. An end result turns it off, and a successful
     * header refresh turns it back on.
     */
    private boolean isRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById succeeds only because the subclass set its layout before calling
        // super.onCreate.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        // footView (不可选中)
        mLoadView = getLayoutInflater().inflate(R.layout.pull_refresh_footer, null);
        // false makes the footer unselectable. It stays GONE until a load-more starts.
        mGridView.addFooterView(mLoadView, null, false);
        mLoadView.setVisibility(View.GONE);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 小于15条数据不处理; 还剩4个的时候开始自动加载, 正在加载时不再加载.
                if (totalItemCount >= 15 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 4
                        && !isFooterRefresh && !isHeaderRefresh && isRequest) {
                    // Example: with 20 items, first visible 14 and 4 visible, 20 minus 18 leaves
                    // 2, which is below 4, so the next page loads.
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
        // The refresh starts when the finger is released, not as soon as the pull passes the
        // threshold.
        mPtrFrame.setPullToRefresh(false);
        // The header stays shown until refreshComplete is called.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            // If a footer load is running, the header opens but no request starts. The footer's
            // requestLoadComplete then closes it through refreshComplete.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Footer刷新数据时,Header不允许刷新.
                if (!isFooterRefresh)
                    getOnHeaderRefresh();
            }
        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        // The screen starts in the loading state until the first reply calls setDataShow or
        // loadingResetShow.
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /** 请求当前页 (mPage) 的数据, 回复后调用 setDataShow / requestLoadComplete. */
    protected abstract void getListData();

    /**
     * Header刷新数据: 从第1页重新加载.
     */
    protected void getOnHeaderRefresh() {
        isHeaderRefresh = true;
        // The page resets before getListData, so the subclass reads 1.
        mPage = 1;
        getListData();
    }

    private void onFooterRefresh() {
        isFooterRefresh = true;
        // The page is not changed here. It already points past the last loaded page because
        // requestLoadComplete added 1.
        getListData();
    }

    protected int getCurPage() {
        return mPage;
    }

    protected boolean isHeaderRefresh() {
        return isHeaderRefresh;
    }

    /** show 为 true 时在 nodata 中显示 msg, 否则隐藏 nodata. */
    protected void setDataShow(boolean show, String msg) {
        if (show) {
            nodata.setText(msg);
            // This also hides the loading layout, so the message replaces the spinner.
            loadingResetShow(R.id.nodata);
        } else {
            // Only nodata is hidden here. The loading layout keeps its current state.
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 本次加载结束. isEnd 为 true (失败或没有更多数据) 时停止上拉加载, 否则页码加1;
     * 下拉刷新成功后重新允许上拉加载.
     */
    protected void requestLoadComplete(boolean isEnd) {
        if (isEnd) {
            // An end result during a header refresh also stops load-more, and the page stays at 1.
            isRequest = false;
        } else {
            // Example: page 1 loads, so the page becomes 2 and the next load-more asks for page 2.
            mPage += 1;
            if (isHeaderRefresh) {
                isRequest = true;// 下拉刷新重置
                // After a fresh first page, the grid jumps back to the top.
                mGridView.setSelection(0);
            }
        }
        isHeaderRefresh = false;
        isFooterRefresh = false;
        mLoadView.setVisibility(View.GONE);
        // refreshComplete runs after footer loads too. It closes the header if a blocked pull
        // opened it.
        mPtrFrame.refreshComplete();
    }

    //加载中重置后不同的显示
    protected void loadingResetShow(int id) {
        switch (id) {
            case R.id.grid_view_with_header_and_footer:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.liveroom_loading_layout:
            // Any other id falls through to the loading state.
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }
}
