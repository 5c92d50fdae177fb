// Stand-in for the PhotoView this project imports from eu.janmuller.android.simplecropimage (its
// API is that of bm-x PhotoView), not the real library: written for this project. Zoom and
// rotation are drawn as a matrix on top of the ImageView's own scale type.
package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mUserMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private boolean mRotateEnabled;
    private float mScale = 1f;
    private float mRotation;
    private float mLastAngle = Float.NaN;
    /** A second finger came down since ACTION_DOWN: the touch is a gesture, not a click. */
    private boolean mMultiTouch;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches on pinch-to-zoom, from the fitted size up to 4 times it. */
    public void enable() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / mScale, Math.min(MAX_SCALE / mScale, detector.getScaleFactor()));
                mScale *= factor;
                if (mScale <= 1.001f) {
                    // Back at the fitted size: drop the drift of the zoom centres, keep the turn.
                    mScale = 1f;
                    mUserMatrix.setRotate(mRotation, getWidth() / 2f, getHeight() / 2f);
                } else {
                    mUserMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                invalidate();
                return true;
            }
        });
    }

    /** Switches on turning the image with two fingers. */
    public void enableRotate() {
        mRotateEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleDetector == null && !mRotateEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mMultiTouch = false;
        }
        if (mScaleDetector != null) {
            mScaleDetector.onTouchEvent(event);
        }
        if (event.getPointerCount() < 2) {
            return mMultiTouch || super.onTouchEvent(event);
        }
        if (!mMultiTouch) {
            mMultiTouch = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mRotateEnabled) {
            float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
            float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
            if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(mLastAngle)) {
                mRotation += angle - mLastAngle;
                mUserMatrix.postRotate(angle - mLastAngle, (x0 + x1) / 2, (y0 + y1) / 2);
                invalidate();
            }
            mLastAngle = action == MotionEvent.ACTION_POINTER_UP ? Float.NaN : angle;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(mUserMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
