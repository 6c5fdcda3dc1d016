/*
 * Builds and shows a share sheet that posts either a web link card or a poster image to the WEIXIN
 * and WEIXIN_CIRCLE targets through the Umeng share API. A caller constructs the dialog with an
 * Activity, calls one of the share overloads, and then shows the dialog. Each overload stores the
 * content fields, builds shareLink from a fixed base URL and the id, and starts an asynchronous
 * Glide load that fills mBitmap with a thumbnail. onCreate reads the stored fields to pick a
 * layout and set up the icon grid. A tap requests storage permission, then builds the share media
 * from the shared state. After a successful share, the listener reports a share record through
 * CourseLogic.
 */
package com.mivefen.student.widget.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.BitMapUtil;
import com.mivefen.student.utils.BitmapMergeUtils;
import com.mivefen.student.utils.StringUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ShareCourseDialog extends Dialog {

    /**
     * Holds the context cast to Activity; Glide, RxPermissions, ShareAction, the resources and the
     * settings intent all use it.
     */
    private Activity mContext;
    UMWeb web;
    UMImage image;
    ImageView ivSharePic;

    /**
     * Icon entries for the grid, filled in initView; a tapped position indexes into this list to
     * find the share target.
     */
    private List<ShareIconBean> listIcons = new ArrayList<ShareIconBean>();
    RecyclerView rvShare;
    RelativeLayout llCancel;
    TextView tvContent;
    private String mTitle;
    private String imageUrl;
    /**
     * Set only by the first share overload, from its isCourse argument; onResult reads it for type
     * 3 to choose the record category, and it stays 0 when the other overloads are used.
     */
    private int flag;
    /**
     * Id of the course, live session or topic; it is appended to the base URL to form shareLink
     * and sent with the share record.
     */
    private long cId;
    private int type;  //1.传进来单个课程    2.回放    3.群组封面课程 8.话题 9.直播间话题
    private String shareDoc;

    private RecyclerViewAdapter iconAdapter;

    /**
     * Full link shared as the UMWeb target, built by each overload as the base url plus cId, and
     * for retail shares plus the user id.
     */
    private String shareLink = "";
    /**
     * Base URL picked from type by the share overload that was called; it keeps its previous value
     * when no branch matches.
     */
    private String url;

    private String brief;
    /**
     * Switches between poster mode and link mode: it picks the layout, window gravity, icon set
     * and adapter, and whether a UMImage of sharePoster or a UMWeb link is shared.
     */
    private boolean isHavePosters;
    private String sharePoster;
    TextView tc_title;
    TextView tv_price;
    TextView tv_commission;
    LinearLayout ll_course_pic;
    /**
     * 1 marks a retail share: the link carries the user id and the dialog shows the commission
     * panel; any other value gives the plain layout.
     */
    private int isRetail;
    /**
     * Commission percentage used with price in onCreate; for example, price 200 with retailRate 15
     * shows a commission of 30.
     */
    private int retailRate;
    private int price;
    private String picUrl;

    /**
     * Assigns mContext and mCourseLogic, which the share overloads, onCreate and the share
     * listener read. The context is cast to Activity, so a non-Activity context throws
     * ClassCastException here.
     */
    public ShareCourseDialog(@NonNull Context context) {
        super(context, R.style.MyDialogTheme);
        this.mContext = (Activity) context;
        mCourseLogic = new CourseLogic(mContext);
    }

    public ShareCourseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ShareCourseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Handles course and replay shares, types 1, 2 and 3, where isCourse decides between the
     * course and video base URL for type 3. It reads the logged-in user from the local database to
     * build the link. For example, with cId 42 and user id 7, a retail share gives base + "42/7"
     * and a non-retail share gives base + "42?share_act=7".
     */
    public void share(long cId, String title, String imageUrl, String doc, String brief, int type, int isCourse,
                      boolean isHavePosters, String sharePoster, int isRetail, int retailRate, int price, String picUrl) {
        this.mTitle = title;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.shareDoc = doc;
        this.brief = brief;
        this.type = type;
        this.flag = isCourse;
        this.isHavePosters = isHavePosters;
        this.sharePoster = sharePoster;
        this.isRetail = isRetail;
        this.retailRate = retailRate;
        this.price = price;
        this.picUrl = picUrl;
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

        // Type 1, or type 3 with isCourse 1, uses the course path; type 2, or type 3 with any
        // other isCourse, uses the video path.
        if (type == 1 || (type == 3 && isCourse == 1)) {
            url = "https://weixin.course-share.example/courseInfo/";
        } else if (type == 2 || (type == 3 && isCourse != 1)) {
            url = "https://weixin.course-share.example/videoInfo/";
        }

        if (isRetail == 1) {
            shareLink = url + cId + "/" + userInfo.getId();
        } else {
            shareLink = url + cId + "?share_act=" + userInfo.getId();
        }

        // With no image URL, mBitmap is cleared so the share falls back to the bundled push icon
        // as the thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
        } else {
            // The load is asynchronous, so mBitmap is only filled once Glide delivers. A tap that
            // comes before that, or after a failed load, shares the fallback thumbnail.
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Draws the play-button bitmap from raw resources onto the loaded image with
                    // BitmapMergeUtils' fixed size arguments, then compresses the result for use
                    // as the thumbnail.
                    Bitmap btMap = BitmapMergeUtils.mergeBitmap(resource, 200, 200, BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                    mBitmap = BitMapUtil.ImageCompress(btMap);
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
     * Handles live-session shares, using the live enroll base URL. A non-empty shareUrl is
     * preferred over imageUrl as the thumbnail source, and both sources get the play-icon overlay.
     * Only the retail branch reads the user from the database.
     */
    public void share(long cId, String title, String imageUrl, String shareUrl, String doc, String brief, int type, boolean isHavePosters
            , String sharePoster, int isRetail, int retailRate, int price, String picUrl) {
        this.mTitle = title;
        this.cId = cId;
        this.imageUrl = imageUrl;
        this.shareDoc = doc;
        this.brief = brief;
        this.type = type;
        // Stored only by this overload; the thumbnail choice below reads it.
        this.shareUrl = shareUrl;
        this.isHavePosters = isHavePosters;
        this.sharePoster = sharePoster;
        this.isRetail = isRetail;
        this.retailRate = retailRate;
        this.price = price;
        this.picUrl = picUrl;
        url = "https://weixin.course-share.example/live/liveenroll/";
        if (isRetail == 1) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            shareLink = url + cId + "/" + userInfo.getId();
        } else {
            shareLink = url + cId;
        }
        // Tries the thumbnail sources in order: shareUrl first, then imageUrl, and with neither,
        // mBitmap is cleared.
        if (TextUtils.isEmpty(shareUrl)) {
            if (TextUtils.isEmpty(imageUrl)) {
                mBitmap = null;
            } else {
                Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap btMap = BitmapMergeUtils.mergeBitmap(resource, 200, 200, BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                        mBitmap = BitMapUtil.ImageCompress(btMap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mBitmap = null;
                    }


                });
            }

        } else {
            Glide.with(mContext).asBitmap().load(shareUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap btMap = BitmapMergeUtils.mergeBitmap(resource, 200, 200, BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.mipmap.btn_video_play)), 60, 60, 80, 80);
                    mBitmap = BitMapUtil.ImageCompress(btMap);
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
     * @param topicId    分享话题id
     * @param shareTitle 话题标题
     * @topicUrl 分享图片连接
     */
    public void share(long topicId, String shareTitle, String topicUrl, String brief, int type, boolean isHavePosters
            , String sharePoster, int isRetail, int retailRate, int price, String picUrl) {
        // Handles topic shares, types 8 and 9, and type 11. The brief argument later becomes the
        // link description. The thumbnail is only compressed, with no play-icon overlay, because
        // these are not video content.
        this.mTitle = shareTitle;
        this.cId = topicId;
        this.imageUrl = topicUrl;
        this.brief = brief;
        this.type = type;
        this.isHavePosters = isHavePosters;
        this.sharePoster = sharePoster;
        this.isRetail = isRetail;
        this.retailRate = retailRate;
        this.price = price;
        this.picUrl = picUrl;
        // Each of types 8, 9 and 11 gets its own base path; any other type leaves url unchanged
        // from before.
        if (type == 8) {
            url = "https://weixin.course-share.example/shareTopic/";
        } else if (type == 9) {
            url = "https://weixin.course-share.example/liveTopic/";
        } else if (type == 11) {   //11 优学掌柜 战略分享
            url = "https://weixin.course-share.example/youxueInfo/";
        }

        if (isRetail == 1) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            shareLink = url + cId + "/" + userInfo.getId();
        } else {
            shareLink = url + cId;
        }

        if (TextUtils.isEmpty(topicUrl)) {
            mBitmap = null;
        } else {
            Glide.with(mContext).asBitmap().load(topicUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Compresses the loaded image directly, unlike the course overloads, which
                    // first merge in the play icon.
                    mBitmap = BitMapUtil.ImageCompress(resource);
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
     * @param topicId    分享话题id
     * @param shareTitle 话题标题
     * @shareDoc 分享内容
     * @topicUrl 分享图片连接
     */
    public void share(long topicId, String shareTitle, String topicUrl, String shareDoc, int type, int isRetail, int retailRate, int price, String picUrl) {
        // Handles types 12 to 15. Only type 13 adds the user id for retail shares; types 12, 14
        // and 15 build the link from cId alone, and any other type leaves shareLink as it was.
        // Neither isHavePosters nor brief is set here, so their earlier values stay in effect.
        this.mTitle = shareTitle;
        this.imageUrl = topicUrl;
        this.shareDoc = shareDoc;
        this.type = type;
        this.cId = topicId;
        this.isRetail = isRetail;
        this.retailRate = retailRate;
        this.price = price;
        this.picUrl = picUrl;

        // Type 12 uses an API-host path, and types 13, 14 and 15 each use their own share page
        // path.
        if (type == 12) {   //12 优学掌柜 优学分享my
            url = "https://api.course-share.example/api/common/jobDetail/";
            shareLink = url + cId;
        } else if (type == 13) {
            url = "https://weixin.course-share.example/examAuthen/";
            if (isRetail == 1) {
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                shareLink = url + cId + "/" + userInfo.getId();
            } else {
                shareLink = url + cId;
            }
        } else if (type == 14) {    //14 答辩状态, the link ShareDialog builds for it
            url = "https://weixin.sample-host.example/examAuthenEBook/";
            shareLink = url + cId;
        } else if (type == 15) {    //15课程专课
            url = "https://weixin.course-share.example/zhuankeList/";
            shareLink = url + cId;
        }


        // The thumbnail is handled the same way as in the topic overload: compressed only, or
        // cleared when no URL is given.
        if (TextUtils.isEmpty(topicUrl)) {
            mBitmap = null;
        } else {
            Glide.with(mContext).asBitmap().load(topicUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mBitmap = BitMapUtil.ImageCompress(resource);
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
     * Thumbnail for link shares, written from Glide callbacks after a share overload starts a
     * load; null means the share uses the bundled push icon instead.
     */
    Bitmap mBitmap;

    /**
     * Runs on the first show, so a share overload must be called before show() for the layout
     * choice, texts and link to reflect the content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The poster and course layouts are both expected to hold rv_share, ll_cancel, tv_content
        // and share_pic, since these are looked up in both modes.
        if (isHavePosters) {
            setContentView(R.layout.layout_dialog_share_poster);
        } else {
            setContentView(R.layout.layout_dialog_share_course);
        }

        rvShare = (RecyclerView) findViewById(R.id.rv_share);
        llCancel = (RelativeLayout) findViewById(R.id.ll_cancel);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivSharePic = (ImageView) findViewById(R.id.share_pic);
        // Poster mode centres the dialog and shows the poster image; link mode fills the retail
        // panel or hides it, then docks the dialog at the bottom.
        if (isHavePosters) {
            setUpWindow(Gravity.CENTER);
            GlideUtils.loadImg(mContext, ivSharePic, sharePoster, 0, 0);
            ivSharePic.setVisibility(View.VISIBLE);
        } else {
            tc_title = (TextView) findViewById(R.id.tc_title);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_commission = (TextView) findViewById(R.id.tv_commission);
            ll_course_pic = (LinearLayout) findViewById(R.id.ll_course_pic);
            // For retail content the panel shows the title, the price with a currency sign and the
            // commission, and loads picUrl as a rounded image into the same share_pic view.
            if (isRetail == 1) {//可分销
                //显示文字
                tvContent.setText("分享后产生销售，您可获得佣金");
                ll_course_pic.setVisibility(View.VISIBLE);
                tc_title.setText(mTitle);
                tv_price.setText("￥" + price);
                // price * retailRate is computed in int and then divided by 100.00 as a double, so
                // 199 at 10 gives 1990 / 100.0 = 19.9; a product past the int range would wrap
                // before the division.
                tv_commission.setText(StringUtils.getPriceStr(price * retailRate / 100.00));
                GlideUtils.loadRoundImg(mContext, ivSharePic, picUrl, 0, 0, 3);
            } else {//不可分销
                //显示文字
                tvContent.setText("分享至");
                ll_course_pic.setVisibility(View.GONE);
            }
            // setUpWindow is called after setContentView, so the window attributes are changed on
            // a window whose content is already in place.
            setUpWindow(Gravity.BOTTOM);
        }

        // initView adds the icons and wires the click handling; the cancel listener below simply
        // dismisses the dialog if it is still showing.
        initView();

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    ShareCourseDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Fills the two share targets, sets up the grid and adapter, and attaches the click flow that
     * performs the share. Each call appends two more entries to listIcons.
     */
    private void initView() {
        if (isHavePosters) {
            listIcons.add(new ShareIconBean(R.drawable.icon_socialize_wechat, "微信", SHARE_MEDIA.WEIXIN));
            listIcons.add(new ShareIconBean(R.drawable.icon_socialize_wxcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        } else {
            listIcons.add(new ShareIconBean(R.drawable.icon_wechat, "微信", SHARE_MEDIA.WEIXIN));
            listIcons.add(new ShareIconBean(R.drawable.icon_wxcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        // The span count equals the number of icons, so all the targets sit on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, listIcons.size());
        rvShare.setLayoutManager(layoutManager);
        // The poster and link modes each use their own adapter class over the same ShareIconBean
        // list.
        if (isHavePosters) {
            iconAdapter = new ShareIconAdapter(mContext);
        } else {
            iconAdapter = new ShareIconAdapter1(mContext);
        }
        rvShare.setAdapter(iconAdapter);
        iconAdapter.setItems(listIcons);
        iconAdapter.notifyDataSetChanged();

        // On each tap, storage permission is requested first. The share itself is built inside
        // onNext, and only when the permission is granted.
        iconAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, final int position) {


                // RxPermissions reports the permission result as a Boolean in onNext; onError and
                // onComplete are left empty, so an error produces no feedback.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            // The click position indexes listIcons, whose entries carry the
                            // SHARE_MEDIA target used in the switch statements.
                            ShareIconBean shareIconBean = listIcons.get(position);
                            // Poster mode shares sharePoster as both the image and its thumbnail,
                            // with SCALE compression; no link and no text go with it.
                            if (isHavePosters) {
                                image = new UMImage(mContext, sharePoster);
                                UMImage thumb = new UMImage(mContext, sharePoster);
                                image.setThumb(thumb);
                                image.compressStyle = UMImage.CompressStyle.SCALE;
                                switch (shareIconBean.getType()) {
                                    case WEIXIN:
                                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(image)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                    case WEIXIN_CIRCLE:
                                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(image)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                }
                            } else {
                                // Link mode wraps shareLink in a UMWeb whose thumbnail, title and
                                // description depend on type and on the target.
                                web = new UMWeb(shareLink);
                                // mBitmap is null when no image URL was given, the load failed, or
                                // the load has not finished yet.
                                if (mBitmap != null) {
                                    web.setThumb(new UMImage(mContext, mBitmap));
                                } else {
                                    web.setThumb(new UMImage(mContext, R.mipmap.push));
                                }

                                // For types 1 to 3, the description is the HTML-stripped shareDoc,
                                // or a fixed slogan when shareDoc is empty.
                                if (type == 1 || type == 2 || type == 3) {
                                    String brief;
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        brief = String.valueOf(Html.fromHtml(shareDoc));
                                    } else {
                                        brief = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    }
                                    // For a SINA target the title is blanked and the content title
                                    // becomes the description; the same pattern repeats in the
                                    // branches below.
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(brief);
                                    }
                                } else if (type == 7) {
                                    // For live type 7, an empty shareDoc gives a generated
                                    // sentence built from the stored brief and mTitle.
                                    String brief;
                                    if (!TextUtils.isEmpty(shareDoc)) {
                                        brief = String.valueOf(Html.fromHtml(shareDoc));
                                    } else {
                                        brief = ShareCourseDialog.this.brief + "老师的直播" + mTitle + "开启了，大家快来围观啊!";
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(brief);
                                    }
                                } else if (type == 8 || type == 9 || type == 11) {   //11 优学掌柜 战略分享
                                    // For topic types, the stored brief field rather than shareDoc
                                    // supplies the description, stripped of HTML, with the fixed
                                    // slogan as the fallback.
                                    String brief;
                                    if (!TextUtils.isEmpty(ShareCourseDialog.this.brief)) {
                                        brief = String.valueOf(Html.fromHtml(ShareCourseDialog.this.brief));
                                    } else {
                                        brief = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    }
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle("");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(brief);
                                    }
                                } else if (type == 12 || type == 13 || type == 15 || type == 14) {   //12 优学掌柜 优学分享my  //14 答辩状态，15课程专课
                                    // Starts empty so that, with no shareDoc, a type outside 12 to
                                    // 15 would get no text; each of these types has its own
                                    // fallback sentence.
                                    String desc = "";
                                    // A non-empty shareDoc wins over the type-specific fallback
                                    // sentences.
                                    if(!TextUtils.isEmpty(shareDoc)){
                                        desc = String.valueOf(Html.fromHtml(shareDoc));
                                    }else if(type == 13){
                                        desc = "我正在申请室内设计师资格认证，你也来看看吧。";
                                    }else if(type == 15){
                                        desc = "设计师精品推荐，赶紧打开链接购买吧！";
                                    }else if(type == 12){
                                        desc = "为百万室内设计师赋能，帮助他们成长、成才、成名。";
                                    }else if(type == 14){
                                        desc = "我已经获得室内设计师资格认证，你也来看看吧。";
                                    }

                                    // For SINA the description text becomes the title, the reverse
                                    // of the other targets. The + "" turns the string into a
                                    // String object without changing its content.
                                    if (shareIconBean.getType() == SHARE_MEDIA.SINA) {
                                        web.setTitle(desc + "");
                                        web.setDescription(mTitle);
                                    } else {
                                        web.setTitle(mTitle);
                                        web.setDescription(desc + "");
                                    }


                                }
                                // Only WEIXIN and WEIXIN_CIRCLE are dispatched; any other target
                                // type builds the UMWeb but shares nothing.
                                switch (shareIconBean.getType()) {
                                    case WEIXIN:
                                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(web)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                    case WEIXIN_CIRCLE:
                                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                }
                            }
                            // The dialog closes right after the share is started, before
                            // umShareListener reports the outcome.
                            if (isShowing()) {
                                ShareCourseDialog.this.dismiss();
                            }
                        } else {
                            // When permission is refused, the user is offered a shortcut to the
                            // app's system settings instead of the share.
                            showMessageBox("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)");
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
     * Shows a two-button prompt: cancel just closes it, and confirm opens this app's details page
     * in system settings.
     */
    private void showMessageBox(String content) {
        MessageBox.Builder builder = new MessageBox.Builder(mContext);
        builder.setMessage(content);
        builder.setNegativeButton(mContext.getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mb) {
                mb.dismiss();
            }
        });
        builder.setPositiveButton(mContext.getString(R.string.sure), new MessageBoxInterface.OnClickListener() {

            @Override
            public void onClick(MessageBoxInterface mb) {
                // The package: URI targets this app's own details screen; any exception from
                // starting the activity is only printed.
                try {
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MessageBoxInterface gotoPermission = builder.create();
        gotoPermission.show();
    }

    /**
     * Share callback shared by every ShareAction in this dialog. Only onResult does real work,
     * recording the share; an error shows a toast, and start and cancel are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d("onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("onResult");

            // Maps type to the category string sent with the record: 1 gives "1", 2 gives "3", 7
            // gives "2", 8 gives "5", 9 gives "6" and 13 gives "13". Types 11, 12, 14 and 15 send
            // no record.
            if (type == 1) {   //单个课程
                mCourseLogic.sharehistory("1", cId, platform.toString(), mObjectResponseListener);
            } else if (type == 2) {    //回放
                mCourseLogic.sharehistory("3", cId, platform.toString(), mObjectResponseListener);
            } else if (type == 3) {
                // For type 3, flag 1 records a course, while flags 2 and 3 both record "3"; any
                // other flag value sends nothing.
                if (flag == 1) {    //专业封面分享是课程
                    mCourseLogic.sharehistory("1", cId, platform.toString(), mObjectResponseListener);
                } else if (flag == 2) {  //专业封面分分享是回放
                    mCourseLogic.sharehistory("3", cId, platform.toString(), mObjectResponseListener);
                } else if (flag == 3) {
                    mCourseLogic.sharehistory("3", cId, platform.toString(), mObjectResponseListener);
                }
            } else if (type == 7) {//直播
                mCourseLogic.sharehistory("2", cId, platform.toString(), mObjectResponseListener);
            } else if (type == 8) {// 直播话题
                mCourseLogic.sharehistory("5", cId, platform.toString(), mObjectResponseListener);
            } else if (type == 9) {//直播间话题
                mCourseLogic.sharehistory("6", cId, platform.toString(), mObjectResponseListener);
            } else if (type == 13) {
                mCourseLogic.sharehistory("13", cId, platform.toString(), mObjectResponseListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d("onError");
            // A failed share gets a long toast; the dialog is already dismissed by then.
            ToastCompat.show(mContext, "分享失败", Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d("onCancel");
        }
    };

    /**
     * Created in the Context constructor and used only in onResult to send share records.
     */
    CourseLogic mCourseLogic;
    /**
     * Preferred thumbnail URL for live shares, set by the live overload.
     */
    private String shareUrl;

    /**
     * Callback for the share-record request; every override only calls super, so the result does
     * not change this dialog.
     */
    ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalSize, Object result) {
            super.onSuccess(totalSize, result);
        }


        @Override
        public void onFinished() {
            super.onFinished();

        }
    };

    /**
     * Makes the dialog window full width and as tall as its content, placed at the given gravity;
     * onCreate passes CENTER for posters and BOTTOM for the link sheet.
     */
    private void setUpWindow(int position) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = position;
        window.setAttributes(lp);
    }

}
