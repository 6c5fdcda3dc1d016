/*
 * Shows the exam information image and the exam deadline taken from the host
 * CertificateTestActivity's YouXueBeanBean, and sets neither when the host has no bean. Glide
 * loads the bean's intro URL as a bitmap, bypasses the memory cache and applies
 * GlideRoundTransform, and the finished bitmap is placed in the image view. The text view shows
 * the exam time formatted as month and day with a suffix. setBitmapToImg holds a separate path
 * that rebuilds a tall bitmap from horizontal strips.
 */
package com.mivefen.student.home.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.view.GlideRoundTransform;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TestTimeFragment extends BaseFragment{
    private CertificateTestActivity activity;

    @ViewInject(R.id.scroll_view)NestedScrollView scroll_view;
    @ViewInject(R.id.scale_image_view)
    private ImageView scaleTeacherInfo;
    private YouXueBeanBean youxueBean;
    @ViewInject(R.id.tv_time)TextView tv_time;

    @Override
    public void initFragmentView(View view) {
        activity = (CertificateTestActivity) getActivity();
        youxueBean = activity.getYouxueBean();
        if (youxueBean!=null){
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .transform(new GlideRoundTransform(activity, 0));

            Glide.with(getActivity())
                    .asBitmap()
                    .load(youxueBean.getIntroUrl())
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            scaleTeacherInfo.setImageBitmap(resource);
                        }
                    });

            tv_time.setText(DateUtil.formatDateToString(youxueBean.getExamTime(),"MM月dd日")+"前");
        }

    }


    /**
     * Re-encodes the bitmap as PNG in memory so BitmapRegionDecoder can read it. It then decodes
     * the image in strips at most 3000 pixels tall, draws them top to bottom onto a new full-size
     * ARGB_8888 bitmap and shows that bitmap. An IOException from creating the decoder is printed,
     * and the view is left unchanged.
     */
    private void setBitmapToImg(Bitmap resource) {
        try {
            //将图传入输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            //获取解码器
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, true);
            //获得InputStream中图片的宽高
            int imageWidth = decoder.getWidth();
            int imageHeight = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            //定义每个碎片的高度
            int heightMax = 3000;
            //得到碎片的数量
            int count = imageHeight / heightMax;
            //得到最后一个碎片的高度
            int lastCount = imageHeight % heightMax;
            //定义一个集合存放碎片
            List<Bitmap> mBitmapList = new ArrayList<>();
            //图片高度不足一个碎片时不进行分割
            if (count == 0) {
                mBitmapList.add(resource);
            } else {
                //设置显示的区域
                Rect rect = new Rect();
                //进行分割
                for (int i = 0; i < count; i++) {
                    rect.set(0, i * heightMax, imageWidth, (i + 1) * heightMax);
                    Bitmap bm = decoder.decodeRegion(rect, options);
                    mBitmapList.add(bm);
                }
                //最后一个碎片
                if (lastCount > 0) {
                    rect.set(0, count * heightMax, imageWidth, count * heightMax + lastCount);
                    Bitmap bm = decoder.decodeRegion(rect, options);
                    mBitmapList.add(bm);
                }
            }

            //创建同等大小的Bitmap
            Bitmap resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            int hcount = 0;
            //拼接图片
            for (int i = 0; i < mBitmapList.size(); i++) {
                Bitmap bmp = mBitmapList.get(i);
                // hcount accumulates strip heights, so each strip is drawn directly below the
                // previous one. Each strip is recycled right after drawing, including the
                // passed-in bitmap when it was added whole, so the caller must not use it
                // afterwards.
                canvas.drawBitmap(bmp, 0, hcount, paint);
                hcount += bmp.getHeight();
                bmp.recycle();
            }
            scaleTeacherInfo.setImageBitmap(resultBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_test_time;
    }
}
