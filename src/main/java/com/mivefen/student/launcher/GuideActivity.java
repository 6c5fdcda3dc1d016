/*
 * Shows a three-page swipeable guide. When online it asks the server for pictures matched to a
 * screen-width bucket; otherwise it uses bundled images. initView picks displayType and either
 * calls GudiePictureLogic with callBack or builds the pager at once. Either path feeds three
 * SimpleDraweeViews from initImageViews into a GuideViewPagerAdapter and binds the circle
 * indicator. onPageSelected shows the enter button only on the last page. Tapping that button
 * opens MainActivity and stores isShowGuide, which StartUpActivity reads to skip the guide later.
 */
package com.mivefen.student.launcher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.launcher.adapter.GuideViewPagerAdapter;
import com.mivefen.student.launcher.logic.GudiePictureLogic;
import com.mivefen.student.launcher.model.GuidePicture;
import com.mivefen.student.utils.DisplayInfoUtils;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.indicator)
    private CirclePageIndicator mCirclePageIndicator;

    @ViewInject(R.id.btn_inapp)
    private TextView tvButton;

    private int displayType;

    private GudiePictureLogic gudiePictureLogic;

    private List<GuidePicture> mGuidePictures;


    @Override
    public void initView() {
        // Registers this activity so page changes reach onPageSelected, which toggles the enter
        // button.
        mViewPager.addOnPageChangeListener(this);
        gudiePictureLogic = new GudiePictureLogic(this);

        // Hidden at start because page 0 is shown first; onPageSelected reveals it only at
        // position 2.
        tvButton.setVisibility(View.GONE);
        int whith = DisplayInfoUtils.getWidth(this);
        // Picks a screen-width bucket for the request. For example, a width of 720 fails the first
        // two tests and lands in [720, 1080), so displayType is 3.
        if (whith < 540) {
            displayType = 1;//<540
        } else if (whith >= 540 && whith < 720) {//[540,720)
            displayType = 2;
        } else if (whith >= 720 && whith < 1080) {//[720, 1080)
            displayType = 3;
        } else {//>=1080
            displayType = 4;
        }

        // Online, the pager is built later in callBack; offline, the bundled images are shown
        // right away with the same adapter, margin and indicator setup.
        if (isNetworkConnected()) {
            gudiePictureLogic.getGuidePicture(2, displayType, callBack);
        } else {

            mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
            mViewPager.setPageMargin(5);
            mCirclePageIndicator.setViewPager(mViewPager);
        }
    }

    /**
     * Both callbacks rebuild the pager the same way and differ only in the image source passed to
     * initImageViews.
     */
    private ResponseListener<List<GuidePicture>> callBack = new ResponseListener<List<GuidePicture>>() {

        @Override
        public void onFailed(String errorMsg) {
            // onDestroy sets mViewPager to null, so a response arriving after the activity is
            // destroyed is dropped here.
            if (mViewPager != null) {
                mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
                mViewPager.setPageMargin(5);
                mCirclePageIndicator.setViewPager(mViewPager);
            }
        }

        @Override
        public void onSuccess(int code, List<GuidePicture> guidePictures) {
            if (mViewPager == null) {
                return;
            }
            // A null list or one with fewer than three pictures falls back to the bundled images.
            if (guidePictures != null && guidePictures.size() >= 3) {
                // Must be stored before initImageViews(false), which reads pictures 0 to 2 from
                // this field.
                mGuidePictures = guidePictures;
                mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(false)));
                mViewPager.setPageMargin(5);
                mCirclePageIndicator.setViewPager(mViewPager);
            } else {
                mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
                mViewPager.setPageMargin(5);
                mCirclePageIndicator.setViewPager(mViewPager);
            }
        }

    };


    /**
     * Always builds exactly three pages, so the server list must hold at least three pictures when
     * useBundledImages is false, or get(i) throws.
     */
    private List<SimpleDraweeView> initImageViews(Boolean useBundledImages) {
        // Each view is created from the context read through this SoftReference, while the loader
        // calls below receive the activity directly.
        SoftReference<Context> mSoftReferenceActivity = new SoftReference<Context>(this);
        List<SimpleDraweeView> listItems = new ArrayList<SimpleDraweeView>();
        int resourcId = 0;

        SimpleDraweeView mSdvSplash;
        for (int i = 0; i < 3; i++) {
            mSdvSplash = new SimpleDraweeView(mSoftReferenceActivity.get());
            mSdvSplash.setScaleType(ImageView.ScaleType.FIT_XY);
            mSdvSplash.setLayoutParams(new ViewPager.LayoutParams());
            if (useBundledImages) {
                if (0 == i) {
                    // Bundled images are chosen by page index, so page order follows the three
                    // mipmap resources.
                    resourcId = R.mipmap.guide_new_1;
                } else if (1 == i) {
                    resourcId = R.mipmap.guide_new_2;
                } else if (2 == i) {
                    resourcId = R.mipmap.guide_new_3;
                }
                // The bundled image is loaded through a URI string built from the resource id.
                FrescoImagetUtil.imageViewLoaderGuide(mSdvSplash, "res:// /" + resourcId, GuideActivity.this);
            } else {
                // The server picture at the same index fills page i, so pictures after the third
                // are never shown.
                FrescoImagetUtil.imageViewLoaderGuide(mSdvSplash, mGuidePictures.get(i).picurl, GuideActivity.this);
            }

            listItems.add(mSdvSplash);
            mSdvSplash = null;
        }

        return listItems;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 is the last of the three pages, the only one where the enter button is
        // visible.
        if (2 == position) {
            tvButton.setVisibility(View.VISIBLE);
        } else {
            tvButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_guide;
    }


    @OnClick(R.id.btn_inapp)
    public void inapp(View v) {
        // Storing isShowGuide as true makes StartUpActivity route past this guide on later
        // launches.
        startActivity(new Intent(GuideActivity.this,
                MainActivity.class));
        SharedPreferencesUtil.newInstance(GuideActivity.this).putBoolean(
                "isShowGuide", true);
        finish();
    }

    @Override
    protected int getStatusBarBackgroudDrawable() {
        return android.R.color.transparent;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Fields are nulled and the picture list cleared; callBack's null check on mViewPager depends
     * on this reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager = null;
        mCirclePageIndicator = null;
        tvButton = null;
        gudiePictureLogic = null;
        callBack = null;
        if(mGuidePictures!=null){
            mGuidePictures.clear();
        }
        mGuidePictures = null;
    }
}
