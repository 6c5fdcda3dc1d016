/*
 * Shows a row of images in a ViewPager that pages automatically and seems to loop without end,
 * with one dot per image marking the current one. setDate inflates the layout on first use,
 * installs an adapter whose page count is Integer.MAX_VALUE, builds the dots and starts at a large
 * multiple of the image count. Every page index is then mapped to an image with position %
 * urls.size(). A Handler advances the pager by one page every 3000 ms and reposts itself; touches,
 * window attach and window detach stop or restart it.
 */
package com.mivefen.student.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivefen.student.R;

import java.util.List;

/**
 * 左右滚动的图片展示
 */

public class ScrollSmallViewPager extends RelativeLayout {
    private Context context;
    private View view;
    private ViewPager view_pager;
    public LinearLayout ll_container;
    private ImageView iv_lunbo;
    /**
     * Read by the page listener and the attach callback; the page listener reduces every raw pager
     * position modulo its size.
     */
    private List<String> urls;
    //上一个位置
    private int mLastPointPos;

    //是否无限滚动 轮播
    private boolean isCanAutoScroll = true;

    public ScrollSmallViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollSmallViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void inite(Context context) {
    }

    /**
     * Call again to replace the images: pending advance messages are cleared, the inflated layout
     * is reused, and the adapter and dots are rebuilt; a list of 0 or 1 image gets no dots and no
     * auto-advance.
     */
    public void setDate(List<String> urls, OnImageItemCLickLisner lickLisner) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.lickLisner = lickLisner;
        this.urls = urls;
        // Inflated only on the first call, so later calls do not add another copy of the layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_rencai_lunbo, null);

            view_pager = (ViewPager) view.findViewById(R.id.view_pager);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_indicator);
            iv_lunbo = (ImageView) view.findViewById(R.id.iv_lunbo);
            addView(view);
        }

        //刷新的时候设置为0 ,数据重新传入
        mLastPointPos = 0;
        //给viewpager适配器
        MyPagerAdapter adapter = new MyPagerAdapter(urls, context);
        view_pager.setAdapter(adapter);
        //注册页面切换监听
        view_pager.addOnPageChangeListener(new PagerChangeListener());
        // Old dots are removed so a shorter list leaves no extra ones behind.
        ll_container.removeAllViews();

        // Dot i matches image i, and dot 0 starts lit because the start index is a multiple of the
        // count, e.g. 3 images start at 3000000 and 3000000 % 3 = 0, leaving millions of pages to
        // swipe back through.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dot__rencai_sec, null);
                View  viewSec = inflate.findViewById(R.id.view_sec);
                View viewUnsec = inflate.findViewById(R.id.view_unsec);

                ll_container.addView(inflate);
                if (i != 0) {
                    viewSec.setVisibility(GONE);
                    viewUnsec.setVisibility(VISIBLE);
                } else {
                    viewSec.setVisibility(VISIBLE);
                    viewUnsec.setVisibility(GONE);
                }
            }

            //viewpage 可以向更多的上一张，下一张滑动
            int indexCenter = urls.size() * 1000000;
            //设置轮播序列    默认显示当前页
            view_pager.setCurrentItem(indexCenter);

            //开启发送消息自动轮播
            handler.removeCallbacksAndMessages(null);
            // Clearing just before posting keeps a single advance loop running.
            handler.sendEmptyMessageDelayed(0, 3000);

        }

    }

    /**
     * viewpager页签切换监听
     */
    public class PagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Turns the previous page's dot back to unselected; mLastPointPos holds a raw pager
            // position, so it is reduced modulo the image count here.
            for (int i = 0; i < ll_container.getChildCount(); i++) {
                View dotView = ll_container.getChildAt(mLastPointPos % urls.size());

                View  viewSec = dotView.findViewById(R.id.view_sec);
                View viewUnsec = dotView.findViewById(R.id.view_unsec);
                viewSec.setVisibility(GONE);
                viewUnsec.setVisibility(VISIBLE);
            }
            // Lights the dot for the new page, e.g. position 3000004 with 3 images lights dot 1.
            View dotView = ll_container.getChildAt(position % urls.size());
            if (dotView != null) {
                View  viewSec = dotView.findViewById(R.id.view_sec);
                View viewUnsec = dotView.findViewById(R.id.view_unsec);
                viewSec.setVisibility(VISIBLE);
                viewUnsec.setVisibility(GONE);
            }
            mLastPointPos = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Each message moves the pager one page on and schedules the next message 3000 ms later, so
     * one message keeps the loop alive until it is removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int current = view_pager.getCurrentItem();
            //设置轮播序列   循环一直增加
            view_pager.setCurrentItem(current + 1);
            //循环发送消息，轮播
            handler.sendEmptyMessageDelayed(0, 3000);

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-advance when the view returns to a window, but only once data with more
        // than one image has been set.
        if (view_pager != null && urls != null && urls.size() > 1) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no advance message runs after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public class MyPagerAdapter extends PagerAdapter {
        List<String> urls;
        private Context context;

        public MyPagerAdapter(List<String> urls, Context context) {
            this.urls = urls;
            this.context = context;
        }

        @Override
        public int getCount() {
            // With auto-scroll on, the count is Integer.MAX_VALUE to fake an endless loop; a null
            // or empty list gives 0 pages either way.
            if (isCanAutoScroll) {
                return urls != null && !urls.isEmpty() ? Integer.MAX_VALUE : 0;
            } else {
                return urls != null ? urls.size() : 0;
            }

        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page gets a fresh ImageView that destroyItem removes again, so only pages near
            // the current one exist at a time.
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载图片 用glide
            GlideUtils.loadRoundImg(context, iv, urls.get(position % urls.size()), R.mipmap.icon_default, R.mipmap.icon_default, 5);

            container.addView(iv);

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lickLisner != null) {
                        // Reports the image index, not the pager position, e.g. page 3000004 with
                        // 3 images reports 1.
                        lickLisner.viewPagerItemClick(position % urls.size());
                    }

                }
            });

            //当只有一张图的时候不用轮播
            if (urls.size() > 1) {
                // Pauses auto-advance while a finger is down and restarts it 1000 ms after
                // release; returning false leaves the event to the click listener and to the
                // pager's swipe handling.
                iv.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                handler.removeCallbacksAndMessages(null);
                                break;
                            case MotionEvent.ACTION_UP:
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 1000);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                //本来应该移除的handler消息，不然移动的时候handler消息还在发送，一直跳到下一张
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 3000);
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });
            }


            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Set by setDate and read by each page's click listener; when null, clicks are ignored.
     */
    private OnImageItemCLickLisner lickLisner;

    /*轮播图点击监听*/
    public interface OnImageItemCLickLisner {
        void viewPagerItemClick(int pos);
    }

    public void setImageVisibe() {
        // Needs a prior setDate, since iv_lunbo is only looked up when the layout is inflated
        // there.
        iv_lunbo.setVisibility(GONE);
    }

    /**
     * 获取密度
     * @param context
     * @return
     */
    public static float getDensity(Context context){
        // Returns the display's scale factor relative to 160 dpi, e.g. 2.0 on a 320 dpi screen,
        // for turning dp values into pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
}
