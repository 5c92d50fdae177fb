// Stand-in for the (locally modified) ImageLoader of Universal Image Loader
// (com.nostra13.universalimageloader), not the real library: written for this project with only
// the members its code calls. Loads http(s) URLs on a small thread pool and answers on the main
// thread; no init(configuration) is needed.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder().build();
    private static ImageLoader sInstance;

    /** Keyed by getFileName(url), sized in KB to an eighth of the heap. */
    private final LruCache<String, Bitmap> mMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };
    private final File mDiscCacheDir = new File(System.getProperty("java.io.tmpdir"), "uil-images");
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The URI each view was last asked to show (main thread only). */
    private final Map<ImageView, String> mViewUris = new WeakHashMap<ImageView, String>();

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /** Call on the main thread; the view gets the bitmap unless it is given another URI meanwhile. */
    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        load(uri, imageView, DEFAULT_OPTIONS, listener);
    }

    /** Call on the main thread; the listener gets the bitmap with a null view. */
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        // A null options throws NullPointerException in this stub, whereas Universal Image Loader
        // falls back to its configured default display options.
        load(uri, null, options, listener);
    }

    public Bitmap getBitmapFromMemoryCache(String url) {
        return mMemoryCache.get(getFileName(url));
    }

    public void saveBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /** The part of the URL after its last "/", e.g. "http://h/a/gift.png" gives "gift.png". */
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private void load(final String uri, final ImageView view, final DisplayImageOptions options,
                      final ImageLoadingListener listener) {
        if (view != null) {
            mViewUris.put(view, uri);
        }
        listener.onLoadingStarted(uri, view);
        if (TextUtils.isEmpty(uri)) {
            showStub(view, options.imageForEmptyUri);
            listener.onLoadingComplete(uri, view, null);
            return;
        }
        Bitmap cached = options.cacheInMemory ? getBitmapFromMemoryCache(uri) : null;
        if (cached != null) {
            deliver(uri, view, options, listener, cached, null);
            return;
        }
        showStub(view, options.imageOnLoading);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = decode(uri, options);
                    if (options.cacheInMemory) {
                        saveBitmapToMemoryCache(getFileName(uri), bitmap);
                    }
                } catch (Throwable e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(uri, view, options, listener, result, failure);
                    }
                });
            }
        });
    }

    private void deliver(String uri, ImageView view, DisplayImageOptions options,
                         ImageLoadingListener listener, Bitmap bitmap, Throwable error) {
        if (view != null && !uri.equals(mViewUris.get(view))) {
            listener.onLoadingCancelled(uri, view);
            return;
        }
        if (bitmap == null) {
            showStub(view, options.imageOnFail);
            listener.onLoadingFailed(uri, view, new FailReason(error));
            return;
        }
        if (view != null) {
            if (options.displayer != null) {
                options.displayer.display(bitmap, view);
            } else {
                view.setImageBitmap(bitmap);
            }
        }
        listener.onLoadingComplete(uri, view, bitmap);
    }

    private void showStub(ImageView view, int resId) {
        if (view != null && resId != 0) {
            view.setImageResource(resId);
        }
    }

    private Bitmap decode(String uri, DisplayImageOptions options) throws IOException {
        File cacheFile = new File(mDiscCacheDir, String.valueOf(uri.hashCode()));
        byte[] data;
        if (options.cacheOnDisc && cacheFile.isFile()) {
            data = readAll(new FileInputStream(cacheFile));
        } else {
            // Only http(s) URIs load in this stub. A file URI gives a connection that fails the
            // HttpURLConnection cast, and drawable, assets or content URIs fail in new URL, so
            // each ends in onLoadingFailed. The library has downloaders for all of those schemes.
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
                }
                data = readAll(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
            if (options.cacheOnDisc && (mDiscCacheDir.isDirectory() || mDiscCacheDir.mkdirs())) {
                OutputStream out = new FileOutputStream(cacheFile);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
        }
        // The image is decoded at full size here, whereas the library by default samples it down
        // toward the view or screen size.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        if (options.considerExifParams) {
            int orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotations are applied here; mirrored EXIF orientations stay
            // unchanged, while the library's decoder also flips for them.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
