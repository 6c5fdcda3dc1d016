/*
 * Binds one DynamicInfo feed entry into a recycled RecyclerView row. The constructor looks up all
 * child views once, and setDate is called on every bind to set the avatar, badges, text,
 * red-packet icon, video preview or image grid, liker avatars, counters, inline replies and vote
 * bar, and to attach fresh click listeners. Clicks that change data (like, reply, follow, red
 * packet, vote, row tap) are forwarded with the adapter position to
 * TalentDynamicListAdapter.OnTalentDynamicClickListener, while navigation clicks start activities
 * directly from the item view's context. setContent renders the body text with tappable topic
 * spans, dynamicAddbrowers records a video view through a lazily built TalentLogic, and
 * setHeadImage loads liker avatars. Two pieces of holder state span binds: etvWidth, measured
 * after the first layout and used by setContent, and isClick, set by a vote click and consumed by
 * the next bind that shows vote results.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.CirclePlayVideoActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.view.MatchSupportProgressBar;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.ImageActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.ExpandableTextView;
import com.mivefen.student.widget.share.OperateTalentShare;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Because holders are recycled, setDate resets visibility, text and listeners on the views it
 * touches, so no state from the entry previously bound here leaks through those views.
 */
public class TalentTabItemViewHolde  extends RecyclerView.ViewHolder {

    public CircleImageView iv_header;
    public TextView tv_name;
    public TextView tv_time;
    public ImageView iv_add_focus;
    /**
     * Container of the picture grid; visible only when the entry has pictures and no video.
     */
    public RelativeLayout pic_list;

    //显示图片
    private RecyclerView recyclerView;

    /**
     * Counter labels for category, likes, comments and shares, filled from DynamicInfo counts in
     * setDate.
     */
    public TextView tv_type;
    public TextView tv_thumbs;
    public TextView tv_comment;
    public TextView tv_share;

    /**
     * Tap targets for like, reply and share; each gets a new listener on every bind that captures
     * the current entry and position.
     */
    public RelativeLayout thumbs_layout;
    public RelativeLayout comment_layout;
    public RelativeLayout share_layout;

    public TextView tv_all_comment;

    /**
     * The selected state of iv_thumbs mirrors DynamicInfo.getIsThumbs, 1 selected and 0 not.
     */
    public ImageView iv_thumbs;
    public ImageView iv_share;

    //投票
    public LinearLayout ll_vote;

    /**
     * Red-packet icon; setDate swaps its drawable between the start and end images and hides it
     * when red packets are off.
     */
    public ImageView tv_red_envelopes;

    // 显示视频
    public RelativeLayout video_layout;
    /**
     * Both the preview image and the start button open the video player for the bound entry.
     */
    public ImageView preview_image;
    public ImageView start_btn;

    //点赞
    public CircleImageView ivHeader1;
    public CircleImageView ivHeader2;
    public CircleImageView ivHeader3;
    public TextView thumbs_person;//n个赞
    /**
     * Holds up to three liker avatars, ivHeader1 to ivHeader3, filled from the first entries of
     * getThumbs.
     */
    public RelativeLayout header_layout;

    //回复
    public LinearLayout rl_comment;

    /**
     * Receives either a SpannableString with clickable topics or plain text through
     * updateForRecyclerView, depending on the '#' characters in the content.
     */
    public ExpandableTextView etv_content;

    public TextView tv_top;//置顶
    public TextView tv_tuijian;//推荐
    /**
     * Width of etv_content in pixels, 0 until the view has been laid out once; a runnable posted
     * from setDate fills it, so the first bind passes 0 to updateForRecyclerView and later binds
     * pass the measured width.
     */
    private int etvWidth;
    public ImageView iv_vip;

    /**
     * Created on first use in dynamicAddbrowers and reused for later view reports from this
     * holder.
     */
    private TalentLogic talentLogic;
    /**
     * Copy of the type argument passed to the latest setDate call.
     */
    private int type;

    /**
     * Resolves every child view by id once so that each bind only updates content.
     */
    public TalentTabItemViewHolde(View itemView) {
        super(itemView);

        // 头像
        iv_header = itemView.findViewById(R.id.iv_header);
        //姓名
        tv_name = itemView.findViewById(R.id.tv_name);
        //时间
        tv_time = itemView.findViewById(R.id.tv_time);
        //加号
        iv_add_focus = itemView.findViewById(R.id.iv_add_focus);

        pic_list = itemView.findViewById(R.id.pic_list);

        /**
         * 图片
         */
        recyclerView = itemView.findViewById(R.id.recyclerView);
        tv_type = itemView.findViewById(R.id.tv_type);
        tv_thumbs = itemView.findViewById(R.id.tv_thumbs);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_share = itemView.findViewById(R.id.tv_share);

        thumbs_layout = itemView.findViewById(R.id.thumbs_layout);
        comment_layout = itemView.findViewById(R.id.comment_layout);
        share_layout = itemView.findViewById(R.id.share_layout);

        tv_all_comment = itemView.findViewById(R.id.tv_all_comment);

        iv_thumbs = itemView.findViewById(R.id.iv_thumbs);
        iv_share = itemView.findViewById(R.id.iv_share);

        ll_vote = itemView.findViewById(R.id.ll_vote);

        tv_red_envelopes = itemView.findViewById(R.id.tv_red_envelopes);


        video_layout = itemView.findViewById(R.id.video_layout);
        preview_image =itemView.findViewById(R.id.preview_image);
        start_btn = itemView.findViewById(R.id.start_btn);

        ivHeader1 = itemView.findViewById(R.id.iv_header1);
        ivHeader2 = itemView.findViewById(R.id.iv_header2);
        ivHeader3 = itemView.findViewById(R.id.iv_header3);
        thumbs_person = itemView.findViewById(R.id.thumbs_person);//n个赞
        header_layout =itemView.findViewById(R.id.header_layout);
        rl_comment = itemView.findViewById(R.id.rl_comment);
        etv_content = itemView.findViewById(R.id.etv_content);

        tv_top = itemView.findViewById(R.id.tv_top);//置顶
        tv_tuijian = itemView.findViewById(R.id.tv_tuijian);//推荐
        iv_vip = itemView.findViewById(R.id.iv_vip);
    }

    /**
     * Set to 1 when the user picks a vote option in this row and reset to 0 by the next bind that
     * draws vote results; that bind passes true as the last setPercentState argument. The flag
     * belongs to the holder, not the entry, so it is consumed by whichever entry is bound here
     * next with isVote non-zero.
     */
    private int isClick;
    /**
     * Fills the row for one entry. position is handed back to every listener callback so the
     * adapter can update that item; mCheckLogined gates like, reply and follow; type 0 enables the
     * avatar link to the author's page.
     */
    public void setDate(final CheckLogined mCheckLogined,int type,final DynamicInfo dynamicInfo,final int position,final TalentDynamicListAdapter.OnTalentDynamicClickListener mOnTalentDynamicClickListener){
        this.type = type;
        Context context = itemView.getContext();
        // An empty or null face url sets the default avatar resource directly instead of going
        // through Glide.
        if(!TextUtils.isEmpty(dynamicInfo.getFaceUrl())){
            GlideUtils.loadImg(context, iv_header,
                    dynamicInfo.getFaceUrl(), R.mipmap.icon_user_header,
                    R.mipmap.icon_user_header, 100, 100);
        }else{
            iv_header.setImageResource(R.mipmap.icon_user_header);
        }

        // Any non-zero rechargeVip shows the VIP badge.
        if(dynamicInfo.getRechargeVip() == 0){
            iv_vip.setVisibility(View.GONE);
        }else {
            iv_vip.setVisibility(View.VISIBLE);
        }

        // The listener null check runs at tap time, so a null listener makes the row tap do
        // nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTalentDynamicClickListener != null) {
                    mOnTalentDynamicClickListener.onItemClickListener(dynamicInfo, position);
                }
            }
        });

        // The pinned label shows when either orderBy or tTop is positive; the recommended label
        // depends only on isRecommend.
        if(dynamicInfo.getOrderBy() > 0 || dynamicInfo.gettTop() > 0){
            tv_top.setVisibility(View.VISIBLE);
        }else {
            tv_top.setVisibility(View.GONE);
        }

        if(dynamicInfo.isRecommend() > 0){
            tv_tuijian.setVisibility(View.VISIBLE);
        }else {
            tv_tuijian.setVisibility(View.GONE);
        }

       // Only type 0 makes the avatar open PersonalActivity, passing the account id as the string
       // extra "teacherId"; FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the context is
       // not an Activity.
       if(type == 0) {
           iv_header.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(context, PersonalActivity.class);
                   intent.putExtra("teacherId", String.valueOf(dynamicInfo.getAccountId()));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(intent);

               }
           });
       }

        tv_name.setText(dynamicInfo.getNickName());

        tv_time.setText(DateUtil.format(dynamicInfo.getDynamicTime()));

        // The width is only known after layout, so it is read in a posted runnable; setContent
        // below still sees the old value during this bind, which is 0 on the first one.
        if(etvWidth == 0) {
            etv_content.post(() -> etvWidth = etv_content.getWidth());
        }

        setContent(dynamicInfo,etv_content);

        // Types 1 to 4 map to the four category labels; any other type leaves tv_type with the
        // text from the previous bind.
        if(dynamicInfo.getType() == 1){
            tv_type.setText("#分享");
        }else if(dynamicInfo.getType() == 2){
            tv_type.setText("#吐槽");
        }else if(dynamicInfo.getType() == 3){
            tv_type.setText("#问答");
        }else if(dynamicInfo.getType() == 4){
            tv_type.setText("#投票");
        }
        //          红包是否开启（1，开启 0，关闭）
        if(dynamicInfo.getRedOn() == 1){
            // Icon precedence: getIsClick 1 shows the end icon; otherwise getIsReceive 1 shows the
            // end icon; otherwise a locally stored int decides, 0 meaning the start icon and any
            // other value the end icon.
            if(dynamicInfo.getIsClick() == 1){
                tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
            }else{
                if(dynamicInfo.getIsReceive() == 1){
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                }else {
                    // The preference key is the red-packet id and the entry id joined as text,
                    // e.g. redpackageId 12 and id 345 give the key "12345".
                    int redState = SharedPreferencesUtil.newInstance(context)
                            .getInt(dynamicInfo.getRedpackageId()+""+dynamicInfo.getId());
                    if(redState == 0){
                        tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_start);
                    }else {
                        tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                    }
                }
            }
            tv_red_envelopes.setVisibility(View.VISIBLE);
        }else {
            tv_red_envelopes.setVisibility(View.GONE);
        }

        // Attached on every bind, but it can only be tapped when redOn is 1 because the icon is
        // hidden otherwise.
        tv_red_envelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTalentDynamicClickListener != null) {
                    mOnTalentDynamicClickListener.onRedPacketClick(dynamicInfo, position);
                }
            }
        });
        //加载视频
        if (!TextUtils.isEmpty(dynamicInfo.getVideo())) {
            // A video takes priority over pictures: the image grid is hidden and the first picture
            // url becomes the video's preview.
            video_layout.setVisibility(View.VISIBLE);
            pic_list.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(dynamicInfo.getPicture())){
                List<String> imgUrls = StringUtils.stringToList(dynamicInfo.getPicture());
                // When both player dimensions are 0, the preview keeps the layout params and image
                // left from the previous bind.
                if(dynamicInfo.getPlayerheight() == 0 && dynamicInfo.getPlayerwidth() == 0){

                }else {
                    // A taller-than-wide video gets a 90x160 dp portrait box; equal or wider sizes
                    // get the 160x90 dp landscape box. For example, width 1080 and height 1920
                    // takes the portrait branch.
                    if (dynamicInfo.getPlayerheight() > dynamicInfo.getPlayerwidth()) {
                        int imgwidth = DensityUtil.dip2px(90);
                        int imgheigh = DensityUtil.dip2px(160);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgwidth, imgheigh);
                        preview_image.setLayoutParams(params);
                        String imgUrl = imgUrls.get(0);
                        // Urls on aliyuncs.com hosts get a resize query so the server returns a
                        // 270x480 thumbnail; other hosts are downscaled by Glide to 135x240.
                        if(imgUrls.get(0).contains("aliyuncs.com")){
                            String url = imgUrl + "?x-oss-process=image/resize,h_480,w_270";
                            GlideUtils.loadImg(context, preview_image, url, R.mipmap.icon_default, R.mipmap.icon_default);
                        }else {
                            GlideUtils.loadImg(context, preview_image, imgUrl, R.mipmap.icon_default, R.mipmap.icon_default, 135, 240);
                        }
                    } else {
                        int imgwidth = DensityUtil.dip2px(160);
                        int imgheigh = DensityUtil.dip2px(90);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgwidth, imgheigh);
                        preview_image.setLayoutParams(params);
                        String imgUrl = imgUrls.get(0);
                        // Landscape counterpart of the branch above: the server resizes to
                        // 480x270, or Glide resizes to 240x135.
                        if(imgUrls.get(0).contains("aliyuncs.com")){
                            String url = imgUrl + "?x-oss-process=image/resize,h_270,w_480";
                            GlideUtils.loadImg(context, preview_image, url, R.mipmap.icon_default, R.mipmap.icon_default);
                        }else {
                            GlideUtils.loadImg(context, preview_image, imgUrl, R.mipmap.icon_default, R.mipmap.icon_default, 240, 135);
                        }
                    }
                }
            }

            // The start button and the preview both report the view through dynamicAddbrowers,
            // then open CirclePlayVideoActivity with the video url in "video_path"; the report's
            // result is ignored.
            start_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicAddbrowers(dynamicInfo.getId());
                    Intent intent = new Intent(context, CirclePlayVideoActivity.class);
                    intent.putExtra("video_path", dynamicInfo.getVideo());
                    context.startActivity(intent);
                }
            });

            preview_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicAddbrowers(dynamicInfo.getId());
                    Intent intent = new Intent(context, CirclePlayVideoActivity.class);
                    intent.putExtra("video_path", dynamicInfo.getVideo());
                    context.startActivity(intent);

                }
            });

        } else {
            video_layout.setVisibility(View.GONE);
            // Without a video, the picture string is parsed into a url list by
            // StringUtils.stringToList.
            if(!TextUtils.isEmpty(dynamicInfo.getPicture())){
                List<String> imgUrls = StringUtils.stringToList(dynamicInfo.getPicture());
                List<String> needUrls = new ArrayList<>();
                //图片不为空
                needUrls.clear();
                // A new adapter is built on every bind, so the grid never shows urls from the
                // entry previously bound here.
                ImagePickerAdapter2 adapter = new ImagePickerAdapter2(context);
                // Keeps only urls starting with "http" and at most 9 of them, filling a 3x3 grid;
                // with 12 http urls the first 9 are shown, and a url without that prefix is
                // skipped.
                for (int i = 0; i < imgUrls.size(); i++) {
                    if (imgUrls.get(i).startsWith("http")) {
                        if (needUrls.size() < 9)
                            needUrls.add(imgUrls.get(i));

                    }
                }
                adapter.setItems(needUrls);
                // Three columns with vertical scrolling turned off, so the grid lays out all its
                // rows inside the outer feed and does not compete with it for scroll gestures.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);

                // Opens ImageActivity at the tapped pagerPosition with type "2" and the complete
                // parsed url list, copied into an ArrayList because putStringArrayListExtra takes
                // one.
                adapter.setOnItemClickListener(new ImagePickerAdapter2.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int pagerPosition) {

                        Intent intent = new Intent(context, ImageActivity.class);
                        intent.putExtra("pagerPosition", pagerPosition);
                        intent.putExtra("type", "2");
                        ArrayList<String> imgList = new ArrayList<>();
                        for (int i = 0; i < imgUrls.size(); i++) {
                            imgList.add(imgUrls.get(i));
                        }
                        intent.putStringArrayListExtra("imgUrls", imgList);
                        context.startActivity(intent);
                    }
                });

                pic_list.setVisibility(View.VISIBLE);
                // On ACTION_UP anywhere on the grid, opens AllCommentAcitivity with the entry and
                // its position; returning false leaves the event unconsumed so normal touch
                // handling of the grid continues.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 查看评论
                            Log.e("matthew", "查看评论详情");
                            Intent intent = new Intent(context, AllCommentAcitivity.class);
                            intent.putExtra("teacherRend", dynamicInfo);
                            intent.putExtra("position" , position);
                            context.startActivity(intent);
                        }
                        return false;
                    }
                });
            }else{
                pic_list.setVisibility(View.GONE);
            }
        }


        // Liker avatars come from the first one, two or three thumbs entries; three or more likers
        // show all three slots, and an empty or null list hides the whole strip.
        if (dynamicInfo.getThumbs() != null && dynamicInfo.getThumbs().size() > 0) {
            header_layout.setVisibility(View.VISIBLE);
            if(dynamicInfo.getThumbs().size() == 1){
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.GONE);
                ivHeader3.setVisibility(View.GONE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(),ivHeader1);
            }else if(dynamicInfo.getThumbs().size() == 2){
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.VISIBLE);
                ivHeader3.setVisibility(View.GONE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(),ivHeader1);
                setHeadImage(dynamicInfo.getThumbs().get(1).getFaceUrl(),ivHeader2);
            }else if(dynamicInfo.getThumbs().size() >= 3){
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.VISIBLE);
                ivHeader3.setVisibility(View.VISIBLE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(),ivHeader1);
                setHeadImage(dynamicInfo.getThumbs().get(1).getFaceUrl(),ivHeader2);
                setHeadImage(dynamicInfo.getThumbs().get(2).getFaceUrl(),ivHeader3);
            }
        } else {
            header_layout.setVisibility(View.GONE);
            ivHeader1.setVisibility(View.GONE);
            ivHeader2.setVisibility(View.GONE);
            ivHeader3.setVisibility(View.GONE);
        }

        // Only the values 1 and 0 change the like icon's selected state; any other value keeps the
        // state from the previous bind.
        if(dynamicInfo.getIsThumbs() ==1){
            iv_thumbs.setSelected(true);
        }else if(dynamicInfo.getIsThumbs() ==0){
            iv_thumbs.setSelected(false);
        }

        // With zero likes, the counters become INVISIBLE rather than GONE, so the row keeps its
        // layout.
        if(dynamicInfo.getCountThumbs() == 0){
            tv_thumbs.setVisibility(View.INVISIBLE);
            thumbs_person.setVisibility(View.INVISIBLE);
            tv_thumbs.setText(dynamicInfo.getCountThumbs()+"");
        }else {
            tv_thumbs.setVisibility(View.VISIBLE);
            thumbs_person.setVisibility(View.VISIBLE);
            tv_thumbs.setText(dynamicInfo.getCountThumbs()+"");
            thumbs_person.setText(dynamicInfo.getCountThumbs() + "个赞");
        }

        // A non-zero myCount takes precedence over countRemarks for the comment counter: myCount 0
        // with countRemarks 5 shows "5", and myCount 7 shows "7"; a zero result is hidden with
        // INVISIBLE.
        if(dynamicInfo.getMyCount() == 0){
            if(dynamicInfo.getCountRemarks() == 0){
                tv_comment.setVisibility(View.INVISIBLE);
            }else {
                tv_comment.setVisibility(View.VISIBLE);
            }
            tv_comment.setText(dynamicInfo.getCountRemarks()+"");
        }else{
            if(dynamicInfo.getMyCount() == 0){
                tv_comment.setVisibility(View.INVISIBLE);
            }else {
                tv_comment.setVisibility(View.VISIBLE);
            }
            tv_comment.setText(dynamicInfo.getMyCount()+"");
        }

        // The share count is always shown, including 0.
        tv_share.setText(dynamicInfo.getCountForward()+"");


        // Optimistic like toggle after a login check: it flips isThumbs and adjusts countThumbs on
        // the shared DynamicInfo so a later rebind shows the new state, then updates the counters
        // in place. For example, count 4 with isThumbs 0 becomes isThumbs 1 and shows "5". The
        // liker avatars are not refreshed here.
        thumbs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")){
                    return;
                }
                int count = dynamicInfo.getCountThumbs();
                if(dynamicInfo.getIsThumbs() ==1){
                    iv_thumbs.setSelected(false);
                    dynamicInfo.setIsThumbs(0);
                    dynamicInfo.setCountThumbs(count - 1);
                }else if(dynamicInfo.getIsThumbs() ==0){
                    dynamicInfo.setIsThumbs(1);
                    iv_thumbs.setSelected(true);
                    dynamicInfo.setCountThumbs(count + 1);
                }

                if(dynamicInfo.getCountThumbs() == 0){
                    tv_thumbs.setVisibility(View.INVISIBLE);
                    thumbs_person.setVisibility(View.INVISIBLE);
                }else {
                    tv_thumbs.setVisibility(View.VISIBLE);
                    thumbs_person.setVisibility(View.VISIBLE);
                    tv_thumbs.setText(dynamicInfo.getCountThumbs()+"");
                    thumbs_person.setText(dynamicInfo.getCountThumbs() + "个赞");
                }

                // The callback receives the entry id, the constant 1, the isThumbs value after the
                // toggle, and the position.
                if (mOnTalentDynamicClickListener != null) {
                    // 点赞1
                    mOnTalentDynamicClickListener.onThumbsClick(dynamicInfo.getId(), 1,dynamicInfo.getIsThumbs(), position);
                }

            }
        });

        // The reply tap only forwards the entry id, the constant 1 and the position after a login
        // check; no view changes here.
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCheckLogined.isLogined(true,"登陆后才能回复，请您先登录！")){
                    return;
                }
                if (mOnTalentDynamicClickListener != null) {
                    // 评论1
                    mOnTalentDynamicClickListener.onReplyClick(dynamicInfo.getId(),1,position );
                }
            }
        });

        // The context is cast to Activity for OperateTalentShare, so the row must be inflated with
        // an Activity context or the cast throws ClassCastException.
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateTalentShare operateTalentShare = new OperateTalentShare((Activity) context);
                operateTalentShare.shareCourse(dynamicInfo);

            }
        });

        // Both branches hide the follow button, so after binding it is GONE whatever isFollow
        // holds.
        if(dynamicInfo.getIsFollow() == 0){
            iv_add_focus.setVisibility(View.GONE);
        }else {
            iv_add_focus.setVisibility(View.GONE);
        }

        // After a login check, the follow tap hides the button at once and then forwards the
        // author's account id with the constant 1 and the position.
        iv_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCheckLogined.isLogined(true,"登陆后才能关注，请您先登录！")){
                    return;
                }
                iv_add_focus.setVisibility(View.GONE);
                if (mOnTalentDynamicClickListener != null) {
                    // 关注1
                    mOnTalentDynamicClickListener.onFocusClick(dynamicInfo.getAccountId(), 1, position );
                }
            }
        });

        // Shows at most the first two remarks as inline replies; removeAllViews runs first so rows
        // added for the previously bound entry do not pile up.
        if (dynamicInfo.getRemarks() != null && dynamicInfo.getRemarks().size() > 0) {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment.removeAllViews();
            int commment = dynamicInfo.getRemarks().size();
            if(dynamicInfo.getRemarks().size() > 2){
                commment = 2;
            }
            for (int i = 0; i < commment; i++) {
                // Inflating with a null parent drops the layout_* attributes of the reply layout's
                // root, so the view gets the LinearLayout's default layout params when added.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_talent_reply_item, null);
                TextView reply_name = view.findViewById(R.id.tv_reply_name);
                // The nickname and comment are colored with font tags and parsed by Html.fromHtml;
                // from API 24 the overload with flags is used because the one-argument form is
                // deprecated there.
                String replyString = "<font color='#333333'>" + dynamicInfo.getRemarks().get(i).getNickName() + ":  </font>" +
                        "<font color='#4D4D4D'>" + dynamicInfo.getRemarks().get(i).getComment() + "</font>";

                Spanned htmlText;
                if (Build.VERSION.SDK_INT >= 24) {
                    htmlText = Html.fromHtml(replyString, 0);
                } else {
                    htmlText = Html.fromHtml(replyString);
                }

                reply_name.setText(htmlText);
                rl_comment.addView(view);
            }
            // The "all comments" link uses the same count precedence as the counter above and
            // appears only from 3 comments: countRemarks 2 hides it, and 5 shows the link with 5
            // in its text.
            if(dynamicInfo.getMyCount() == 0){
                tv_all_comment.setText("全部" + dynamicInfo.getCountRemarks() + "条评论");
                if (dynamicInfo.getCountRemarks() < 3) {
                    tv_all_comment.setVisibility(View.GONE);
                } else {
                    tv_all_comment.setVisibility(View.VISIBLE);
                }
            }else {
                tv_all_comment.setText("全部" + dynamicInfo.getMyCount() + "条评论");
                if (dynamicInfo.getMyCount() < 3) {
                    tv_all_comment.setVisibility(View.GONE);
                } else {
                    tv_all_comment.setVisibility(View.VISIBLE);
                }
            }

        } else {
            rl_comment.setVisibility(View.GONE);
            tv_all_comment.setVisibility(View.GONE);
        }

        // Vote bars appear only for type 4 entries that have a non-empty votetos list; every other
        // case hides ll_vote.
        if(dynamicInfo.getType() == 4){
            //        加载投票信息
            if (dynamicInfo.getVotetos() != null && dynamicInfo.getVotetos().size() > 0) {
                ll_vote.setVisibility(View.VISIBLE);
                ll_vote.removeAllViews();
                // Inflated with ll_vote as parent but not attached, so the item's layout params
                // apply, and it is then added by hand after removeAllViews cleared the old bar.
                View vote = LayoutInflater.from(context).inflate(R.layout.item_dynamic_vote, ll_vote, false);
                final MatchSupportProgressBar matchSupportProgressBar = vote.findViewById(R.id.progressbar_match_support);
                ll_vote.addView(vote);
                StringBuffer sb = new StringBuffer();
                // Options are labeled A to F by index and joined with ';'; a seventh or later
                // option adds nothing. With choices "Yes" and "No" the buffer becomes " A Yes; B
                // No;", and the substring below drops the final ';'.
                for (int i = 0; i < dynamicInfo.getVotetos().size(); i++) {
                    if (i == 0) {
                        sb.append(" A " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    } else if (i == 1) {
                        sb.append(" B " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    } else if (i == 2) {
                        sb.append(" C " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    } else if (i == 3) {
                        sb.append(" D " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    } else if (i == 4) {
                        sb.append(" E " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    } else if (i == 5) {
                        sb.append(" F " + dynamicInfo.getVotetos().get(i).getVoteChoose());
                        sb.append(";");
                    }
                }
                matchSupportProgressBar.setTagTextString(sb.toString().substring(0, sb.toString().length() - 1));
                //          是否投票（1是，0否）
                if (dynamicInfo.getIsVote() == 0) {
                    matchSupportProgressBar.setOnRightTextClickListener(new MatchSupportProgressBar.OnRightTextClickListener() {
                        @Override
                        public void onClick(int pos_self) {
                            isClick = 1;
                            DynamicInfo.VotetosBean votetosBean = dynamicInfo.getVotetos().get(pos_self);
                            if (mOnTalentDynamicClickListener != null) {
                                // 投票
                                mOnTalentDynamicClickListener.oVoteClick(votetosBean.getDynamicId(), votetosBean.getId(), position);
                            }
                        }
                    });
                } else {
                    // After voting, each option's percentage is its count times 100 divided by the
                    // entry's total using integer division, e.g. 1 of 3 votes gives "33". An
                    // option's isVote 0 adds false and 1 adds true to clickable; other values add
                    // no entry.
                    ArrayList<String> draw_percent = new ArrayList<>();
                    ArrayList<String> bar_counts = new ArrayList<>();
                    ArrayList<Boolean> clickable = new ArrayList<>();
                    for (int i = 0; i < dynamicInfo.getVotetos().size(); i++) {
                        draw_percent.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount() * 100 / dynamicInfo.getChooseCount()));
                        bar_counts.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount()));
                        if (dynamicInfo.getVotetos().get(i).getIsVote() == 0) {
                            clickable.add(false);
                        } else if (dynamicInfo.getVotetos().get(i).getIsVote() == 1) {
                            clickable.add(true);
                        }
                    }
                    matchSupportProgressBar.setState(false);

                    // The final true is passed only on the first result bind after this holder's
                    // own vote tap, and the flag is cleared right after.
                    if (isClick == 1) {
                        matchSupportProgressBar.setPercentState(draw_percent, clickable, bar_counts, true, true);
                        isClick = 0;
                    } else {
                        matchSupportProgressBar.setPercentState(draw_percent, clickable, bar_counts, true, false);
                    }
                }
            } else {
                ll_vote.setVisibility(View.GONE);
            }
        }else {
            ll_vote.setVisibility(View.GONE);
        }
    }

    /**
     * Turns '#' pairs in the content into green tappable topics. Content passes only when it
     * contains '#' and split gives more than one piece, so "abc#" (trailing empty piece dropped)
     * and "#" fall back to plain text while "#abc" passes. For each index i below
     * StringUtils.appearNumber's count, odd i gets a span from getPositon(i) to getPositon(i + 1)
     * + 1.
     */
    private void setContent(DynamicInfo dynamicInfo,ExpandableTextView etv_content) {
        if (dynamicInfo.getContent().contains("#")) {
            SpannableString mSpannableString = new SpannableString(dynamicInfo.getContent());
            if (dynamicInfo.getContent().split("#").length > 1) {
                try {
                    int i = 0;
                    for (i = 0; i < StringUtils.appearNumber(dynamicInfo.getContent(), "#"); i++) {
                        final int finalI = i;
                        if (i % 2 == 1) {
                            mSpannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The keyword is the text between the two '#' positions that
                                    // bound this span, taken fresh from the entry's content at tap
                                    // time and sent to CircleSubjuectDetailActivity as "keyword".
                                    String s = dynamicInfo.getContent().substring(StringUtils.getPositon(dynamicInfo.getContent(), finalI) + 1, StringUtils.getPositon(dynamicInfo.getContent(), finalI + 1));
                                    Log.e("====#", "substring==" + s);
                                    Intent intent = new Intent(itemView.getContext(), CircleSubjuectDetailActivity.class);
                                    intent.putExtra("keyword", s);
                                    itemView.getContext().startActivity(intent);

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(Color.parseColor("#58d68d"));    //设置文字颜色
                                    ds.setUnderlineText(false);    //去掉下划线
                                }
                            }, StringUtils.getPositon(dynamicInfo.getContent(), i), StringUtils.getPositon(dynamicInfo.getContent(), i + 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick;
                    // without it the topics would be colored but not tappable.
                    etv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    etv_content.setHighlightColor(Color.parseColor("#58d68d"));
                    etv_content.setText(mSpannableString);
                } catch (Exception e) {

                }
            } else {
                // Plain content goes through updateForRecyclerView with the width captured
                // earlier, which is 0 until the first layout.
                etv_content.updateForRecyclerView(dynamicInfo.getContent(), etvWidth, 0);
            }
        } else {
            etv_content.updateForRecyclerView(dynamicInfo.getContent(), etvWidth, 0);
        }
    }

    /**
     * The browse report's callbacks are empty; neither success nor failure changes the row.
     */
    private ResponseListener<Object> addbrowersOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int responseCode, Object t) {

        }

        @Override
        public void onFailed(String code) {

        }
    };

    /**
     * 记录访问动态id
     */
    public void dynamicAddbrowers(int id) {
        // TalentLogic is built from the item view's context on the first video tap and kept for
        // later taps from this holder.
        if(talentLogic ==null){
            talentLogic = new TalentLogic(itemView.getContext());
        }
        talentLogic.dynamicAddbrowers(id, addbrowersOnResponseListener);
    }

    /**
     * Avatars from OSS are requested at 60x60 on the server; other hosts are sized to 60x60 by
     * Glide. An empty or null url goes to Glide as well, which shows the default avatar.
     */
    private void setHeadImage(String url,ImageView imageView){
        if(url != null && url.contains("aliyuncs.com")){
            String fretUrl = url + "?x-oss-process=image/resize,h_60,w_60";
            GlideUtils.loadImg(itemView.getContext(), imageView, fretUrl, R.mipmap.icon_user_header,
                    R.mipmap.icon_user_header, 60, 60);
        }else {
            GlideUtils.loadImg(itemView.getContext(), imageView, url, R.mipmap.icon_user_header,
                    R.mipmap.icon_user_header, 60, 60);
        }
    }
}
