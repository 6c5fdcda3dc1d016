/*
 * Binds home-feed rows for courses and short videos in a RecyclerView. Each row shows a preview,
 * price labels, up to four tag chips, the teacher's circular avatar and like, comment and share
 * counts. The adapter keeps one shared playback slot, mPlayPosition, which is -1 when no row
 * plays. Tapping a video row's start button plays it inline through the PolyvPlayerManager
 * singleton and stores that row in the slot. Tapping a tag row, the comment area or the header
 * stops or hands over inline playback, resets the slot and opens a detail screen.
 */
package com.mivefen.student.video.adapter;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.video.ViewAttr;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.video.logic.OperateVideo;
import com.mivefen.student.video.model.VideoCommentEvent;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.Toast;
import com.mivefen.student.widget.polyv.PolyvPlayerManager;
import com.mivefen.student.widget.polyv.PolyvPlayerPreviewView;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;
import com.mivefen.student.widget.share.OperateVideoShare1;

import io.rong.eventbus.EventBus;

/**
 * Every row uses the same layout and holder type, so viewType is ignored by both factory methods
 * below.
 */
public class HomeVideoListAdapter extends RecyclerViewAdapter<HomeVideoInfo> {

    public static final int NOTIFY_TV = 10086;

    /**
     * Must be an Activity, because the holder constructor casts it to measure the screen; it is
     * also the context used to start every detail screen.
     */
    private Context context;
    /**
     * Feed mode, passed through to the video detail screen, VideoCommentEvent and the player; a
     * value of 4 also fires the small-video listener after the teacher's avatar is tapped.
     */
    private int isAdapterView;
    /**
     * Shared by every row to send like requests from the thumbs area.
     */
    private OperateVideo operateVideo;
    private onSmallVideoClickListener mOnSmallVideoClickListener;
    /**
     * Adapter position of the row playing inline, or -1 when no row plays; start clicks set it,
     * and detail clicks and other rows' start clicks reset it.
     */
    private int mPlayPosition;

    /**
     * Read by the click handlers to decide whether the clicked row owns the running inline player.
     */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Callers resetting the slot first notify the old row, then pass -1 here.
     */
    public void setPlayPosition(int mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }

    /**
     * Starts with no row playing, so the first start tap never pauses anything.
     */
    public HomeVideoListAdapter(Context context, int isAdapterView) {
        this.context = context;
        this.isAdapterView = isAdapterView;
        operateVideo = new OperateVideo(context);
        mPlayPosition = -1;

    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new VideoListViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_video_list_item;
    }

    /**
     * A row scrolling off screen drops its preview image through the application context, so a
     * reused holder doesn't show the previous item's cover before bind runs again.
     */
    @Override
    public void onViewRecycled(@NonNull DefaultRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        PolyvPlayerPreviewView firstStartView = ((VideoListViewHolder) holder).firstStartView;
        if (firstStartView != null)
            firstStartView.clearImage(SoftApplication.newInstance());
    }

    /**
     * Optional; while null, tapping an avatar in mode 4 only opens the teacher page.
     */
    public void setmOnSmallVideoClickListener(onSmallVideoClickListener mOnSmallVideoClickListener) {
        this.mOnSmallVideoClickListener = mOnSmallVideoClickListener;
    }

    /**
     * Callback a mode-4 host gets after an avatar tap has started the teacher page.
     */
    public interface onSmallVideoClickListener {
        void onSmallVideoClick();
    }

    /**
     * Holds the injected views of one row; bind rebuilds all of them on each call because holders
     * are reused across items.
     */
    public class VideoListViewHolder extends DefaultRecyclerViewBodyViewHolder<HomeVideoInfo> {

        /**
         * Every listener set here captures this call's info and position, so a tap always acts on
         * the item last bound to the holder. A null item returns before any view is touched,
         * leaving whatever a previous bind put there.
         */
        @Override
        public void bind(View itemView, final HomeVideoInfo info, int position) {
            if (info == null) {
                return;
            }
            // The preview picks the course cover first, then the first catalogue entry's video
            // address, and otherwise calls showPic with no address.
            if (!TextUtils.isEmpty(info.getCImage())) {
                firstStartView.showPic(info.getCImage());
            } else if (info != null && info.getFirstCourseCatalogue() != null && info.getFirstCourseCatalogue().getVideoUrl() != null) {
                    firstStartView.show(info.getFirstCourseCatalogue().getVideoUrl());
            } else {
                firstStartView.showPic("");
            }
            // isWike, title, duration and hots are drawn onto the preview overlay.
            firstStartView.setTitle(info.getIsWike(), info.getCTitle(), info.getDuration(), info.getHots());
            // Only isWike 0 rows get prices; every other value hides both price views.
            if (info.getIsWike() == 0) {
                UserInfo dbUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                // The org id string is parsed as an int, so a non-numeric value throws
                // NumberFormatException; a null or zero org id takes the personal-user branch.
                if (dbUserInfo != null && dbUserInfo.getOrgId() != null && Integer.parseInt(dbUserInfo.getOrgId()) != 0) {
                    // Text is set before visibility: members see the VIP price and the
                    // struck-through normal price, others only the normal price.
                    if (VerifyUtils.isVip()) {
                        tvVipPrice.setText("¥" + info.getVipPrice());
                        tvNormalPrice.setText("¥" + info.getPrice());
                        tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvNormalPrice.setText("¥" + info.getPrice());
                    }
                    // Course type 1, or type 2 for a member, hides both prices whatever their
                    // values.
                    if (info.getCourseType() == 2 && VerifyUtils.isVip()) {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.GONE);
                    } else if (info.getCourseType() == 1) {
                        tvNormalPrice.setVisibility(View.GONE);
                        tvVipPrice.setVisibility(View.GONE);
                    } else {

                        // Member case: a VIP price of 0 hides both; equal prices show only the VIP
                        // label; otherwise both show. For example, VIP 80 against 100 shows both,
                        // the normal one struck through.
                        if (VerifyUtils.isVip()) {
                            if (info.getVipPrice() == 0) {
                                //会员价格为0
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else if (info.getVipPrice() == info.getPrice()) {
                                //会员价格和原价格相同
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.VISIBLE);
                            } else {
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvVipPrice.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Non-member case: only the normal price shows, in the price colour,
                            // unless it is 0.
                            if (info.getPrice() == 0) {
                                //原价格为0
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else {
                                //原价格不为0
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvVipPrice.setVisibility(View.GONE);
                                tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }
                        }
                    }
                } else {

                    // Personal users read the in-memory user, not the database copy used above.
                    UserInfo userInfo = SoftApplication.newInstance().getUserInfo();
                    if (userInfo != null) {
                        int rechargeVip = userInfo.getRechargeVip();
                        // When rechargeVip is 1, the VIP price goes into the normal-price view and
                        // the VIP view stays hidden; a VIP price of 0 hides both.
                        if (rechargeVip == 1) {
                            if (info.getVipPrice() == 0) {
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else {
                                tvVipPrice.setVisibility(View.GONE);
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvNormalPrice.setText("¥" + info.getVipPrice());
                                tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }
                        } else {
                            if (info.getPrice() == 0) {
                                //原价格为0
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else {
                                //原价格不为0
                                tvVipPrice.setVisibility(View.GONE);
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvNormalPrice.setText("¥" + info.getPrice());
                                tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }
                        }
                    } else {
                            // With no logged-in user, the rule matches a non-recharge user: show
                            // the normal price unless it is 0.
                            if (info.getPrice() == 0) {
                                //原价格为0
                                tvNormalPrice.setVisibility(View.GONE);
                                tvVipPrice.setVisibility(View.GONE);
                            } else {
                                //原价格不为0
                                tvVipPrice.setVisibility(View.GONE);
                                tvNormalPrice.setVisibility(View.VISIBLE);
                                tvNormalPrice.setText("¥" + info.getPrice());
                                tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }
                    }
                }
            } else {
                // Non-course rows never show prices.
                tvNormalPrice.setVisibility(View.GONE);
                tvVipPrice.setVisibility(View.GONE);
            }
            // Chips are removed before being added again, because a reused holder still holds the
            // last item's chips.
            if (info.getLabels() != null && info.getLabels().size() > 0) {
                flowlayout_tag.removeAllViews();
                flowlayout_tag.setVisibility(View.VISIBLE);
                // Tapping the tag row outside a chip opens detail: course detail for isWike 0,
                // video detail for 5 or 6, and nothing for other values.
                flowlayout_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getIsWike() == 0) {
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            intent.putExtra("course_id", info.getCId());
                            intent.putExtra("position", position);
                            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (info.getIsWike() == 5 || info.getIsWike() == 6) {
                            // The container's screen position and size are captured before the
                            // player is touched, so the detail screen gets the rectangle the
                            // inline video occupied.
                            ViewAttr attr = new ViewAttr();
                            int[] location = new int[2];
                            videoView_container.getLocationOnScreen(location);
                            attr.setX(location[0]);
                            attr.setY(location[1]);
                            attr.setWidth(videoView_container.getWidth());
                            attr.setHeight(videoView_container.getHeight());
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("course_id", info.getCId());
                            intent.putExtra("isAdapterView", isAdapterView);
                            intent.putExtra("position", position);
                            // If this row owns the slot and the player is in a playback state, a
                            // VideoCommentEvent is posted and the rectangle is attached only while
                            // playing or buffering. A paused player is instead stopped and the
                            // slot cleared.
                            if (getPlayPosition() == position) {
                                if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                    EventBus.getDefault().post(new VideoCommentEvent(isAdapterView));
                                    if (PolyvPlayerManager.get().isPlaying() || PolyvPlayerManager.get().isBufferState()) {
                                        intent.putExtra("attr", attr);
                                    } else {
                                        PolyvPlayerManager.get().pauseVideo();
                                        notifyItemRangeChanged(getPlayPosition(), 1);
                                        setPlayPosition(-1);
                                    }
                                }
                            } else {
                                // A different row owns the slot: it is paused if playing, its row
                                // is redrawn, and the slot goes back to -1 before this row's
                                // detail opens.
                                if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                    if (!PolyvPlayerManager.get().isPlaying()) {
                                        notifyItemRangeChanged(getPlayPosition(), 1);
                                        setPlayPosition(-1);
                                    } else {
                                        PolyvPlayerManager.get().pauseVideo();
                                        notifyItemRangeChanged(getPlayPosition(), 1);
                                        setPlayPosition(-1);
                                    }
                                } else {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                }
                            }
                            // NEW_TASK is set on every launch from this adapter.
                            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                });
                // Indexes 0 to 3 may produce chips; later labels are skipped.
                for (int i = 0; i < info.getLabels().size(); i++) {
                    if (i < 4) {
                        if (i == 3) {//第四个的时候
                            // The fourth chip appears only if the first four names total at most
                            // 16 characters. For example, lengths 5, 4, 4 and 4 sum to 17, so the
                            // loop breaks and three chips show.
                            int length = info.getLabels().get(0).getName().length() + info.getLabels().get(1).getName().length() + info.getLabels().get(2).getName().length() + info.getLabels().get(3).getName().length();
                            if (length > 16)
                                break;
                        }
                        // Each chip is inflated without a parent and added at once, so the flow
                        // layout supplies its layout params.
                        final View scollerTips = LayoutInflater.from(context).inflate(R.layout.item_tag_teacher, null);
                        flowlayout_tag.addView(scollerTips);
                        TextView tv = (TextView) scollerTips.findViewById(R.id.tv_content);
                        LinearLayout ll_item = (LinearLayout) scollerTips.findViewById(R.id.ll_item);
                        tv.setText(info.getLabels().get(i).getName());
                        // The loop index is copied into a final local so the click listener reads
                        // the label at this chip's own index.
                        final int finalI = i;
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A type 3 label opens the course detail with isProgram set; a
                                // type 4 label opens the category list with the label's object id
                                // and name, and type 2. Other types do nothing.
                                if (info.getLabels().get(finalI).getType() == 3) {
                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    intent.putExtra("course_id", info.getCId());
                                    intent.putExtra("isProgram", true);
                                    intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else if (info.getLabels().get(finalI).getType() == 4) {
                                    Intent intent = new Intent(context, CourseListActivity.class);
                                    intent.putExtra("categoryId", info.getLabels().get(finalI).getObjectId());
                                    intent.putExtra("title",info.getLabels().get(finalI).getName() );
                                    intent.putExtra("type", 2);
                                    intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        });

                        // Only whether the label's colour is blank matters; the colour string
                        // itself is never applied.
                        if (!StringUtils.isBlank(info.getLabels().get(i).getColor())) {
                            //标签类型：1:产品标签2:学迹标签3:知识汇4:班级圈
                            try {
                                // The chip background is recoloured in place, so the layout must
                                // give tv_content a GradientDrawable background. In this branch a
                                // failed cast is caught and ignored, leaving the default look.
                                GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                                // Type 2 labels get a colour chosen by isWike (5, 0 or 6) plus
                                // white text; every other combination gets the fixed neutral
                                // colour.
                                if (info.getLabels().get(i).getType() == 2 && info.getIsWike() == 5) {   //学迹视频
                                    myGrad.setColor(ContextCompat.getColor(context, R.color.color_learn_yellow));
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                                } else if (info.getLabels().get(i).getType() == 2 && info.getIsWike()==0) {   //学迹课程
                                    myGrad.setColor(ContextCompat.getColor(context, R.color.main_color));
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                                }else if (info.getLabels().get(i).getType() == 2 && info.getIsWike() == 6) {   //学迹视频
                                    myGrad.setColor(ContextCompat.getColor(context, R.color.color_learn_blue));
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                                } else {
                                    myGrad.setColor(Color.parseColor("#fff7f7f7"));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // The same cast runs outside any try here, so a non-gradient
                            // background would throw from bind.
                            GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                            myGrad.setColor(Color.parseColor("#fff7f7f7"));
                        }
                    }

                }
            } else {
                flowlayout_tag.setVisibility(View.GONE);
            }
            // Only the VIP price and the tag row decide this; a visible normal price alone doesn't
            // keep the price area shown. For example, a non-member course priced 100 with no
            // labels hides the whole area.
            if (tvVipPrice.getVisibility() == View.GONE && flowlayout_tag.getVisibility() == View.GONE) {
                price_layout.setVisibility(View.GONE);
            } else {
                price_layout.setVisibility(View.VISIBLE);
            }
            // An empty face address falls back to the default avatar without a network load.
            if (!TextUtils.isEmpty(info.getFaceUrl())) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                // Memory caching is skipped, and the default avatar is used both while loading and
                // on error.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .error(R.mipmap.icon_user_header)
                        .placeholder(R.mipmap.icon_user_header);
                // The avatar is loaded as a centre-cropped bitmap, and the target wraps it in a
                // circular rounded drawable instead of setting the raw bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(info.getFaceUrl()).apply(RequestOptions.centerCropTransform())
                        .apply(options)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
            tvName.setText(info.getTeacher());

            // Only 1 and 0 change the selected state; any other value keeps the state from the
            // holder's previous item.
            if (info.getIsThumbUp() == 1) {
                iv_thumbs.setSelected(true);
            } else if (info.getIsThumbUp() == 0) {
                iv_thumbs.setSelected(false);

            }

            // A zero count is INVISIBLE rather than GONE, so the icon row keeps its spacing; the
            // text is still set below.
            if (info.getThumbsUpNumber() == 0) {
                tv_thumbs.setVisibility(View.INVISIBLE);
            } else {
                tv_thumbs.setVisibility(View.VISIBLE);

            }

            if (info.getRemarksNumber() == 0) {
                tv_comment.setVisibility(View.INVISIBLE);
            } else {
                tv_comment.setVisibility(View.VISIBLE);

            }
            // Counts are turned into strings by concatenation, because an int passed to setText
            // would be treated as a resource id.
            tv_thumbs.setText("" + info.getThumbsUpNumber());
            tv_comment.setText("" + info.getRemarksNumber());
            tv_share.setText("" + info.getForwardNumber());

            // The preview's start button either opens course detail or starts inline playback of
            // the first catalogue video in this row's container.
            firstStartView.setCallback(new PolyvPlayerPreviewView.Callback() {

                @Override
                public void onClickStart() {

                    // If another row owns the player, it is paused, redrawn and released first, so
                    // at most one row plays.
                    if (getPlayPosition() != position) {
                        if (PolyvPlayerManager.get().getIjkVideoView() != null) {
                            PolyvPlayerManager.get().pauseVideo();
                            notifyItemRangeChanged(getPlayPosition(), 1);
                            setPlayPosition(-1);
                        }
                    }

                    // Course rows never play inline; they open course detail with isBeginning set.
                    if (info.getIsWike() == 0) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("course_id", info.getCId());
                        intent.putExtra("isBeginning",true);
                        intent.putExtra("position", position);
                        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    } else if (info.getIsWike() == 5 || info.getIsWike() == 6) {
                        // Inline playback needs a first catalogue entry with a video address;
                        // otherwise a toast is shown and the slot is left unchanged.
                        if (info.getFirstCourseCatalogue() != null && info.getFirstCourseCatalogue().getVideoUrl() != null) {
                            firstStartView.hide();
                            // The preview is hidden before the player is moved into the container,
                            // and the row's progress bar becomes the buffering indicator.
                            PolyvPlayerManager.get().getIjkVideoView().setVideoLayout(0);
                            if (PolyvPlayerManager.get().getIjkVideoView() != null)
                                PolyvPlayerManager.get().getIjkVideoView().setMediaBufferingIndicator(loadingprogress);
                            // The container, preview, title, video address, course id, catalogue
                            // id, context and feed mode all go to the shared player.
                            PolyvPlayerManager.get().play(videoView_container, firstStartView, info.getCTitle(), info.getFirstCourseCatalogue().getVideoUrl(), info.getCId(), info.getFirstCourseCatalogue().getId(), context, isAdapterView);
                            // The slot takes the holder's current layout position, not the
                            // captured bind position that the other handlers compare against.
                            mPlayPosition = getLayoutPosition();
                        } else {
                            Toast.makeText(context, "这个知识点丢失了", 1500).show();
                        }
                    }

                }
            });

            // Opens the teacher's page with the id as a string, then lets a mode-4 host react.
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("teacherId", String.valueOf(info.getTeacherId()));
                    intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (isAdapterView == 4) {
                        if (mOnSmallVideoClickListener != null) {
                            mOnSmallVideoClickListener.onSmallVideoClick();
                        }
                    } else if (isAdapterView == 1) {

                    }
                }
            });
            ivFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // A new share helper is made per tap, working on the captured item.
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OperateVideoShare1(context).shareCourse(info);
                }
            });


            // Same routing as a tag-row tap, except the intent and launch use the tapped view's
            // context.
            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.getIsWike() == 0) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("course_id", info.getCId());
                        intent.putExtra("position", position);
                        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    } else if (info.getIsWike() == 5 || info.getIsWike() == 6) {
                        ViewAttr attr = new ViewAttr();
                        int[] location = new int[2];
                        videoView_container.getLocationOnScreen(location);
                        attr.setX(location[0]);
                        attr.setY(location[1]);
                        attr.setWidth(videoView_container.getWidth());
                        attr.setHeight(videoView_container.getHeight());
                        Intent intent = new Intent(view.getContext(), VideoDetailActivity.class);
                        intent.putExtra("course_id", info.getCId());
                        intent.putExtra("isAdapterView", isAdapterView);
                        intent.putExtra("position", position);
                        // Owning row: the attach-or-stop choice follows the tag-row handler.
                        if (getPlayPosition() == position) {
                            if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                EventBus.getDefault().post(new VideoCommentEvent(isAdapterView));
                                if (PolyvPlayerManager.get().isPlaying() || PolyvPlayerManager.get().isBufferState()) {
                                    intent.putExtra("attr", attr);
                                } else {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                }
                            }
                        } else {
                            if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                if (!PolyvPlayerManager.get().isPlaying()) {
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                } else {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                }
                            } else {
                                PolyvPlayerManager.get().pauseVideo();
                                notifyItemRangeChanged(getPlayPosition(), 1);
                                setPlayPosition(-1);
                            }
                        }
                        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
            });


            // Same routing as the comment area; see the next note for the one difference.
            header_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.getIsWike() == 0) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("course_id", info.getCId());
                        intent.putExtra("position", position);
                        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    } else if (info.getIsWike() == 5 || info.getIsWike() == 6) {
                        ViewAttr attr = new ViewAttr();
                        int[] location = new int[2];
                        videoView_container.getLocationOnScreen(location);
                        attr.setX(location[0]);
                        attr.setY(location[1]);
                        attr.setWidth(videoView_container.getWidth());
                        attr.setHeight(videoView_container.getHeight());
                        Intent intent = new Intent(view.getContext(), VideoDetailActivity.class);
                        intent.putExtra("course_id", info.getCId());
                        intent.putExtra("isAdapterView", isAdapterView);
                        intent.putExtra("position", position);
                        if (getPlayPosition() == position) {
                            if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                EventBus.getDefault().post(new VideoCommentEvent(isAdapterView));
                                if (PolyvPlayerManager.get().isPlaying() || PolyvPlayerManager.get().isBufferState()) {
                                    intent.putExtra("attr", attr);
                                } else {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                }
                            }
                        } else {
                            // Unlike the other two handlers, a non-playing player here is also
                            // paused before the slot is cleared.
                            if (PolyvPlayerManager.get().getIjkVideoView().isInPlaybackState()) {
                                if (!PolyvPlayerManager.get().isPlaying()) {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                } else {
                                    PolyvPlayerManager.get().pauseVideo();
                                    notifyItemRangeChanged(getPlayPosition(), 1);
                                    setPlayPosition(-1);
                                }
                            } else {
                                PolyvPlayerManager.get().pauseVideo();
                                notifyItemRangeChanged(getPlayPosition(), 1);
                                setPlayPosition(-1);
                            }
                        }
                        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
            });
            thumbs_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is made visible first, so a count of zero can show the updated
                    // value that thumbsupcourse writes.
                    tv_thumbs.setVisibility(View.VISIBLE);

                    // The helper gets the icon, the count view and the item so it can update all
                    // three after the request.
                    operateVideo.thumbsupcourse(iv_thumbs, tv_thumbs, info);
                }

            });
        }

        /**
         * Filled by annotation injection from the row layout; the constructor reads these fields
         * right after super, so they must be set by the time super returns.
         */
        @ViewInject(R.id.tv_name)
        public TextView tvName;
        @ViewInject(R.id.iv_focus)
        public ImageView ivFocus;
        @ViewInject(R.id.iv_header)
        public ImageView ivHeader;
        @ViewInject(R.id.share_layout)
        public RelativeLayout share_layout;
        @ViewInject(R.id.comment_layout)
        public RelativeLayout comment_layout;
        @ViewInject(R.id.header_layout)
        public LinearLayout header_layout;
        @ViewInject(R.id.thumbs_layout)
        public RelativeLayout thumbs_layout;
        @ViewInject(R.id.tv_thumbs)
        public TextView tv_thumbs;
        @ViewInject(R.id.tv_comment)
        public TextView tv_comment;
        @ViewInject(R.id.tv_share)
        public TextView tv_share;
        @ViewInject(R.id.iv_thumbs)
        public ImageView iv_thumbs;

        /**
         * Given to the player as its buffering indicator when this row starts playing.
         */
        @ViewInject(R.id.loadingprogress)
        public ProgressBar loadingprogress;
        /**
         * Parent the shared player is placed into, and the rectangle measured for the detail
         * transition.
         */
        @ViewInject(R.id.videoView_container)
        public FrameLayout videoView_container;
        /**
         * Cover and start button shown until playback begins; cleared when the row is recycled.
         */
        @ViewInject(R.id.polyv_player_first_start_view)
        public PolyvPlayerPreviewView firstStartView;
        @ViewInject(R.id.tv_normal_price)
        public TextView tvNormalPrice;
        @ViewInject(R.id.tv_vip_price)
        public TextView tvVipPrice;
        /**
         * Both package-private fields below are read only inside bind.
         */
        @ViewInject(R.id.flowlayout_ll)
        RelativeLayout price_layout;
        @ViewInject(R.id.flowlayout_tag)
        FlowLayout flowlayout_tag;

        /**
         * Runs once per created holder, so the sizes are fixed at creation and aren't updated on
         * later rotation.
         */
        public VideoListViewHolder(View view) {
            super(view);
            // Width comes from the screen and height is the matching 16:9 value, both read through
            // the Activity cast of the adapter context.
            int width = PolyvScreenUtils.generateWith((Activity) context);
            int height = PolyvScreenUtils.getHeight16_9((Activity) context);
            // Preview and container get separate params objects of equal size, so the player fills
            // exactly the area the preview covered.
            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(width, height);
            firstStartView.setLayoutParams(previewParams);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
            videoView_container.setLayoutParams(containerParams);
        }
    }


}
