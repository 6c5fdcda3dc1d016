/*
 * A dialog that shares course, video, topic and other content to social platforms through the
 * Umeng ShareAction API. A caller first calls one of the share overloads. It stores the content
 * fields, builds shareLink from a base address plus an id, and starts a Glide load whose callback
 * later fills mBitmap with a compressed thumbnail. show() must come after share, because onCreate
 * reads isHavePosters and isHongBao to pick the layout. Tapping a platform icon requests storage
 * permission, then shares either the poster image or a UMWeb built from shareLink. A successful
 * share is recorded through CourseLogic, and for types 4 and 5 the reply may open a red-envelope
 * popup.
 */
package com.mivefen.student.widget.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.talent.model.TalentShareEvent;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.BitmapMergeUtils;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one pending share. Each share overload overwrites only the fields it assigns,
 * so fields it skips, such as flag or cId in some overloads, keep the values from an earlier call
 * on the same instance.
 */
public class ShareDialog extends Dialog {

    /**
     * Set by the type 7 overload, where a non-empty value is used as the thumbnail source. It is
     * also set by the String-link overload, where types 10 and 20 use it as the whole link and
     * type 14 appends it to a base address.
     */
    private String shareUrl;

    /**
     * Appended to the share link and sent with the share record in umShareListener. The
     * String-link overload does not assign it.
     */
    private long cId;

    /**
     * Becomes the title or the description depending on the type and on whether the platform is
     * SINA.
     */
    private String mTitle;

    /**
     * Used as the title for type 4, the description for type 5, and the HTML source of the
     * description for types 8, 9 and 11. For type 7 it goes into the fallback sentence when
     * shareDoc is empty.
     */
    private String brief;

    private String imageUrl;

    /**
     * HTML text that is turned into plain text with Html.fromHtml for most types' descriptions.
     * Type 20 uses it as is.
     */
    private String shareDoc;

    /**
     * Selects the link base in the share overloads, the title and description layout in the tap
     * handler, and the record code in umShareListener.
     */
    private int type;

    /**
     * Only read when type is 3: 1 picks the course base and record code "1", while 2 or 3 record
     * "3". Only the first overload assigns it.
     */
    private int flag;

    /**
     * initView fills this list, and the click handler looks up entries by adapter position, so
     * list order must match what the adapter shows.
     */
    private List<ShareIconBean> listIcons = new ArrayList<>();

    private ShareIconAdapter iconAdapter;

    private Activity mContext;

    RecyclerView rvShare;

    RelativeLayout llCancel;

    /**
     * Rebuilt on every poster share tap from sharePoster.
     */
    UMImage image;

    /**
     * Rebuilt on every non-poster tap, so text set by an earlier tap does not carry over.
     */
    UMWeb web;

    /**
     * Base address last chosen by a share overload. Branches that match no type leave it
     * unchanged.
     */
    private String url;

    /**
     * Empty until a share overload reaches a branch for its type. Otherwise it keeps the link from
     * the previous call.
     */
    private String shareLink = "";

    /**
     * Chooses the poster layout with centred gravity, and makes the tap handler share the poster
     * image instead of a web link.
     */
    private boolean isHavePosters;

    /**
     * Controls whether tvContent is shown. In the non-poster layout it also controls ivSharePic.
     */
    private boolean isHongBao;

    /**
     * Poster image address. It is displayed in ivSharePic and used as both the image and the
     * thumbnail of the shared UMImage.
     */
    private String sharePoster;
    ImageView ivSharePic;
    /**
     * Filled asynchronously by the Glide callbacks. It stays null when the image address is empty,
     * when loading fails, or until loading completes, and in each of those cases the tap handler
     * uses R.mipmap.push.
     */
    Bitmap mBitmap;
    TextView tvContent;
    /**
     * Created lazily on the first red-envelope reply with a non-zero price, then kept for the life
     * of the dialog.
     */
    private ShareRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;

    /**
     * Only this constructor stores mContext and creates mCourseLogic, which the share overloads,
     * initView, umShareListener and the popup code all read.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogTheme);
        // The cast throws ClassCastException unless the context is an Activity.
        this.mContext = (Activity) context;
        mCourseLogic = new CourseLogic(mContext);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * @param cId          课程、视频id
     * @param mTitle       课程、视频标题
     * @param imageUrl     课程、视频缩略图
     * @param shareDoc     课程、视频简介
     * @param brief        老师简介
     * @param type         1 课程  2 视频  3 训练营
     * @param flag         1 课程  其他 视频
     * @param isHavePosters 是否有海报
     * @param isHongBao 是否支持返红包
     */
    public void share(long cId, String mTitle, String imageUrl, String shareDoc, String brief,
                      int type, int flag, boolean isHavePosters, boolean isHongBao, String sharePoster) {
        this.mTitle = mTitle;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.shareDoc = shareDoc;
        this.brief = brief;
        this.type = type;
        this.flag = flag;
        this.isHavePosters = isHavePosters;
        this.isHongBao = isHongBao;
        this.sharePoster = sharePoster;

        // getId is called on the stored user without a null check. The id becomes the share_act
        // query value.
        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Type 1, or type 3 with flag 1, uses the course base. Type 2, or type 3 with any other
        // flag, uses the video base. Any other type leaves url as it was.
        if (type == 1 || (type == 3 && flag == 1)) {
            url = "https://weixin.sample-host.example/courseInfo/";
        } else if (type == 2 || (type == 3 && flag != 1)) {
            url = "https://weixin.sample-host.example/videoInfo/";
        }
        // Example: cId 42 and user id 7 give the base followed by "42?share_act=7".
        shareLink = url + cId + "?share_act=" + user.getId();

        // An empty address clears any thumbnail left from an earlier call, so the tap handler
        // falls back to R.mipmap.push.
        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
        } else {
            // The load is asynchronous. A tap before onResourceReady runs shares the fallback
            // thumbnail instead.
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Draws the play icon, decoded from R.mipmap.btn_video_play, onto the loaded
                    // image using the fixed size and position arguments shown.
                    Bitmap result = BitmapMergeUtils.mergeBitmap(bitmap, 200, 200,
                            BitmapFactory.decodeStream(mContext.getResources()
                                    .openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                    // ImageCompress shrinks the merged bitmap before it becomes the share
                    // thumbnail.
                    mBitmap = BitMapUtil.ImageCompress(result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Clearing mBitmap on failure makes the tap handler use the fallback
                    // thumbnail.
                    mBitmap = null;
                }
            });
        }
    }

    /**
     * Handles types 4 and 5 only. For any other type it stores the fields but leaves shareLink,
     * url and mBitmap as they were. It does not assign flag.
     */
    public void share(long cId, String mTitle, String imageUrl, String shareDoc, String brief,
                      int type, boolean isHavePosters, boolean isHongBao, String sharePoster) {
        this.mTitle = mTitle;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.shareDoc = shareDoc;
        this.brief = brief;
        this.type = type;
        this.isHavePosters = isHavePosters;
        this.isHongBao = isHongBao;
        this.sharePoster = sharePoster;

        UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Type 4 links include the current user id as share_act, the same way the first overload
        // does.
        if (type == 4) {
            url = "https://weixin.sample-host.example/doyenDetail/";
            shareLink = url + cId + "?share_act=" + user.getId();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Only the first entry of a comma-separated list is loaded; for example
                // "a.jpg,b.jpg" loads "a.jpg". This reassigns the parameter, so the field imageUrl
                // keeps the whole string.
                if (imageUrl.contains(",")) {
                    String[] split = imageUrl.split(",");
                    imageUrl = split[0];
                }
            } else {
                imageUrl = "";
            }

            if (TextUtils.isEmpty(imageUrl)) {
                mBitmap = null;
            } else {
                Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Reads the field shareDoc when the image arrives. If it is empty, the
                        // image is compressed plainly; otherwise the play icon is merged in first.
                        if (TextUtils.isEmpty(ShareDialog.this.shareDoc)) {
                            mBitmap = BitMapUtil.ImageCompress(bitmap);
                        } else {
                            Bitmap result = BitmapMergeUtils.mergeBitmap(bitmap, 200, 200,
                                    BitmapFactory.decodeStream(mContext.getResources()
                                            .openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                            mBitmap = BitMapUtil.ImageCompress(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mBitmap = null;
                    }
                });
            }
        } else if (type == 5) {
            // Type 5 links carry no user id, so no user lookup result is used here.
            url = "https://weixin.sample-host.example/conversation/";
            shareLink = url + cId;

            if (TextUtils.isEmpty(imageUrl)) {
                mBitmap = null;
            } else {
                Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Type 5 thumbnails get no play-icon overlay.
                        mBitmap = BitMapUtil.ImageCompress(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mBitmap = null;
                    }
                });
            }
        }
    }

    /**
     * @param type         7 老师的直播间分享
     */
    public void share(long cId, String mTitle, String imageUrl, String shareUrl, String shareDoc, String brief, int type,
                      boolean isHavePosters, String sharePoster) {
        // This overload does not assign isHongBao or flag, so both keep earlier values.
        this.mTitle = mTitle;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.shareDoc = shareDoc;
        this.brief = brief;
        this.type = type;
        this.shareUrl = shareUrl;
        this.isHavePosters = isHavePosters;
        this.sharePoster = sharePoster;
        // The live base is used whatever type is passed, and the link carries no user id.
        url = "https://weixin.sample-host.example/live/liveenroll/";
        shareLink = url + cId;

        // A non-empty shareUrl takes priority over imageUrl as the thumbnail source. Both paths
        // merge in the play icon.
        if (TextUtils.isEmpty(shareUrl)) {
            if (TextUtils.isEmpty(imageUrl)) {
                mBitmap = null;
            } else {
                Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Bitmap result = BitmapMergeUtils.mergeBitmap(bitmap, 200, 200,
                                BitmapFactory.decodeStream(mContext.getResources()
                                        .openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                        mBitmap = BitMapUtil.ImageCompress(result);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mBitmap = null;
                    }
                });
            }
        } else {
            // shareUrl is loaded directly, with no empty check, because this branch runs only when
            // it is non-empty.
            Glide.with(mContext).asBitmap().load(shareUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Bitmap result = BitmapMergeUtils.mergeBitmap(bitmap, 200, 200,
                            BitmapFactory.decodeStream(mContext.getResources()
                                    .openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                    mBitmap = BitMapUtil.ImageCompress(result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                }
            });
        }
    }

    /**
     * @param type         8 话题分享  9 话题直播  11 邀学
     */
    public void share(long cId, String mTitle, String imageUrl, String brief, int type,
                      boolean isHavePosters, String sharePoster) {
        this.mTitle = mTitle;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.brief = brief;
        this.type = type;
        this.isHavePosters = isHavePosters;
        this.sharePoster = sharePoster;

        // Types other than 8, 9 and 11 leave url and shareLink unchanged.
        if (type == 8) {
            url = "https://weixin.sample-host.example/shareTopic/";
            shareLink = url + cId;
        } else if (type == 9) {
            url = "https://weixin.sample-host.example/liveTopic/";
            shareLink = url + cId;
        } else if (type == 11) {
            url = "https://weixin.sample-host.example/youxueInfo/";
            shareLink = url + cId;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
        } else {
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Topic thumbnails are only compressed, with no play icon.
                    mBitmap = BitMapUtil.ImageCompress(bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                }
            });
        }
    }

    /**
     * @param type     10 广告位电子书分享  14 室内设计师审核通过  20 商品信息
     */
    public void share(String shareUrl, String mTitle, String imageUrl, String shareDoc, int type) {
        // Neither cId nor isHavePosters is assigned here, so both keep earlier values.
        this.mTitle = mTitle;
        this.imageUrl = imageUrl;
        this.shareDoc = shareDoc;
        this.type = type;
        this.shareUrl = shareUrl;

        // Types 10 and 20 share shareUrl as the whole link. Type 14 treats it as a path segment
        // after its base. Other types leave shareLink unchanged.
        if (type == 10) {
            shareLink = shareUrl;
        } else if (type == 14) {
            url = "https://weixin.sample-host.example/examAuthenEBook/";
            shareLink = url + shareUrl;
        } else if (type == 20) {
            shareLink = shareUrl;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
        } else {
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    mBitmap = BitMapUtil.ImageCompress(bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                }
            });
        }
    }

    public void share(long cId, String mTitle, String imageUrl, String shareDoc, int type) {
        this.mTitle = mTitle;
        this.imageUrl = imageUrl;
        this.shareDoc = shareDoc;
        this.type = type;
        this.cId = cId;
        // Type 12 uses a base on the api host, while types 13 and 15 use the weixin host. Any
        // other type leaves shareLink unchanged.
        if (type == 12) {
            url = "https://api.sample-host.example/api/common/jobDetail/";
            shareLink = url + cId;
        } else if (type == 13) {
            url = "https://weixin.sample-host.example/examAuthen/";
            shareLink = url + cId;
        } else if (type == 15) {
            url = "https://weixin.sample-host.example/zhuankeList/";
            shareLink = url + cId;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
        } else {
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    mBitmap = BitMapUtil.ImageCompress(bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                }
            });
        }
    }


    /**
     * Runs once, on the first show, so the layout reflects isHavePosters and isHongBao as they
     * stood then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The poster layout is shown centred and the plain layout at the bottom; setUpWindow
        // applies the matching gravity.
        if (isHavePosters) {
            setContentView(R.layout.layout_dialog_share_poster);
        } else {
            setContentView(R.layout.layout_dialog_share);
        }

        // All four views are used below without null checks, so each layout has to provide these
        // ids.
        rvShare = findViewById(R.id.rv_share);
        llCancel = findViewById(R.id.ll_cancel);
        ivSharePic = findViewById(R.id.share_pic);
        tvContent = findViewById(R.id.tv_content);

        // With a poster, the picture always shows the loaded sharePoster, and only the caption
        // follows isHongBao.
        if(isHavePosters){
            if(isHongBao){
                tvContent.setVisibility(View.VISIBLE);
            }else {
                tvContent.setVisibility(View.GONE);
            }
            GlideUtils.loadImg(mContext, ivSharePic, sharePoster, 0, 0);
            ivSharePic.setVisibility(View.VISIBLE);
            setUpWindow(Gravity.CENTER);
        }else {
            // Without a poster, the picture and the caption are shown or hidden together according
            // to isHongBao.
            if (isHongBao) {
                ivSharePic.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                ivSharePic.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
            }
            // Called after setContentView so the attributes apply to the window that now holds the
            // content.
            setUpWindow(Gravity.BOTTOM);
        }

        // Wires the icon grid; the cancel click below only dismisses when the dialog is still
        // showing.
        initView();
        llCancel.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    /**
     * Appends two entries and shows them in a two-column grid, so position 0 is WEIXIN and
     * position 1 is WEIXIN_CIRCLE.
     */
    private void initView() {
        listIcons.add(new ShareIconBean(R.drawable.icon_socialize_wechat, "微信", SHARE_MEDIA.WEIXIN));
        listIcons.add(new ShareIconBean(R.drawable.icon_socialize_wxcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvShare.setLayoutManager(layoutManager);

        iconAdapter = new ShareIconAdapter(mContext);
        rvShare.setAdapter(iconAdapter);
        iconAdapter.setItems(listIcons);
        iconAdapter.notifyDataSetChanged();

        // Every tap asks for the storage permission again before sharing, and the rest of the work
        // runs inside the permission callback.
        iconAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, int position) {

                // 6.0及以上系统需要动态申请存储权限
                RxPermissions permissions = new RxPermissions(mContext);
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The adapter position indexes listIcons directly, which relies on the
                            // list and the adapter holding the same order.
                            ShareIconBean shareIconBean = listIcons.get(position);
                            if (isHavePosters) {
                                // The poster path ignores shareLink, type and mBitmap, and shares
                                // only the poster image with the SCALE compress style.
                                image = new UMImage(mContext, sharePoster);
                                UMImage thumb = new UMImage(mContext, sharePoster);
                                image.setThumb(thumb);
                                image.compressStyle = UMImage.CompressStyle.SCALE;
                                switch (shareIconBean.getType()) {
                                    case WEIXIN:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(image)
                                                .setCallback(umShareListener).share();
                                        break;
                                    case WEIXIN_CIRCLE:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(image)
                                                .setCallback(umShareListener).share();
                                        break;
                                    case QQ:
                                        break;
                                    case SINA:
                                        break;
                                }
                            } else {
                                // The thumbnail uses mBitmap if the Glide load has already
                                // finished; otherwise it uses R.mipmap.push.
                                web = new UMWeb(shareLink);
                                if (mBitmap != null) {
                                    web.setThumb(new UMImage(mContext, mBitmap));
                                } else {
                                    web.setThumb(new UMImage(mContext, R.mipmap.push));
                                }

                                // For SINA the text is arranged differently from the other
                                // platforms. For example, type 4 puts brief in the description
                                // with an empty title there, and elsewhere uses brief as the title
                                // and mTitle in a fixed sentence.
                                if (type == 4) {
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(brief);
                                    } else {
                                        web.setTitle(brief);
                                        web.setDescription(mTitle + "发表了一条动态，快来围观！");
                                    }
                                } else if (type == 5) {
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle(brief);
                                        web.setDescription("#" + mTitle + "#");
                                    } else {
                                        web.setTitle("#" + mTitle + "#");
                                        web.setDescription(brief);
                                    }
                                } else if (type == 1 || type == 2 || type == 3) {
                                    String content = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        content = String.valueOf(Html.fromHtml(shareDoc));
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(content);
                                    }
                                } else if (type == 8 || type == 9 || type == 11) {
                                    String content = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    if (!TextUtils.isEmpty(brief)) {
                                        content = String.valueOf(Html.fromHtml(brief));
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(content);
                                    }
                                } else if (type == 7) {
                                    String content;
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        content = String.valueOf(Html.fromHtml(shareDoc));
                                    } else {
                                        content = brief + "老师的直播" + mTitle + "开启了，大家快来围观啊!";
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(content);
                                    }
                                } else if (type == 10) {
                                    String content = "我在这里发现了一些很有意思的内容，你也一起来看吧！";
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        content = String.valueOf(Html.fromHtml(shareDoc));
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(content);
                                    }
                                } else if (type == 12 || type == 13 || type == 15 || type == 14) {
                                    String content = "";
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        content = String.valueOf(Html.fromHtml(shareDoc));
                                    } else if (type == 13) {
                                        content = "我正在申请室内设计师资格认证，你也来看看吧。";
                                    } else if (type == 15) {
                                        content = "设计师精品推荐，赶紧打开链接购买吧！";
                                    } else if (type == 12) {
                                        content = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    } else if (type == 14) {
                                        content = "我已经获得室内设计师资格认证，你也来看看吧。";
                                    }

                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle(String.valueOf(content));
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(String.valueOf(content));
                                    }
                                } else if (type == 20) {
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(shareDoc);
                                    }
                                }

                                // Each case sends the same UMWeb to the platform of the tapped
                                // entry, with umShareListener receiving the outcome.
                                switch (shareIconBean.getType()) {
                                    case WEIXIN:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(web)
                                                .setCallback(umShareListener).share();
                                        break;
                                    case WEIXIN_CIRCLE:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(umShareListener).share();
                                        break;
                                    case QQ:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .withMedia(web)
                                                .setCallback(umShareListener).share();
                                        break;
                                    case SINA:
                                        new ShareAction(mContext)
                                                .setPlatform(SHARE_MEDIA.SINA)
                                                .withMedia(web)
                                                .setCallback(umShareListener).share();
                                        break;
                                }
                            }
                            // The dialog closes once a share has been started. On refusal it stays
                            // open and the settings prompt appears instead.
                            if (isShowing()) {
                                dismiss();
                            }
                        } else {
                            // The message tells the user the storage permission is disabled and
                            // gives the path to enable it. showMessageBox offers a button that
                            // opens the app settings.
                            String content = "手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)";
                            showMessageBox(content);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    /**
     * Created by the first constructor and used by umShareListener to send share records.
     */
    CourseLogic mCourseLogic;

    /**
     * Callbacks from the Umeng share. Only onResult sends a record; errors only show a toast, and
     * cancels are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d("onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d("onResult");

            // Maps type to a record code. For example, type 2 sends "3", type 3 sends "1" for flag
            // 1 and "3" for flags 2 and 3, and type 20 sends "1". Types 4 and 5 call
            // sharehistory2, whose RedInfo reply goes to mResponseListener.
            if (type == 1) {
                mCourseLogic.sharehistory("1", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 2) {
                mCourseLogic.sharehistory("3", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 3) {
                if (flag == 1) {
                    mCourseLogic.sharehistory("1", cId, share_media.toString(), mObjectResponseListener);
                } else if (flag == 2) {
                    mCourseLogic.sharehistory("3", cId, share_media.toString(), mObjectResponseListener);
                } else if (flag == 3) {
                    mCourseLogic.sharehistory("3", cId, share_media.toString(), mObjectResponseListener);
                }
            } else if (type == 4) {
                mCourseLogic.sharehistory2("4", cId, share_media.toString(), mResponseListener);
            } else if (type == 5) {
                mCourseLogic.sharehistory2("10", cId, share_media.toString(), mResponseListener);
            } else if (type == 8) {
                mCourseLogic.sharehistory("5", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 9) {
                mCourseLogic.sharehistory("6", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 7) {
                mCourseLogic.sharehistory("2", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 10) {
                mCourseLogic.sharehistory("7", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 11) {
                mCourseLogic.sharehistory("11", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 12) {
                mCourseLogic.sharehistory("12", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 13) {
                mCourseLogic.sharehistory("13", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 14) {
                mCourseLogic.sharehistory("14", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 15) {
                mCourseLogic.sharehistory("15", cId, share_media.toString(), mObjectResponseListener);
            } else if (type == 20) {
                mCourseLogic.sharehistory("1", cId, share_media.toString(), mObjectResponseListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.d("onError");
            // Uses a long toast so the failure message stays visible after the share screen
            // returns.
            ToastCompat.show(mContext, "分享失败", Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.d("onCancel");
        }
    };

    /**
     * Receives share-record replies for types 4 and 5, and may open a red-envelope popup when the
     * reply carries a price.
     */
    ResponseListener<RedInfo> mResponseListener = new ResponseListener<RedInfo>() {
        @Override
        public void onStart() {
            super.onStart();

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int totalSize, RedInfo data) {
            super.onSuccess(totalSize, data);

            // A null reply, or a price of 0, does nothing.
            if (data == null)
                return;

            if (data.getPrice() != 0) {
                // The popup and events appear 2000 ms after the reply. type is read when the
                // runnable runs, not when the reply arrives.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The popup is built and shown only when none exists yet. Later replies
                        // with a price skip the popup and only post the events below.
                        if (mRedEnvelopesPopupwindow == null) {
                            mRedEnvelopesPopupwindow = new ShareRedEnvelopesPopupwindow(mContext, data.getPrice());
                            mRedEnvelopesPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                            mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            // Here the context must be a BaseActivity, because getRootView
                            // supplies the anchor for the popup.
                            BaseActivity activity = (BaseActivity) mContext;
                            if (activity != null) {
                                RelativeLayout rootView = activity.getRootView();
                                if (rootView != null) {
                                    // Posting to the root view defers showing the popup to that
                                    // view's message queue instead of showing it inside the timer
                                    // callback.
                                    rootView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRedEnvelopesPopupwindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                                            // Dims the activity window behind the popup.
                                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                        }
                                    });
                                }
                            }

                        }

                        if (type == 1) {
                            EventBus.getDefault().post(new OperateShareEvent());
                        } else if (type == 4) {
                            EventBus.getDefault().post(new TalentShareEvent());
                        }
                    }
                }, 2000);
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    /**
     * Share records sent with this listener need no handling beyond the base class behaviour.
     */
    ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalSize, Object data) {
            super.onSuccess(totalSize, data);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    /**
     * A confirm box for a refused storage permission. Cancel closes it, and confirm opens this
     * app's system settings page.
     */
    private void showMessageBox(String content) {
        MessageBox.Builder builder = new MessageBox.Builder(mContext);
        builder.setMessage(content);
        builder.setNegativeButton(mContext.getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(mContext.getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                try {
                    // The package: URI targets this app's own details page in the system settings.
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // NEW_TASK lets the settings page start as a separate task from this context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Stretches the dialog to full width with wrap-content height and applies the given gravity.
     * getWindow is called without a null check, which holds inside onCreate.
     */
    private void setUpWindow(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
