// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView): a Fresco
// SimpleDraweeView whose image can be zoomed (pinch, 1x to 3x; double tap steps 1x, 1.75x, 3x)
// and, when zoomed, dragged within its edges. update(width, height) gives the decoded image size
// and resets the zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zoom and pan live in one matrix, which onDraw applies to everything the view draws; fixBounds
 * re-centres or clamps the image after each pinch, drag or double tap. Unlike the library, which
 * animates a double-tap zoom and lets a drag fling on after the finger lifts, here each zoom step
 * jumps at once and the image stops as soon as the drag ends.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private int mImageWidth = -1;
    private int mImageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MIN_SCALE || mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                fixBounds();
                return true;
            }
        });
    }

    /** The decoded image size; the zoom starts over at 1x. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        mMatrix.reset();
        invalidate();
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** The image as shown at 1x: fitted and centred in the view. */
    private void baseRect(RectF out) {
        float width = getWidth();
        float height = getHeight();
        if (mImageWidth <= 0 || mImageHeight <= 0 || width <= 0 || height <= 0) {
            out.set(0, 0, width, height);
            return;
        }
        float fit = Math.min(width / mImageWidth, height / mImageHeight);
        float shownWidth = mImageWidth * fit;
        float shownHeight = mImageHeight * fit;
        out.set((width - shownWidth) / 2, (height - shownHeight) / 2,
                (width + shownWidth) / 2, (height + shownHeight) / 2);
    }

    /** Centres the zoomed image where it is smaller than the view, else keeps its edges out. */
    private void fixBounds() {
        baseRect(mRect);
        mMatrix.mapRect(mRect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (mRect.width() <= width) {
            dx = (width - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.height() <= height) {
            dy = (height - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed, the drag moves the image rather than the pages around it.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
