/*
 * Loads images into Fresco SimpleDraweeView widgets, each loader method picking a decode size and
 * a style code for one kind of screen. Every loader funnels into the six-argument imageViewLoader.
 * That method builds an ImageRequest, resized unless the width is 0, then sets the border,
 * rounding, placeholder and failure image on the view's hierarchy according to the code. Last, it
 * installs a controller that reuses the view's existing one when present. getActivityFromView is
 * separate: it walks a view's context chain to find its Activity.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mivefen.student.R;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;

/**
 * fresco 图片加载器
 */

public final class FrescoImagetUtil {

    /**
     * Style codes compared in imageViewLoader; the literal codes 0 and 10 are also handled there,
     * and any other code leaves the hierarchy untouched.
     */
    private static final int LIST = 1;
    private static int ADTOP = 2;
    private static int ADBOTTOM = 3;
    private static int TOPIC = 4;
    private static int AVATAR = 5;
    private static int GUIDE = 6;
    private static int SEARCH = 7;
    private static int MATERIAL = 8;
    private static int PRESENT = 9;

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null for a null view,
     * or when the chain reaches a context that is neither an Activity nor a wrapper.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
        }
        return null;
    }

    public static void imageViewLoaderTopic(SimpleDraweeView mImageView, String uri) {
        // 480 by 160 is the decode size handed to ResizeOptions, not the on-screen size.
        imageViewLoader(mImageView, uri, 480, 160, TOPIC);
    }

    public static void imageViewLoaderAdBottom(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 500, 200, ADBOTTOM);
    }

    public static void imageViewLoaderAdTop(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 480, 270, ADTOP);
    }

    public static void imageViewLoaderList(SimpleDraweeView mImageView, String uri) {
        // Same size as the ad-top and grid loaders; the code alone decides the border and
        // placeholder.
        imageViewLoader(mImageView, uri, 480, 270, LIST);
    }
    public static void imageViewLoaderList2(SimpleDraweeView mImageView, String uri) {
        // Differs from imageViewLoaderList only in using the TOPIC style, which adds 5dp rounded
        // corners and the second default image.
        imageViewLoader(mImageView, uri, 480, 270, TOPIC);
    }

    public static void imageViewLoaderList(SimpleDraweeView mImageView, String uri, boolean isExam) {
        // isExam only matters for the LIST and ADBOTTOM styles, where it turns the 1px border red.
        imageViewLoader(mImageView, uri, 480, 270, LIST, isExam);
    }

    public static void imageViewLoaderAvatar(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 100, 100, AVATAR);
    }
    public static void imageViewLoadPresent(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 100, 100, PRESENT);
    }

    public static void imageViewLoaderSearch(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 80, 80, SEARCH);
    }

    public static void imageViewLoaderDefault(SimpleDraweeView mImageView, String uri) {
        // Code 0 only sets the default placeholder and failure image, with no border or rounding
        // change.
        imageViewLoader(mImageView, uri, 480, 270, 0);
    }

    public static void imageViewLoaderGuide(SimpleDraweeView mImageView, String uri, Activity activity) {
        // The screen size from getNormalWH is used as the decode size: index 0 is the width and
        // index 1 the height.
        imageViewLoader(mImageView, uri, PolyvScreenUtils.getNormalWH(activity)[0], PolyvScreenUtils.getNormalWH(activity)[1], GUIDE);
    }

    public static void imageViewLoaderGrid(SimpleDraweeView mImageView, String uri) {
        imageViewLoader(mImageView, uri, 480, 270, MATERIAL);
    }

    /**
     * SimpleDraweeView 图片加载
     *
     * @param mImageView 加载图片控件
     * @param uri        图片地址
     * @param imgWidth   图片显示的宽
     * @param imgHigh    图片显示的高
     * @param type       (0:其他，1:列表，2：广告顶部，3:广告底部，4:题集，5:头像，6:引导页，7:搜索结果)
     */
    public static void imageViewLoader(SimpleDraweeView mImageView, String uri, int imgWidth, int imgHigh, int type, boolean isExam) {
        // Null or empty input becomes "", so Uri.parse never receives null.
        if (TextUtils.isEmpty(uri)) {
            uri = "";
        }
        Uri uris = Uri.parse(uri);
        ImageRequest imageRequest;
        // Only the width is checked: a width of 0 decodes at full size whatever height is passed.
        if (imgWidth != 0) {
            ResizeOptions resizeOptions = new ResizeOptions(imgWidth, imgHigh);
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uris).setResizeOptions(resizeOptions).build();

        } else {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uris).build();
        }

        // Settings are written onto the view's own hierarchy, so a later call on the same view
        // with a code that changes nothing, such as GUIDE, keeps what an earlier call set.
        if (type == ADBOTTOM || type == LIST) {
            // The existing params object is edited and then set back so the hierarchy applies the
            // new border.
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            if (isExam){
                roundingParams.setBorder(mImageView.getContext().getResources().getColor(R.color.color_red),1);
            }else{
                roundingParams.setBorder(mImageView.getContext().getResources().getColor(R.color.color_photo_border),1);
            }
            mImageView.getHierarchy().setRoundingParams(roundingParams);
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        } else if (type == TOPIC) {
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(mImageView.getContext().getResources().getColor(R.color.color_photo_border), 1);
            // dip2px turns 5dp into pixels for the current screen density before it is used as the
            // corner radius.
            roundingParams.setCornersRadius(DensityUtil.dip2px(mImageView.getContext(), 5));
            mImageView.getHierarchy().setRoundingParams(roundingParams);
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default2));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default2));
        } else if (type == AVATAR) {
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            roundingParams.setBorder(mImageView.getContext().getResources().getColor(R.color.color_photo_border), 1);
            // Circle rounding keeps the 1px border around the round avatar.
            roundingParams.setRoundAsCircle(true);
            mImageView.getHierarchy().setRoundingParams(roundingParams);
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        } else if (type == SEARCH) {
            // Search results change only the placeholder and failure image; rounding and border
            // stay as they were.
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        } else if (type == GUIDE) {

        }else if (type == MATERIAL) {
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            roundingParams.setCornersRadius(DensityUtil.dip2px(mImageView.getContext(),3));
            mImageView.getHierarchy().setRoundingParams(roundingParams);
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        }else if (type == PRESENT) {
            // The params are read and written back unchanged.
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            mImageView.getHierarchy().setRoundingParams(roundingParams);
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_not_login_avatar));
        }else if (type == 0) {
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        } else if (type == 10) {
            RoundingParams roundingParams = mImageView.getHierarchy().getRoundingParams();
            // Radii are given in the order top-left, top-right, bottom-right, bottom-left, so the
            // corners alternate between 20dp and 5dp.
            roundingParams.setCornersRadii(DensityUtil.dip2px(mImageView.getContext(), 20),
                    DensityUtil.dip2px(mImageView.getContext(), 5),
                    DensityUtil.dip2px(mImageView.getContext(), 20),
                    DensityUtil.dip2px(mImageView.getContext(), 5));
            mImageView.getHierarchy().setPlaceholderImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
            mImageView.getHierarchy().setFailureImage(mImageView.getContext().getResources().getDrawable(R.mipmap.icon_default));
        }

        // Passing the current controller as the old one lets Fresco reuse it rather than allocate
        // a fresh one for a recycled view.
        if (mImageView.getController() != null) {
            mImageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uris)
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setOldController(mImageView.getController())
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            mImageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uris)
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .build());
        }
    }

    /**
     * Defaults isExam to false, giving LIST and ADBOTTOM images the normal photo border.
     */
    public static void imageViewLoader(SimpleDraweeView mImageView, String uri, int imgWidth, int imgHigh, int type) {
        imageViewLoader(mImageView, uri, imgWidth, imgHigh, type, false);
    }


}
