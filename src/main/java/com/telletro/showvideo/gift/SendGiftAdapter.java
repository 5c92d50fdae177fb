/*
 * Adapter that shows the gifts a user can send and marks the selected one. The constructor removes
 * worthless items through fillerInvalideData. getView then binds each row through a recycled
 * ViewHolder: text colours follow the selection and the night or day mode taken from lookModel,
 * and the selected row's image loops a breathing animation. The gift image is loaded with Glide
 * and falls back to a bundled drawable, the value text depends on two shared-preference flags, and
 * a stock badge, an activity marker and a corner sign are also shown. setCurrentPosition changes
 * mSelectPosition and redraws the rows. mDisplayedImages remembers image URLs that have already
 * faded in, so each URL fades only once for the life of the adapter.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.xingyi.video.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 送礼物适配器
 *
 */

public class SendGiftAdapter extends BaseAdapter {
	private ArrayList<GoodsListRsEntity> mGoodsList;
	private LayoutInflater	mInflater;
	private Activity mActivity;
	private String lookModel;
	private SharePreferenceSave mSave;
	/**
	 * -1 means no row is selected. getView compares it with each row's position, and so does the
	 * breathing animation listener when deciding whether to keep looping.
	 */
	private int mSelectPosition = -1;

	/**
	 * URLs whose image has already played the one-second fade. A URL is added after its first fade
	 * and is never removed here, so later binds of the same gift appear without animation.
	 */
	private List<String> mDisplayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	public SendGiftAdapter(Activity mActivity, ArrayList<GoodsListRsEntity> votes) {
		mInflater = LayoutInflater.from(mActivity);
		this.mActivity = mActivity;
		// The passed list is filtered in place and then kept as mGoodsList, so the caller's list
		// loses the removed entries as well.
		this.fillerInvalideData(votes);
		mSave = SharePreferenceSave.getInstance(mActivity);
	}

	/**
	 * 获取礼物item集合
	 * 
	 * @return
	 */
	public ArrayList<GoodsListRsEntity> getGoodList() {
		// Hands out the adapter's own list. Edits made by a caller show in the rows after
		// notifyDataSetChanged.
		if (mGoodsList == null) {
			mGoodsList = new ArrayList<>();
		}
		return mGoodsList;
	}


	/**
	 * Only stores the mode. No redraw happens until the caller triggers one.
	 */
	public SendGiftAdapter setLookModel(String lookModel) {
		this.lookModel=lookModel;
		return this;
	}
    /**
     * 更新观看模式
     * @param model model
     */
    public SendGiftAdapter changeLookModel(String model) {
		// Same effect as setLookModel: it also redraws nothing by itself.
		this.lookModel=model;
		return this;
    }
	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public Object getItem(int i) {
		return mGoodsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		View v = null;
		final GoodsListRsEntity entity = mGoodsList.get(position);
		final ViewHolder viewHolder;
		// A new row is inflated with no parent and its child views are cached once in a ViewHolder
		// stored as the tag. A recycled row reuses that holder.
		if (view == null) {
			viewHolder = new ViewHolder();
			v = mInflater.inflate(R.layout.sendgift_item, null);
			viewHolder.sendgiftitem_root_layout= (RelativeLayout) v.findViewById(R.id.sendgiftitem_root_layout);
			viewHolder.sendgiftitem_layout = (LinearLayout) v
					.findViewById(R.id.sendgiftitem_layout);
			viewHolder.sendgiftitem_purl_layout = (LinearLayout) v
					.findViewById(R.id.sendgiftitem_purl_layout);
			viewHolder.sendgiftitem_image = (ImageView) v
					.findViewById(R.id.sendgiftitem_image);
			viewHolder.special_imageview = (ImageView) v.findViewById(R.id.special_imageview);
			viewHolder.left_giftsign_imageview=v.findViewById(R.id.left_giftsign_imageview);
			viewHolder.right_giftsign_imageview=v.findViewById(R.id.right_giftsign_imageview);
			viewHolder.sendgiftitem_pname = (TextView) v
					.findViewById(R.id.sendgiftitem_pname);
			viewHolder.sendgiftitem_pvalue = (TextView) v
					.findViewById(R.id.sendgiftitem_pvalue);
			viewHolder.giftstockcount_nickname=v.findViewById(R.id.giftstockcount_nickname);
			viewHolder.selected_tag_iv = (ImageView) v
					.findViewById(R.id.selected_tag_iv);
			v.setTag(viewHolder);

		} else {

			v = view;
			viewHolder = (ViewHolder) v.getTag();
		}

		// Records which gift now owns this holder, so the asynchronous image callbacks below can
		// tell whether the row has been reused for another gift.
		viewHolder.goodentity = entity;
		// A recycled row may still carry the breathing animation of an earlier selected gift, so
		// it is removed before the selection is applied.
		viewHolder.sendgiftitem_image.setAnimation(null);
		viewHolder.sendgiftitem_image.clearAnimation();
		// Items with issend "2" are drawn dimmed and never as selected, even when mSelectPosition
		// equals their position.
		if (!TextUtils.isEmpty(entity.issend) && "2".equals(entity.issend)) {
			if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
				viewHolder.sendgiftitem_pvalue.setTextColor(
						mActivity.getResources().getColor(R.color.ue_night_color_595959));
				viewHolder.sendgiftitem_pname.setTextColor(
						mActivity.getResources().getColor(R.color.ue_night_color_595959));
			}else{
				viewHolder.sendgiftitem_pvalue.setTextColor(
						mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				viewHolder.sendgiftitem_pname.setTextColor(
						mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			}

			viewHolder.sendgiftitem_layout.setSelected(false);
			viewHolder.selected_tag_iv.setVisibility(View.GONE);

		} else{

			// For the selected row, the name takes the highlight colour in night mode. The value
			// colours match those of unselected rows.
			if (mSelectPosition == position) {
				if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
					viewHolder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_color_ff7fff));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));
				}else{
					viewHolder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));

				}
				viewHolder.sendgiftitem_layout
						.setSelected(true);
				viewHolder.selected_tag_iv.setVisibility(View.VISIBLE);


                // Each time the animation ends, the listener loads a fresh set and attaches itself
                // again while this position is still selected, which makes the breathing loop.
                // Once another position is selected, the next end clears the animation and the
                // loop stops.
                AnimationSet set= (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.anim_gift_breathing);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if( mSelectPosition == position ) {
                            AnimationSet set2= (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.anim_gift_breathing);
                            set2.setAnimationListener(this);
                            viewHolder.sendgiftitem_image.clearAnimation();
                            viewHolder.sendgiftitem_image.setAnimation(set2);
                            set2.start();
                        }else{
                            viewHolder.sendgiftitem_image.setAnimation(null);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                viewHolder.sendgiftitem_image.setAnimation(set);
                set.start();


			}else{
				if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
					viewHolder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));
				}else{
					viewHolder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
				}

				viewHolder.sendgiftitem_layout
						.setSelected(false);
				viewHolder.selected_tag_iv.setVisibility(View.GONE);
			}

		}

		if (!TextUtils.isEmpty(entity.purl)) {
			// Glide loads through the application context, so the request is not tied to the
			// activity's lifecycle.
			Glide.with(MyApplicationProxy.getInstance().getApplication())
					.load(entity.purl).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
					// The bitmap is put into ImageLoader's memory cache only when no bitmap is
					// found there for this URL.
					if (ImageLoader.getInstance().getBitmapFromMemoryCache(entity.purl) == null) {
						ImageLoader.getInstance().saveBitmapToMemoryCache(ImageLoader.getInstance().getFileName(entity.purl),
								bitmap);
					}
					// When the holder's current gift has a productid, the bitmap is drawn only if
					// that productid matches the gift this load began for. Example: a row started
					// for gift 12 and rebound to gift 30 ignores the late bitmap for 12. A holder
					// with no productid always draws.
					if(viewHolder.goodentity != null && !TextUtils.isEmpty(viewHolder.goodentity.productid)){
						if(viewHolder.goodentity != null && !TextUtils.isEmpty(viewHolder.goodentity.productid)){
							if (viewHolder.goodentity.productid.equals(entity.productid)){
								viewHolder.sendgiftitem_image.setImageBitmap(null);
								// The bitmap is set as the background, and the image bitmap is
								// cleared so it does not draw over it.
								viewHolder.sendgiftitem_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
						}

					}else{
						viewHolder.sendgiftitem_image.setImageBitmap(null);
						viewHolder.sendgiftitem_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}

					// The fade plays only the first time this URL is shown.
					if (!mDisplayedImages.contains(entity.purl)) {
						FadeInBitmapDisplayer.animate(viewHolder.sendgiftitem_image, 1000);
						mDisplayedImages.add(entity.purl);
					}

				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					// When the download fails, the fallback is a bundled drawable named with
					// KEY_GIFTIMAGE_PREFIX plus the image name taken from the URL. If no drawable
					// decodes, nothing is drawn. Any exception here is ignored, so the row keeps
					// whatever it showed before.
					super.onLoadFailed(e, errorDrawable);
					try{
						String fileName = UyiImageCacheHandler.getImageName(entity.purl);
						int resid = mActivity.getResources().getIdentifier(ConstantUtil.KEY_GIFTIMAGE_PREFIX + fileName,
								"drawable",mActivity.getPackageName());
						Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), resid);

						if(bitmap != null){
							if (ImageLoader.getInstance().getBitmapFromMemoryCache(entity.purl) == null) {
								ImageLoader.getInstance().saveBitmapToMemoryCache(ImageLoader.getInstance().getFileName(entity.purl),
										bitmap);
							}

							// This uses the same ownership check and one-time fade as a successful
							// load.
							if(viewHolder.goodentity != null && !TextUtils.isEmpty(viewHolder.goodentity.productid)){
								if(viewHolder.goodentity != null && !TextUtils.isEmpty(viewHolder.goodentity.productid)){
									if (viewHolder.goodentity.productid.equals(entity.productid)){
										viewHolder.sendgiftitem_image.setImageBitmap(null);
										viewHolder.sendgiftitem_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
									}
								}
							}else{
								viewHolder.sendgiftitem_image.setImageBitmap(null);
								viewHolder.sendgiftitem_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
							if (!mDisplayedImages.contains(entity.purl)) {
								FadeInBitmapDisplayer.animate(viewHolder.sendgiftitem_image, 1000);
								mDisplayedImages.add(entity.purl);
							}
						}

					}catch (Exception e1){

					}
				}
			});

			// The URL is also passed to UyiImageCacheHandler, whose callback here does nothing
			// with the drawable.
			UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(entity.purl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
				@Override
				public void getDrawable(Drawable drawable) {

				}
			});
		}

		// An empty pname clears the text the recycled row last showed.
		if (!TextUtils.isEmpty(entity.pname)) {
			viewHolder.sendgiftitem_pname.setText(Html.fromHtml(entity.pname));
		} else {
			viewHolder.sendgiftitem_pname.setText("");
		}

        // A gift with ptype "4" shows no value text.
        if ("4".equals(entity.ptype) ){
            viewHolder.sendgiftitem_pvalue.setVisibility(View.GONE);
        }else{
            viewHolder.sendgiftitem_pvalue.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(entity.pvaluedes)) {
                // The value text is pvalueudoudes only when goldDouLuckyGift is "1", the item has
                // pvalueudoudes, and specialdouLuckygift is not "1". Example: flags "1" and "0"
                // with both texts present show pvalueudoudes. Flags "1" and "1" show pvaluedes.
                String flag = mSave.getParameterSharePreference("goldDouLuckyGift");
                String special_flag = mSave.getParameterSharePreference("specialdouLuckygift");
                if (flag.equals("1")) {
                    if (entity.pvalueudoudes == null) {
                        viewHolder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvaluedes));
                    } else {
                        if (special_flag.equals("1")) {
                            viewHolder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvaluedes));
                        } else {
                            viewHolder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvalueudoudes));
                        }
                    }

                } else {
                    viewHolder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvaluedes));
                }

            } else {
                // With no pvaluedes, the raw pvalue is rendered as HTML.
                viewHolder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvalue));
            }
        }
		
		// The badge appears only for a numeric count above zero. Example: "3" shows 3, while "0",
		// "" or "x" hide it.
		if (!TextUtils.isEmpty(entity.count) && CommonData.isNumeric(entity.count) && Integer.valueOf(entity.count)>0) {
			viewHolder.giftstockcount_nickname.setVisibility(View.VISIBLE);
			viewHolder.giftstockcount_nickname.setText(entity.count);
		} else {
			viewHolder.giftstockcount_nickname.setVisibility(View.GONE);
		}
		
		// The marker shows only when ispactivity is exactly "1". An empty or any other value hides
		// it.
		if (!TextUtils.isEmpty(entity.ispactivity)) {
			if("1".equals(entity.ispactivity)){
				viewHolder.special_imageview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.special_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.special_imageview.setVisibility(View.GONE);
		}
		//设置礼物角标相关显示
		if(!TextUtils.isEmpty(entity.giftsign)){
			// giftsign fields are separated by "##": [0] must be "1" to show a sign, [1] is the
			// side ("0" left, "1" right), [2] is the image URL, and the optional [3] and [4] are
			// width and height in dp, 20 by default. The -1 limit keeps trailing empty fields.
			// Example: "1##1##u##30##" splits into five parts, giving a width of 30 while the
			// empty height stays 20.
			String[] giftSigns=entity.giftsign.split("##",-1);
			if(giftSigns.length>=3){
				if("1".equals(giftSigns[0])){
					int width=20;
					int height=20;
					if(giftSigns.length>=5){
						// Any parse failure leaves both sizes at 20. A bad width stops before the
						// height is parsed, and a bad height leaves the height at 20 while the
						// catch resets the width.
						try {
							if(!TextUtils.isEmpty(giftSigns[3])){
								width=Integer.parseInt(giftSigns[3]);
							}
							if(!TextUtils.isEmpty(giftSigns[4])){
								height=Integer.parseInt(giftSigns[4]);
							}
						}catch (Exception e){
							// 解析失败时使用默认尺寸
							width=20;
						}
					}
					if("0".equals(giftSigns[1])){
						viewHolder.left_giftsign_imageview.setVisibility(View.VISIBLE);
						// The dp sizes are turned into pixels, and the sign sits 8 dp in from its
						// side of the row.
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity,width),DipUtils.dip2px(mActivity,height));
						params.leftMargin=DipUtils.dip2px(mActivity,8.0F);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewHolder.left_giftsign_imageview.setLayoutParams(params);
						viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
						// SIZE_ORIGINAL loads the sign at its own size. The transparent error
						// drawable blanks the slot if the load fails, so a sign left over from a
						// reused row does not stay visible.
						Glide.with(mActivity).load(giftSigns[2]).asBitmap().override(Target.SIZE_ORIGINAL,
								Target.SIZE_ORIGINAL).error(new ColorDrawable(Color.TRANSPARENT)).into(viewHolder.left_giftsign_imageview);
					}else if("1".equals(giftSigns[1])){
						viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
						viewHolder.right_giftsign_imageview.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity,width),DipUtils.dip2px(mActivity,height));
						params.rightMargin=DipUtils.dip2px(mActivity,8.0F);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						viewHolder.right_giftsign_imageview.setLayoutParams(params);
						Glide.with(mActivity).load(giftSigns[2]).asBitmap().override(Target.SIZE_ORIGINAL,
								Target.SIZE_ORIGINAL).error(new ColorDrawable(Color.TRANSPARENT)).into(viewHolder.right_giftsign_imageview);
					}else{
						// A side value other than "0" or "1" hides both signs.
						viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
						viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
					}
				}else{
					viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
					viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
				}
			}else{
				viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
				viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
			viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
		}
		// The badge colours and background are applied on every bind, so a reused row always
		// follows the current mode.
		setViewShowStyle(viewHolder);
		return v;
	}

	/**
	 * A blank count is written back onto the entity as "0". An item is then removed when its
	 * pvalue is zero or less and its count is zero. Example: pvalue "0" with count "" becomes
	 * count "0" and is removed, while pvalue "0" with count "2" is kept.
	 */
	public void fillerInvalideData(ArrayList<GoodsListRsEntity> data) {
		// 过滤无效的礼物 pvalue=0时 count也等于零
		Iterator<GoodsListRsEntity> it = data.iterator();
		while (it.hasNext()) {
			GoodsListRsEntity good = it.next();
			if (TextUtils.isEmpty(good.count)) {
				good.count = "0";
			}
			if (Integer.parseInt(good.pvalue)<=0 && Integer.valueOf(good.count) == 0) {
				it.remove();
			}
		}
		this.mGoodsList=data;
	}




    /**
     * 设置view显示样式
     * @param viewHolder
     */
	private void setViewShowStyle(ViewHolder viewHolder) {
		// In night mode the badge uses the night colour and night background; otherwise it is
		// white text on the day background.
		if(viewHolder!=null){
            if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
                viewHolder.giftstockcount_nickname.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
                viewHolder.giftstockcount_nickname.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_circle_gift_repertory_night_bg));
            }else{
                viewHolder.giftstockcount_nickname.setTextColor(mActivity.getResources().getColor(R.color.white));
                viewHolder.giftstockcount_nickname.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_circle_gift_repertory_bg));

            }
		}

	}

    /**
     * 设置当前选中的礼物
     * @param selectPosition
     *            The mSelectPosition to set.
     */
    public void setCurrentPosition(int selectPosition) {
        // Redrawing every row moves the highlight. The old row's animation stops at its next end
        // because the listener sees that its position is no longer selected.
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

	/**
	 * Holds the views found once at inflation. goodentity is the gift the row currently shows,
	 * which the image callbacks check.
	 */
	static class ViewHolder {
		RelativeLayout sendgiftitem_root_layout;
		ImageView sendgiftitem_image;
		LinearLayout sendgiftitem_layout;
		LinearLayout sendgiftitem_purl_layout;
		TextView sendgiftitem_pname;
		TextView sendgiftitem_pvalue;
		TextView giftstockcount_nickname;
        GoodsListRsEntity goodentity;
		ImageView special_imageview;
        ImageView left_giftsign_imageview;
        ImageView right_giftsign_imageview;
		ImageView selected_tag_iv;
	}


}
