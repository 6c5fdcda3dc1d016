package com.mivefen.student.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical layout that wraps a scrollable view (the refreshable view) between a header and a
 * footer. Pulling down at the top refreshes from the start, pulling up at the bottom refreshes
 * from the end, as allowed by the Mode; the listener is told which end was pulled, and
 * onRefreshComplete hides the header or footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance is divided by this, so the header moves slower than the finger. */
    private static final float FRICTION = 2.0f;

    /**
     * DISABLED and MANUAL_REFRESH_ONLY allow no pull; setRefreshing still works in both.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Old name of PULL_FROM_END. */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY counts as a footer mode, so setRefreshing shows the footer there.
         */
        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    /** Receives the pull from the start (down) and from the end (up) separately. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The end currently pulled or refreshing: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialMotionY, mLastMotionY, mLastMotionX;
    private int mTouchSlop;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Creates the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        // The layout's attributes are read by the inner view too; its visibility is the wrapper's
        // alone (a wrapper declared gone and shown later must show its content).
        mRefreshableView.setVisibility(View.VISIBLE);
        // Header, content, footer in that order; super.addView skips the override below, which
        // would put these inside the content.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1: the content takes all the height the header and footer leave.
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Children declared inside this view in a layout go into the refreshable view when it is a
     * ViewGroup (e.g. the content of a ScrollView).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // A non-ViewGroup refreshable view cannot take children declared inside this view in a
            // layout.
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            // While refreshing, the shown header or footer stays until onRefreshComplete.
            if (!mRefreshing) {
                mHeaderLayout.hide();
                mFooterLayout.hide();
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from the start, as a pull down would, and calls the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Ignored while refreshing, so the listener runs once per refresh.
        if (!mRefreshing) {
            // Header modes and modes with neither end refresh from the start; only PULL_FROM_END
            // and MANUAL_REFRESH_ONLY use the footer.
            mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            startRefreshing();
        }
    }

    /** Ends the refresh: the header or footer is hidden again. */
    public final void onRefreshComplete() {
        // Calling it when no refresh runs changes nothing.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.hide();
            mFooterLayout.hide();
        }
    }

    private void startRefreshing() {
        // Set before the listener, so a listener that calls onRefreshComplete at once ends this
        // refresh.
        mRefreshing = true;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.showRefreshing();
        } else {
            mHeaderLayout.showRefreshing();
        }
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // In BOTH either end may be ready; the direction of the move later picks which end
                // is pulled.
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // No drag starts during a refresh; touches go to the content.
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        final int action = event.getAction();
        // The gesture's end resets the drag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later event comes here instead of to the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    // Only records where the gesture began; the drag itself begins on a move.
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff = y - mLastMotionY;
                    final float absDiff = Math.abs(diff);
                    // Counts only movement past the touch slop that is more vertical than
                    // horizontal: with a slop of 16, 20 down and 5 across starts a pull down.
                    if (absDiff > mTouchSlop && absDiff > Math.abs(x - mLastMotionX)) {
                        // Moving down pulls the header only at the top; moving up pulls the footer
                        // only at the bottom.
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            // mInitialMotionY stays at the down position, so the shown height
                            // includes the slop already moved.
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // Taking the down event here keeps the gesture when no child took it.
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
                    // Refreshes only if the last pull reached the refresh height; a shorter pull
                    // just hides the header or footer.
                    if (layout.isReleaseToRefresh()) {
                        startRefreshing();
                    } else {
                        layout.hide();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** Shows the header or footer as tall as the pull, divided by FRICTION. */
    private void pullEvent() {
        // A 150 px pull shows 75 px; at density 2 the refresh height is 112 px, so a 224 px pull
        // arms the release.
        int distance = Math.round(Math.abs(mInitialMotionY - mLastMotionY) / FRICTION);
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.pull(distance);
        } else {
            mHeaderLayout.pull(distance);
        }
    }

    /** Header or footer: a progress spinner and a label, its height following the pull. */
    private static class LoadingLayout extends LinearLayout {
        private final boolean mHeader;
        private final ProgressBar mProgressBar;
        private final TextView mLabel;
        private final int mRefreshHeight;
        private boolean mReleaseToRefresh;

        LoadingLayout(Context context, boolean header) {
            super(context);
            mHeader = header;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 56 dp in pixels: 168 px at density 3; the spinner is half that.
            mRefreshHeight = Math.round(56 * context.getResources().getDisplayMetrics().density);
            mProgressBar = new ProgressBar(context);
            int size = mRefreshHeight / 2;
            addView(mProgressBar, new LinearLayout.LayoutParams(size, size));
            mLabel = new TextView(context);
            // The gap before the label is a quarter of the refresh height.
            mLabel.setPadding(size / 2, 0, 0, 0);
            addView(mLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            hide();
        }

        void pull(int distance) {
            setVisibility(VISIBLE);
            // The spinner shows only while refreshing, not during the pull.
            mProgressBar.setVisibility(GONE);
            // Recomputed on every move, so pulling back below the refresh height disarms it.
            mReleaseToRefresh = distance >= mRefreshHeight;
            if (mReleaseToRefresh) {
                mLabel.setText("松开刷新");
            } else {
                mLabel.setText(mHeader ? "下拉刷新" : "上拉加载更多");
            }
            setHeight(distance);
        }

        boolean isReleaseToRefresh() {
            return mReleaseToRefresh;
        }

        void showRefreshing() {
            setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mLabel.setText(mHeader ? "正在刷新..." : "正在加载...");
            // Refreshing always shows the full refresh height, whatever the pull reached.
            setHeight(mRefreshHeight);
        }

        void hide() {
            // Cleared so an earlier pull cannot start a refresh later.
            mReleaseToRefresh = false;
            setVisibility(GONE);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Params are null before this layout has a parent; the height is then left as it is.
            if (lp != null) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }
}
