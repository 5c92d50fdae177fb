/*
 * Shows one picture of a swipeable pager, with a thumbnail and a progress bar under the full image
 * until it loads, and lets only one page at a time download its full image. The static
 * PictureViewPagerActivity.mDownLoadPosition acts as that slot: -1 means free, and any other value
 * is the position of the page allowed to load. initView starts the load; if this page doesn't own
 * the slot, it cancels the load and polls with handler message 1 every 50 ms. Becoming visible
 * claims the slot, a finished load frees it, and onDestroy drops pending polls.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telletro.showvideo.activity.PictureViewPagerActivity;
import com.xingyi.video.activity.R;

import eu.janmuller.android.simplecropimage.PhotoView;

public class PictureViewFragment extends BaseFragment {
    private View mRootView;
    private Activity mActivity;
    private String mPicture;
    private String mSmallPicture;
    private int mPosition;//当前位置
    private Handler mUIHandler;
    private boolean isVisibleToUser;
    /**
     * Becomes true only when initView runs, so a visibility change that comes before the view
     * exists leaves starting the load to initView.
     */
    private boolean isOnCreate;
    /**
     * Set only by the full-image callbacks; once it is true, every check releases the slot instead
     * of loading or polling.
     */
    private boolean isDownloadComplete = false;

    /**
     * Builds a new fragment rather than configuring this one; the bundle must carry the "pic",
     * "spic" and "position" keys that onCreate reads.
     */
    public Fragment getInstance(Bundle bundle) {
        Fragment fragment = new PictureViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // The visible page takes the slot even from another page, so the image being looked at
        // loads next; the other page's next poll sees a different owner, cancels its request and
        // waits.
        if (isVisibleToUser && isOnCreate) {
            if (isDownloadComplete) {
                PictureViewPagerActivity.mDownLoadPosition = -1;
            } else {
                PictureViewPagerActivity.mDownLoadPosition = mPosition;
                setUIHandler(1, null, 0);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mPicture = getArguments().getString("pic");
        mSmallPicture = getArguments().getString("spic");
        mPosition = getArguments().getInt("position");
        // Runs on the main looper, so the Glide and view calls in the callback happen on the UI
        // thread.
        mUIHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Loads when the slot is free or already held by this position and the
                    // activity isn't finishing; loading while the slot is free does not claim it.
                    if (!isDownloadComplete && (PictureViewPagerActivity.mDownLoadPosition == -1 || PictureViewPagerActivity.mDownLoadPosition == mPosition) && !mActivity.isFinishing()) {
                        // Same request and completion handling as in initView; mRootView is only
                        // read here after initView has set it, because message 1 is posted only
                        // from initView or after isOnCreate is true.
                        Glide.with(mActivity).load(mPicture).
                                diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate(). //不做动画
                                into(new GlideDrawableImageViewTarget(((PhotoView)mRootView.findViewById(R.id.photoview))){
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                        super.onResourceReady(resource, animation);
                                        mRootView.findViewById(R.id.smallphotoview).setVisibility(View.GONE);
                                        mRootView.findViewById(R.id.progressbar).setVisibility(View.GONE);
                                        isDownloadComplete = true;
                                        PictureViewPagerActivity.mDownLoadPosition = -1;
                                    }
                                });
                    } else {
                        // Another page holds the slot. Cancel any request on this view and check
                        // again in 50 ms; this repeats until the slot frees, this page finishes or
                        // the page is destroyed.
                        if (isDownloadComplete) {
                            PictureViewPagerActivity.mDownLoadPosition = -1;
                        } else {
                            Glide.clear(((PhotoView)mRootView.findViewById(R.id.photoview)));
                            setUIHandler(1, null, 50);
                        }
                    }
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photoview_item, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        isOnCreate = true;
        mRootView = getView();
        if (mRootView == null)
            return;
        final ProgressBar progressbar = (ProgressBar) mRootView.findViewById(R.id.progressbar);
        final PhotoView smallphotoview = (PhotoView) mRootView.findViewById(R.id.smallphotoview);
        // An empty or missing "spic" hides the thumbnail layer; otherwise the thumbnail shows
        // beneath the full image until the full image is ready.
        if (!TextUtils.isEmpty(mSmallPicture)) {
            smallphotoview.enable();
            smallphotoview.enableRotate();
            smallphotoview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mActivity).load(mSmallPicture)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate(). //不做动画
                    into(smallphotoview);
            smallphotoview.setVisibility(View.VISIBLE);
        } else {
            smallphotoview.setVisibility(View.GONE);
        }
        final PhotoView photoView = (PhotoView) mRootView.findViewById(R.id.photoview);
        photoView.enable();
        photoView.enableRotate();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap on the picture closes the whole viewer activity.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // The progress bar stays visible until onResourceReady hides it.
        progressbar.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(mPicture).
                diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate(). //不做动画
                into(new GlideDrawableImageViewTarget(photoView){
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        smallphotoview.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        isDownloadComplete = true;
                        PictureViewPagerActivity.mDownLoadPosition = -1;
                    }
        });
        // A free slot (-1) also differs from any position other than -1, so in that case the load
        // just started is cancelled too and restarted by the first poll 50 ms later.
        if (mPosition != PictureViewPagerActivity.mDownLoadPosition && !isDownloadComplete) {
            Glide.clear(photoView);
            setUIHandler(1, null, 50);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 50 ms polling; otherwise messages would keep arriving for a destroyed page.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    private void setUIHandler(int what, Object obj, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mUIHandler.sendMessageDelayed(msg, delayMillis);
    }
}
