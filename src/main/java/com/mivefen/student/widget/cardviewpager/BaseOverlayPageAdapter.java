package com.mivefen.student.widget.cardviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Endless banner of stacked cards: the pictures after the one shown lie behind it, each a little
 * smaller, up to overlayCount cards deep. Dots in the indicator layout follow the picture shown,
 * and the pictures turn by themselves every few seconds between onResume and onPause. Subclasses
 * make the card view and load a picture into it.
 */
public abstract class BaseOverlayPageAdapter extends PagerAdapter {
    /**
     * Milliseconds between automatic turns.
     */
    private static final long AUTO_PLAY_DELAY = 3000;
    /**
     * Each card further back is 10% smaller: scale 0.9 at position 1 and 0.8 at position 2.
     */
    private static final float SCALE_STEP = 0.1f;

    protected final Context context;
    private String[] imgUrls = new String[0];
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private OnItemClickListener onItemClickListener;
    /**
     * The main looper makes autoPlay run on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && imgUrls.length > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // The runnable always reschedules, so turning goes on until onPause removes it.
            schedule();
        }
    };

    public BaseOverlayPageAdapter(Context context) {
        this.context = context;
    }

    /** Makes the empty card view. */
    protected abstract View createItemView(Context context);

    /** Shows the picture at url in a card made by createItemView. */
    protected abstract void bindItemView(View itemView, String url);

    /**
     * Sets the pictures and prepares viewPager to show them (the caller then sets this adapter on
     * it): cards stack overlayCount deep, the dots go into indicatorLayout, and a tap on a card
     * reports its index in imgUrls.
     */
    public void setImgUrlsAndBindViewPager(final ViewPager viewPager, LinearLayout indicatorLayout, String[] imgUrls,
                                           final int overlayCount, OnItemClickListener onItemClickListener) {
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        // A null array is taken as no pictures.
        this.imgUrls = imgUrls == null ? new String[0] : imgUrls;
        this.onItemClickListener = onItemClickListener;

        // This keeps enough pages alive for the stacked cards behind to exist, and never fewer
        // than 1.
        viewPager.setOffscreenPageLimit(Math.max(1, overlayCount));
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The shown page and pages leaving to the left are drawn at full size and in
                // place.
                if (position <= 0) {
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                    page.setAlpha(1);
                } else {
                    // Cards to the right are pulled back under the shown card, each one smaller.
                    float scale = Math.max(0, 1 - SCALE_STEP * position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    // The translation cancels the pager's offset, recentres the shrunk card and
                    // lets each card peek out 12dp. Example: width 1000, position 1, scale 0.9,
                    // density 2 gives -1000 + 50 + 24 = -926.
                    page.setTranslationX(-page.getWidth() * position
                            + page.getWidth() * (1 - scale) / 2 + dp(12) * position);
                    // Cards that are overlayCount or more deep are hidden.
                    page.setAlpha(position < overlayCount ? 1 : 0);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });

        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            // A single picture gets no dots.
            if (this.imgUrls.length > 1) {
                for (int i = 0; i < this.imgUrls.length; i++) {
                    View dot = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                    params.leftMargin = dp(3);
                    params.rightMargin = dp(3);
                    indicatorLayout.addView(dot, params);
                }
            }
        }
        // Starts in the middle of the endless range, on the first picture, once the adapter is set.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // This is posted so it runs after the caller sets this adapter. It is skipped if
                // another adapter is on the pager by then.
                if (viewPager.getAdapter() == BaseOverlayPageAdapter.this && BaseOverlayPageAdapter.this.imgUrls.length > 1) {
                    int middle = getCount() / 2;
                    // The middle is rounded down to a multiple of the picture count, so the start
                    // page shows picture 0. Example: middle 536870911 with 3 pictures gives
                    // 536870910.
                    viewPager.setCurrentItem(middle - middle % BaseOverlayPageAdapter.this.imgUrls.length, false);
                }
                updateIndicator(viewPager.getCurrentItem());
            }
        });
        // Turning starts as soon as the pager is bound.
        onResume();
    }

    private void updateIndicator(int position) {
        if (indicatorLayout == null || imgUrls.length == 0) {
            return;
        }
        // A pager position maps to its picture by the modulo of the picture count.
        int index = position % imgUrls.length;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.parseColor("#58d68d") : Color.parseColor("#DDDDDD"));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public int getCount() {
        // Two or more pictures give a huge count so the pager seems endless. Zero or one picture
        // gives a plain count.
        return imgUrls.length > 1 ? Integer.MAX_VALUE / 2 : imgUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This is only called when getCount is above 0, so imgUrls is not empty here.
        final int index = position % imgUrls.length;
        View itemView = createItemView(container.getContext());
        bindItemView(itemView, imgUrls[index]);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets the index in imgUrls, not the pager position.
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Stops turning the pictures. */
    public void onPause() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    /** Turns the pictures every few seconds. */
    public void onResume() {
        playing = true;
        schedule();
    }

    /** Stops turning the pictures and lets go of the pager. */
    public void onDestroy() {
        onPause();
        // onPause has already removed the pending turn, so nothing posted still touches the pager.
        viewPager = null;
        indicatorLayout = null;
    }

    private void schedule() {
        handler.removeCallbacks(autoPlay);
        // Nothing is posted while paused or when there is only one picture.
        if (playing && imgUrls.length > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_DELAY);
        }
    }

    protected int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
