/*
 * Shows a full-screen pager over the image URLs passed in the intent, starting at the requested
 * page, with an "n/total" indicator. Each page is a Fresco SimpleDraweeView that fits its image
 * inside the page. Tapping any image finishes the activity.
 */
package com.mivefen.student.utils;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片浏览: pages through the "imgUrls" pictures, starting at "pagerPosition"; a tap closes it.
 */
public class ImageActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndicator;
    /**
     * Never null once initView has run; the adapter and showIndicator both read it.
     */
    private ArrayList<String> mImgUrls;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_image;
    }

    @Override
    protected boolean isEnbleStatus() {
        return false;
    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_image);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
        mImgUrls = getIntent().getStringArrayListExtra("imgUrls");
        // A missing extra becomes an empty list, so the pager has no pages and the indicator stays
        // blank.
        if (mImgUrls == null) {
            mImgUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("pagerPosition", 0);
        // An out-of-range start falls back to 0; for example, pagerPosition 5 with 3 URLs opens
        // the first image.
        if (position < 0 || position >= mImgUrls.size()) {
            position = 0;
        }
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mViewPager.setCurrentItem(position);
        // Set directly, because no page-change event fires when the start page is already the
        // current one, as with page 0.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Pages are shown 1-based; for example, position 2 of 5 images shows "3/5".
        mTvIndicator.setText(mImgUrls.isEmpty() ? "" : (position + 1) + "/" + mImgUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
            imageView.setImageURI(mImgUrls.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view must be added to the container here, and destroyItem removes it again.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
