// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// FrameLayout holding its content, with a header laid out just above it and a footer just below.
// Pulling the content down past the header height and releasing starts a refresh (header stays
// shown, OnRefreshListener called) until finishRefresh(); pulling up past the footer height, or
// scrolling the list to its end with auto load-more on, starts loading more until
// finishLoadMore(). Drag offsets are reported to the OnMultiPurposeListener.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past its own height a header or footer can be pulled. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final long ANIMATION_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int[] mPrimaryColors;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollBounce = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private RefreshState mState = RefreshState.None;
    private int mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mTouchY;
    private int mDragStartOffset;
    private boolean mDragging;
    private boolean mLastCanScrollDown = true;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ---- configuration ----

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Stored only: this stand-in draws no bounce after a fling. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Like the library, setting a load-more listener turns load-more on unless set by hand. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    // ---- refresh / load more ----

    /** Starts a refresh as if pulled by hand, once the layout has been laid out. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mEnableRefresh && mState == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateOffsetTo(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            animateOffsetTo(0, true);
        }
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateOffsetTo(headerHeight(), false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateOffsetTo(-footerHeight(), false);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private void checkAutoLoadMore() {
        View target = findScrollTarget(this);
        if (target == null) {
            return;
        }
        boolean canScrollDown = target.canScrollVertically(1);
        // Only the moment the list reaches its end counts, and only after it was scrolled,
        // so a short list or an empty page does not load again and again.
        boolean reachedEnd = mLastCanScrollDown && !canScrollDown && target.canScrollVertically(-1);
        mLastCanScrollDown = canScrollDown;
        if (reachedEnd && mEnableLoadMore && mEnableAutoLoadMore && mState == RefreshState.None
                && !(mRefreshFooter instanceof FalsifyFooter)) {
            startLoadMore();
        }
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        View footerView = mRefreshFooter == null ? null : mRefreshFooter.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(0, -childHeight, childWidth, 0);
            } else if (child == footerView) {
                child.layout(0, height, childWidth, height + childHeight);
            } else {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int childLeft = getPaddingLeft() + params.leftMargin;
                int childTop = getPaddingTop() + params.topMargin;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
            child.setTranslationY(mOffset);
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    private void moveTo(int offset, boolean dragging) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mMultiPurposeListener == null) {
            return;
        }
        if (offset >= 0 && mRefreshHeader != null) {
            int headerHeight = headerHeight();
            float percent = headerHeight == 0 ? 0 : offset / (float) headerHeight;
            mMultiPurposeListener.onHeaderMoving(mRefreshHeader, dragging, percent, offset, headerHeight,
                    (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (offset <= 0 && mRefreshFooter != null) {
            int footerHeight = footerHeight();
            float percent = footerHeight == 0 ? 0 : -offset / (float) footerHeight;
            mMultiPurposeListener.onFooterMoving(mRefreshFooter, dragging, percent, -offset, footerHeight,
                    (int) (footerHeight * MAX_DRAG_RATE));
        }
    }

    private void animateOffsetTo(int target, final boolean resetWhenDone) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                if (!cancelled && resetWhenDone) {
                    setState(RefreshState.None);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- dragging ----

    private static View findScrollTarget(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof NestedScrollingChild || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private View contentView() {
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        View footerView = mRefreshFooter == null ? null : mRefreshFooter.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = contentView();
        if (content == null) {
            return false;
        }
        View target = findScrollTarget(content);
        return (target != null ? target : content).canScrollVertically(direction);
    }

    private boolean canPullDown() {
        return mEnableRefresh && mRefreshHeader != null && !canContentScroll(-1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && mRefreshFooter != null && !canContentScroll(1);
    }

    private boolean startDragIfNeeded(float y) {
        if (mDragging) {
            return true;
        }
        if (mState != RefreshState.None && mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
            return false;
        }
        float dy = y - mTouchY;
        if (Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        boolean pullDown = dy > 0 && (mOffset > 0 || canPullDown());
        boolean pullUp = dy < 0 && (mOffset < 0 || canPullUp());
        if (pullDown || pullUp || mOffset != 0) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            mDragging = true;
            mTouchY = y;
            mDragStartOffset = mOffset;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev.getY())) {
                    dragTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void dragTo(float y) {
        int headerHeight = headerHeight();
        int footerHeight = footerHeight();
        int offset = mDragStartOffset + (int) ((y - mTouchY) * DRAG_RATE);
        int max = mEnableRefresh && mState != RefreshState.Loading
                ? (int) (headerHeight * MAX_DRAG_RATE) : Math.max(0, mDragStartOffset);
        int min = mEnableLoadMore && mState != RefreshState.Refreshing
                ? -(int) (footerHeight * MAX_DRAG_RATE) : Math.min(0, mDragStartOffset);
        offset = Math.max(min, Math.min(max, offset));
        moveTo(offset, true);
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return;
        }
        if (offset > 0) {
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0) {
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        switch (mState) {
            case ReleaseToRefresh:
                if (mRefreshHeader instanceof FalsifyHeader) {
                    setState(RefreshState.None);
                    animateOffsetTo(0, false);
                } else {
                    startRefresh();
                }
                break;
            case ReleaseToLoad:
                if (mRefreshFooter instanceof FalsifyFooter) {
                    setState(RefreshState.None);
                    animateOffsetTo(0, false);
                } else {
                    startLoadMore();
                }
                break;
            case Refreshing:
                animateOffsetTo(headerHeight(), false);
                break;
            case Loading:
                animateOffsetTo(-footerHeight(), false);
                break;
            default:
                setState(RefreshState.None);
                animateOffsetTo(0, false);
                break;
        }
    }
}
