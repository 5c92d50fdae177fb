/*
 * Turns a gift image reference into a Drawable. It tries, in order, a numeric resource id, a
 * drawable resource named after the path, and that name with the gift prefix. Failing those, it
 * uses the image loader's memory cache or starts an asynchronous network load. handlerGiftImage
 * hands the result to the callback at once when it resolves synchronously. Otherwise the callback
 * is called from the loader's completion listener. The static helpers cut the file name, image
 * name and size text out of a path.
 */
package com.telletro.showvideo.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;

public class UyiImageCacheHandler {

	private Activity mActivity;
	private ImageLoader mImageLoader;
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
	 * pixel and has no alpha channel.
	 */
	private DisplayImageOptions mOptions;
	
	public interface UyiImageCacheHandlerCallBack {
		public void getDrawable(Drawable drawable);
	}

	public UyiImageCacheHandler(Activity activity) {
		mActivity = activity;
		mImageLoader = ImageLoader.getInstance();

		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Each call builds a new handler, but all of them share the ImageLoader singleton.
	 */
	public static UyiImageCacheHandler getInstance(Activity activity) {
		return new UyiImageCacheHandler(activity);
	}
	
	/**
	 * 礼物图片处理
	 * @param giftImageUrlPath
	 * @param callBack
	 */
	public void handlerGiftImage(final String giftImageUrlPath, final UyiImageCacheHandlerCallBack callBack) {
		
		Drawable drawable = null;
		
		if (!TextUtils.isEmpty(giftImageUrlPath)) {

			// Any exception here, such as a numeric string that is not a valid resource id, is
			// swallowed, and the callback is then never called.
			try {
				// A purely numeric string is used directly as a drawable resource id.
				if (CommonData.isNumeric(giftImageUrlPath)) {
					drawable = mActivity.getResources().getDrawable(Integer.parseInt(giftImageUrlPath));
				} else {
					String imageName = getImageName(giftImageUrlPath);
					if (!TextUtils.isEmpty(imageName)) {
						// getIdentifier returns 0 when no drawable of that name exists, which is
						// why 0 triggers the prefixed lookup and then the download.
						int drawableId = mActivity.getResources().getIdentifier(imageName, "drawable", mActivity.getPackageName());
						// 如果没有找到就加上礼物图片前缀再找一下
						if (drawableId == 0) {
							drawableId = mActivity.getResources().getIdentifier(ConstantUtil.KEY_GIFTIMAGE_PREFIX + imageName, "drawable", mActivity.getPackageName());
						}
						if (drawableId != 0){
							drawable = mActivity.getResources().getDrawable(drawableId);
						} else {
							// A null result here means the drawable, if any, arrives later through
							// the callback from the asynchronous load.
							drawable = downLoadImage(giftImageUrlPath, callBack);
						}
					} else {
						drawable = downLoadImage(giftImageUrlPath, callBack);
					}
				}
			} catch (Exception e) {
			}
		}

		// A null drawable reaches this point either when the input is empty or failed, or when the
		// load is still pending.
		if (null != drawable) {
			if (null != callBack) {
				callBack.getDrawable(drawable);
			}
		}
	}

	/**
	 * 下载图片处理
	 * @param url
	 * @param callBack
	 * @return 内存缓存中的图片，没有时返回null并异步加载
	 */
	private Drawable downLoadImage(final String url, final UyiImageCacheHandlerCallBack callBack) {
		
		// Urls that CommonData does not treat as network urls return null without loading, so the
		// callback never fires for them.
		if (CommonData.isNetUrl(url)) {
			Bitmap bitmap = mImageLoader.getBitmapFromMemoryCache(url);
			if (null != bitmap) {
				return new BitmapDrawable(bitmap);
			} else {
				// The load is started on the UI thread, so handlerGiftImage may be called from
				// another thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mImageLoader.loadImage(url, mOptions,new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										mImageLoader.saveBitmapToMemoryCache(mImageLoader.getFileName(url), loadedImage);
										if (callBack != null) {
											callBack.getDrawable(new BitmapDrawable(loadedImage));
										}
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
									}
								});

					}
				});

			}
		}
		
		return null;
	}

	/**
	 * 获取图片宽高，通过地址获取
	 * @param path
	 * @return
	 */
	public static String[] getImageSize(String path) {
		// Returns null whenever any step throws.
		String[] sizeStr = null;
		try {
			String fieName = getFileName(path);
			KOStringUtil koStringUtil = KOStringUtil.getInstance();
			// Splitting on "x" turns extracted text such as "120x80" into {"120", "80"}.
			sizeStr = koStringUtil.getSubString(fieName, "_", ".").split("x");
		} catch (Exception e) {
		}
		return sizeStr;
	}

	/**
	 * 通过路径获取对应的图片名字
	 * @param path
	 * @return
	 */
	public static String getImageName(String path) {
		// An empty path or file name gives "" rather than null.
		String name = "";
		if (!TextUtils.isEmpty(path)) {

			String fileName = getFileName(path);
			if (!TextUtils.isEmpty(fileName)) {
				name = KOStringUtil.getInstance().getSubString(fileName, "/", ".");
			}
		}

		return name;
	}

	/** 得到路径中从最后一个"/"开始的部分 */

	public static String getFileName(String path) {

		String fieName = path;
		try {
			int start;
			// For "a/b/rose.png", lastIndexOf gives 3 and substring(3) gives "/rose.png", keeping
			// the slash. With no slash the index is -1, substring throws, and the whole path is
			// returned. A null path also throws, and null is returned.
			start = path.lastIndexOf("/");
			fieName = path.substring(start);
		} catch (Exception e) {
		}

		return fieName;
	}
	
}
