/*
 * Shows one post's detail screen: the post header, its paged comment list, and actions to thumb,
 * share, reward, vote, open a red packet, comment, reply, follow and delete. initView takes the
 * post (or only its id) from the Intent and calls loadDynamicData. The shared int flag is set by
 * each action before the post is reloaded, and the single dynamicOnResponseListener branches on it
 * to decide which part of the header to redraw. Comments are paged through loadData with page,
 * psize and mTotalSize, and isClear decides whether a response replaces or extends
 * RemarksInfoList. Changes go out on EventBus as CommentEvent or DeleteEvent tagged with mPostion,
 * and adapter and popup events come back through the onEventMainThread handlers.
 */
package com.mivefen.student.talent.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CirclePlayVideoActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.adapter.ImagePickerAdapter2;
import com.mivefen.student.talent.adapter.TrendRemarkCommentAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.CommentEvent;
import com.mivefen.student.talent.model.DeleteEvent;
import com.mivefen.student.talent.model.DeleteReplyEvent;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.DynamicRewardEvent;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.ReplyEvent;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.talent.model.TalentShareEvent;
import com.mivefen.student.talent.model.TalentThumbEvent;
import com.mivefen.student.talent.view.DynamicRewardPopupwindow;
import com.mivefen.student.talent.view.MatchSupportProgressBar;
import com.mivefen.student.talent.view.MoreOperationPopupwindow;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow2;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.ImageActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;
import com.mivefen.student.widget.share.OperateTalentShare;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class AllCommentAcitivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>
        , TrendRemarkCommentAdapter.OnTalentDetailClickListener, MoreOperationPopupwindow.OnDelClickListener {

    /**
     * Anchor view for every popup this screen opens with showAtLocation: the reward, red packet
     * and more-operation popups.
     */
    @ViewInject(R.id.rl_course)
    public LinearLayout layout_home;

    /**
     * Image grid for a post that has pictures but no video. It lives inside pic_list, and that
     * layout's visibility is what shows or hides the grid.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.pic_list)
    private RelativeLayout pic_list;
    @ViewInject(R.id.thumbs_layout)
    public LinearLayout thumbs_layout;
    @ViewInject(R.id.tv_thumbs)
    public TextView tv_thumbs;
    @ViewInject(R.id.thumbs_person)
    public TextView thumbs_person;

    /**
     * Shown only when the post has a video. Tapping either preview_image or start_btn opens
     * CirclePlayVideoActivity with the video path.
     */
    @ViewInject(R.id.video_layout)
    public RelativeLayout video_layout;
    @ViewInject(R.id.preview_image)
    public ImageView preview_image;
    @ViewInject(R.id.start_btn)
    public ImageView start_btn;

    /**
     * The three avatar slots for users who thumbed the post, filled by changeHeadImage from the
     * first three entries of getThumbs().
     */
    @ViewInject(R.id.iv_header1)
    public ImageView ivHeader1;
    @ViewInject(R.id.iv_header2)
    public ImageView ivHeader2;
    @ViewInject(R.id.iv_header3)
    public ImageView ivHeader3;

    /**
     * Gets the vote option names joined by ';' as tag text. Before the user votes it reports taps
     * by option index; after voting it shows per-option percentages.
     */
    @ViewInject(R.id.progressbar_match_support)
    public MatchSupportProgressBar mspb;//投票

    /**
     * Hidden by focusTrendOnResponseListener once the follow request succeeds.
     */
    @ViewInject(R.id.iv_add_focus)
    public ImageView iv_add_focus; // 加关注

    @ViewInject(R.id.iv_header)
    public ImageView iv_header;
    @ViewInject(R.id.iv_vip)
    public ImageView iv_vip;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;
    @ViewInject(R.id.tv_type)
    public TextView tv_type;
    @ViewInject(R.id.tv_content)
    public TextView tv_content;
    @ViewInject(R.id.iv_thumbs)
    public ImageView iv_thumbs;
    @ViewInject(R.id.iv_share)
    public ImageView iv_share;

    @ViewInject(R.id.share_layout)
    public LinearLayout share_layout;
    @ViewInject(R.id.tv_share)
    public TextView tv_share;

    @ViewInject(R.id.tv_appreciate_num)
    public TextView tv_appreciate_num;
    @ViewInject(R.id.tv_all_comment)
    public TextView tv_all_comment;

    @ViewInject(R.id.ll_thumbs)
    public LinearLayout ll_thumbs;


    @ViewInject(R.id.ll_vote)
    public LinearLayout ll_vote;//投票layout

    /**
     * Red packet icon. setDataToDynamic and mResponseListener choose the start or end image from
     * redOn, isClick, isReceive and the result cached in SharedPreferences.
     */
    @ViewInject(R.id.tv_red_envelopes)
    public ImageView tv_red_envelopes;//红包

    /**
     * Reused as the author's "more" button. It is visible only when the logged-in user's id equals
     * the post's account id, and in onSortClick it opens the delete confirmation.
     */
    @ViewInject(R.id.iv_search)
    public ImageView iv_search;
    /**
     * Wraps the whole page. With mode BOTH, pulling down reloads comments from page 1 and pulling
     * up requests the next page.
     */
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    /**
     * Comment list. Its layout manager refuses vertical scrolling, so all scrolling is done by the
     * enclosing PullToRefreshScrollView.
     */
    @ViewInject(R.id.listview)
    private RecyclerView listview;
    private TrendRemarkCommentAdapter mAdapter;
    /**
     * Created in onCommentReplyClick for the user's own comment; its delete and reply choices come
     * back through OnDelClick and OnReplyClick.
     */
    private MoreOperationPopupwindow mTrendPopupwindow;//删除
    /**
     * Shown when a red packet claim returns a non-zero price.
     */
    private SnatchRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;//抢红包
    /**
     * Shown when the claim returns a price of 0, or when a cached state of 20 is found on a later
     * tap.
     */
    private SnatchRedEnvelopesPopupwindow2 mRedEnvelopesPopupwindow2;//没有手气的红包
    /**
     * One-based page index sent with every comment request. It moves back by one when a pull-up
     * request fails.
     */
    private int page = 1;
    /**
     * Page size. It is also used with page and mTotalSize to decide whether another page exists.
     */
    private int psize = 10;
    /**
     * Backing list handed to mAdapter. Adapter positions such as replyPosition index straight into
     * it, so removals here must be paired with notifyItemRemoved.
     */
    private List<RemarksInfo> RemarksInfoList = new ArrayList<>();
    private TalentLogic mTalentLogic;
    private CheckLogined mCheckLogined;
    private PayLogic mPayLogic;
    /**
     * The comment that is currently selected. It is set by onCommentReplyClick, ReplyEvent and
     * TalentThumbEvent, and read by the reply, delete and reply-refresh paths.
     */
    private RemarksInfo mRemarksInfo;
    /**
     * Reset to 1 when the user touches outside the input box and after a reply succeeds, so the
     * next send posts a top-level comment.
     */
    private int isReply = 1; //1:评论;2:回复
    /**
     * Row index of this post in the list that launched the screen, or -1 when no "position" extra
     * is present. It is echoed in every CommentEvent and DeleteEvent so that list can update its
     * row.
     */
    private int mPostion;
    /**
     * Besides the listed values, 4 marks a share, 5 the initial render, and 7 a deleted comment.
     * Only value 1 is reset to 0 after its reload, so the other values stay in effect for any
     * later reload of the post.
     */
    private int flag = 0;//1:投票;2:评论;3:点赞 6;领取红包
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    private boolean isDynamic = false;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private int isThumb;//点赞
    /**
     * When true, the next successful comment response clears RemarksInfoList before appending. It
     * is set by pull-down and by a new comment, and cleared in onFinished.
     */
    private boolean isClear;

    /**
     * True when the screen was opened with only an id, not a DynamicInfo. In that case deleting
     * the post posts no DeleteEvent.
     */
    private boolean isPush = false;
    /**
     * Post id used for loading the post, loading its comments and deleting. It defaults to 0 when
     * neither extra is present.
     */
    private int dynamicInfoId;
    /**
     * Replaced by element 0 of every successful loadDynamicData response. Local thumb and reward
     * changes are written to it directly.
     */
    private DynamicInfo dynamicInfo;
    @ViewInject(R.id.tv_send_message)
    private TextView tv_send_message;

    @Override
    public int getContentViewLayoutResId() {
        // Layout whose views the @ViewInject fields are bound to.
        return R.layout.activity_all_comment;
    }

    @Override
    public void initView() {
        tv_title.setText("详情");
        // The isRegistered guard prevents a double registration; onDestroy unregisters with the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Intent intent = getIntent();
        dynamicInfo = (DynamicInfo) intent.getSerializableExtra("teacherRend");
        mPostion = intent.getIntExtra("position", -1);
        mTalentLogic = new TalentLogic(this);
        mPayLogic = new PayLogic(this);
        mCheckLogined = new CheckLogined(this);

        // Both branches set flag to 5, so the first post response renders the whole header through
        // setDataToDynamic. When the screen is opened from a list, the passed object supplies only
        // the id, because the header is drawn from the server copy.
        if (dynamicInfo != null) {
            dynamicInfoId = dynamicInfo.getId();
            flag = 5;
            isPush = false;
            loadDynamicData();
        } else {
            dynamicInfoId = getIntent().getIntExtra("course_id", 0);
            isDynamic = getIntent().getBooleanExtra("isDynamic", false);
            flag = 5;
            isPush = true;
            loadDynamicData();
        }


        mPullToRefreshListView.setOrientation(RecyclerView.VERTICAL);
        // 设置拉动模式  两边都有
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置监听器
        mPullToRefreshListView.setOnRefreshListener(this);

        // canScrollVertically returns false so the list lays out every row and leaves scroll
        // gestures to the outer scroll view. Auto-measure lets it report its full height inside
        // that scroll view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(mLayoutManager);
        mAdapter = new TrendRemarkCommentAdapter(this, mPostion);
        mAdapter.setOnTalentDetailClickListener(this);
        listview.setAdapter(mAdapter);

        // Opens AllReplyAcitivity for the tapped comment, passing the comment, its row and the
        // post id. The post id is read from dynamicInfo, so this path needs the post to be loaded
        // first.
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, int position) {
                if (RemarksInfoList != null && RemarksInfoList.size() > 0) {
                    RemarksInfo remarksInfo = RemarksInfoList.get(position);
                    Log.e("alden", "查看评论详情");
                    Intent intent = new Intent(AllCommentAcitivity.this, AllReplyAcitivity.class);
                    intent.putExtra("teacherRend", remarksInfo);
                    intent.putExtra("position", position);
                    intent.putExtra("dynamicInfoId", dynamicInfo.getId());
                    startActivity(intent);
                }
            }
        });
        // The keyboard's send action posts a new comment when isReply is 1, or a reply to
        // mRemarksInfo when it is 2. Returning true consumes the send action, and other actions
        // fall through to default handling.
        et_pravite_message_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isReply == 1)
                        sendCommentContent();
                    else if (isReply == 2)
                        sendReplyContent();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置数据
     */
    private void setDataToDynamic() {
        // 显示动态信息
        UserInfo mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Runs only from dynamicOnResponseListener while flag is 5, and redraws every header view
        // from the freshly loaded dynamicInfo. With no logged-in user the more button stays
        // hidden.
        if (mUserInfo != null) {
            if (mUserInfo.getId() == dynamicInfo.getAccountId()) {
                iv_search.setVisibility(View.VISIBLE);
                iv_search.setImageResource(R.mipmap.icon_talent_more);
            } else {
                iv_search.setVisibility(View.GONE);
            }
        } else {
            iv_search.setVisibility(View.GONE);
        }
        // The avatar is fetched as a bitmap with center crop and wrapped in a circular
        // RoundedBitmapDrawable. The memory cache is skipped, and the default avatar is shown on
        // error or when there is no URL.
        if (!TextUtils.isEmpty(dynamicInfo.getFaceUrl())) {
            iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).error(R.mipmap.icon_user_header);
            Glide.with(AllCommentAcitivity.this).asBitmap().load(dynamicInfo.getFaceUrl())
                    .apply(RequestOptions.centerCropTransform()).apply(requestOptions).into(new BitmapImageViewTarget(iv_header) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_header.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            iv_header.setImageResource(R.mipmap.icon_user_header);
        }
        if (dynamicInfo.getRechargeVip() == 0) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        // Opens the author's PersonalActivity; the account id is passed as a String extra.
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllCommentAcitivity.this, PersonalActivity.class);
                intent.putExtra("teacherId", String.valueOf(dynamicInfo.getAccountId()));
                startActivity(intent);
            }
        });
        tv_name.setText(dynamicInfo.getNickName());
        tv_time.setText(DateUtil.format(dynamicInfo.getDynamicTime()));
        // Content containing '#' gets clickable topic spans. For each odd occurrence count i, the
        // span runs from the index StringUtils.getPositon returns for i to one past the index it
        // returns for i + 1. A tap sends the text strictly between those two indices to
        // CircleSubjuectDetailActivity as the keyword.
        if (dynamicInfo.getContent().contains("#")) {
            final SpannableString spannableString = new SpannableString(dynamicInfo.getContent());
            // String.split drops trailing empty strings. So "abc#" yields one element and is shown
            // as plain text, while "#abc" yields two and goes through span building.
            if (dynamicInfo.getContent().split("#").length > 1) {
                try {
                    for (int i = 0; i < StringUtils.appearNumber(dynamicInfo.getContent(), "#"); i++) {
                        if (i % 2 == 1) {
                            final int finalI = i;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    String subjuect = dynamicInfo.getContent().substring(StringUtils.getPositon(dynamicInfo.getContent(), finalI) + 1,
                                            StringUtils.getPositon(dynamicInfo.getContent(), finalI + 1));
                                    Intent intent = new Intent(AllCommentAcitivity.this, CircleSubjuectDetailActivity.class);
                                    intent.putExtra("keyword", subjuect);
                                    startActivity(intent);
                                }

                                // Draws the topic span green with no underline, in place of the
                                // default link style.
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // 定义要设置的文本颜色
                                    ds.setColor(Color.parseColor("#58d68d"));
                                    // 去除下划线显示
                                    ds.setUnderlineText(false);
                                }
                            }, StringUtils.getPositon(dynamicInfo.getContent(), i),
                                    StringUtils.getPositon(dynamicInfo.getContent(), i + 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick.
                    // The highlight color keeps the pressed state the same green.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_content.setHighlightColor(Color.parseColor("#58d68d"));
                    tv_content.setText(spannableString);
                } catch (Exception e) {

                }
            } else {
                tv_content.setText(dynamicInfo.getContent());
            }
        } else {
            // Without a '#' in the content, the topic name is prefixed in green through an HTML
            // font tag. API 24 and later need the flags overload of Html.fromHtml.
            String str = "<font color='#58d68d'>" + dynamicInfo.getTopicName() + " </font>" + dynamicInfo.getContent();
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(str);
            }
            tv_content.setText(spanned);
        }
        // A video takes precedence: the picture grid is hidden, and the first picture URL, if any,
        // becomes the video cover.
        if (!TextUtils.isEmpty(dynamicInfo.getVideo())) {  //有视频
            video_layout.setVisibility(View.VISIBLE);
            pic_list.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dynamicInfo.getPicture())) {  //有图片
                // The preview is resized only when at least one player dimension is non-zero. A
                // tall video, for example 720 wide by 1280 high, gets a 90x160 dp box; an equal or
                // wider one gets 160x90 dp.
                if (dynamicInfo.getPlayerheight() != 0 || dynamicInfo.getPlayerwidth() != 0) {
                    if (dynamicInfo.getPlayerheight() > dynamicInfo.getPlayerwidth()) {
                        int width = DensityUtil.dip2px(90);
                        int height = DensityUtil.dip2px(160);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        preview_image.setLayoutParams(params);
                    } else {
                        int width = DensityUtil.dip2px(160);
                        int height = DensityUtil.dip2px(90);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                        preview_image.setLayoutParams(params);
                    }
                }
                List<String> imageUrls = StringUtils.stringToList(dynamicInfo.getPicture());
                GlideUtils.loadImg(this, preview_image, imageUrls.get(0), R.mipmap.icon_default,R.mipmap.icon_default);
            } else {
                GlideUtils.loadImg(this, preview_image, "", R.mipmap.icon_default,R.mipmap.icon_default);
            }
            start_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AllCommentAcitivity.this, CirclePlayVideoActivity.class);
                    intent.putExtra("video_path", dynamicInfo.getVideo());
                    startActivity(intent);
                }
            });
            preview_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AllCommentAcitivity.this, CirclePlayVideoActivity.class);
                    intent.putExtra("video_path", dynamicInfo.getVideo());
                    startActivity(intent);
                }
            });
        } else {  //无视频
            video_layout.setVisibility(View.GONE);
            // With no video, the grid keeps at most nine URLs that start with "http", in their
            // original order. A tapped cell opens ImageActivity with that grid position and the
            // full unfiltered URL list.
            if (!TextUtils.isEmpty(dynamicInfo.getPicture())) {  //有图片
                final List<String> imageUrls = StringUtils.stringToList(dynamicInfo.getPicture());
                List<String> list = new ArrayList<>();
                list.clear();
                final ImagePickerAdapter2 mAdapter = new ImagePickerAdapter2(this);
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (imageUrls.get(i).startsWith("http")) {
                        if (list.size() < 9) {
                            list.add(imageUrls.get(i));
                        }
                    }
                }
                mAdapter.setItems(list);
                // Three columns with vertical scrolling turned off, so the grid grows to its full
                // height inside the page's scroll view.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new ImagePickerAdapter2.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        Intent intent = new Intent(AllCommentAcitivity.this, ImageActivity.class);
                        intent.putExtra("pagerPosition", position);
                        intent.putExtra("type", "2");
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            imgUrls.add(imageUrls.get(i));
                        }
                        intent.putStringArrayListExtra("imgUrls", imgUrls);
                        startActivity(intent);
                    }
                });
                pic_list.setVisibility(View.VISIBLE);
            } else {
                pic_list.setVisibility(View.GONE);
            }
        }
        changeHeadImage();
        // With zero thumbs the counter shows the word label and the avatar row is hidden.
        // Otherwise it shows the number, and changeHeadImage has already filled the avatars.
        if (dynamicInfo.getCountThumbs() == 0) {
            tv_thumbs.setVisibility(View.VISIBLE);
            ll_thumbs.setVisibility(View.GONE);
            tv_thumbs.setText("点赞");
        } else {
            tv_thumbs.setVisibility(View.VISIBLE);
            ll_thumbs.setVisibility(View.VISIBLE);
            tv_thumbs.setText(dynamicInfo.getCountThumbs() + "");
        }
        thumbs_person.setText(dynamicInfo.getCountThumbs() + "个赞");
        tv_share.setText("分享");
        // isThumbs 1 selects the heart and 0 clears it; any other value leaves the previous
        // selection.
        if (dynamicInfo.getIsThumbs() == 1) {
            iv_thumbs.setSelected(true);
        } else if (dynamicInfo.getIsThumbs() == 0) {
            iv_thumbs.setSelected(false);
        }
        // A non-zero getMyCount() takes precedence over getCountRemarks() for the comment total
        // shown in the label.
        if (dynamicInfo.getMyCount() == 0) {
            tv_all_comment.setText("全部" + dynamicInfo.getCountRemarks() + "条评论");
        } else {
            tv_all_comment.setText("全部" + dynamicInfo.getMyCount() + "条评论");
        }
        // Types 1 to 4 map to fixed topic labels; any other type leaves tv_type as it is.
        if (dynamicInfo.getType() == 1) {
            tv_type.setText("#分享");
        } else if (dynamicInfo.getType() == 2) {
            tv_type.setText("#吐槽");
        } else if (dynamicInfo.getType() == 3) {
            tv_type.setText("#问答");
        } else if (dynamicInfo.getType() == 4) {
            tv_type.setText("#投票");
        }
        tv_appreciate_num.setText("已有" + dynamicInfo.getRewardCount() + "人打赏");

        //判断红包状态
        if (dynamicInfo.getRedOn() == 1) {//红包开启
            // A clicked or already received packet always shows the end icon. Otherwise the state
            // cached under getRedpackageId() + getId() decides: 0 shows the start icon, and any
            // stored result (1, 20, 21 or 40 from this class) shows the end icon.
            if (dynamicInfo.getIsClick() == 1) {//是否点过﹣﹣true点过;false没点
                tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
            } else {//没点过
                if (dynamicInfo.getIsReceive() == 1) {//是否领取﹣﹣true领取过;false没领取
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                } else {//没领取
                    int state = SharedPreferencesUtil.newInstance(this).getInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId());

                    if (state == 0)
                        tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_start);
                    else
                        tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                }
            }
            tv_red_envelopes.setVisibility(View.VISIBLE);
        } else {//红包关闭
            tv_red_envelopes.setVisibility(View.GONE);
        }
        // The vote bar is shown only for type 4 posts that have at least one option.
        if (dynamicInfo.getType() == 4) {
            if (dynamicInfo.getVotetos() != null && dynamicInfo.getVotetos().size() > 0) {
                ll_vote.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer();
                for (DynamicInfo.VotetosBean votetosBean : dynamicInfo.getVotetos()) {
                    stringBuffer.append(votetosBean.getVoteChoose());
                    stringBuffer.append(";");
                }
                // Joins the option names with ';' and strips the trailing separator, so options A
                // and B give "A;B;" and then "A;B".
                String voteNames = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                mspb.setTagTextString(voteNames);
                // Before voting, a tap sets flag to 1 and sends the chosen option.
                // voteTrendOnResponseListener then reloads the post, and the flag-1 branch draws
                // the results.
                if (dynamicInfo.getIsVote() == 0) {
                    mspb.setOnRightTextClickListener(new MatchSupportProgressBar.OnRightTextClickListener() {
                        @Override
                        public void onClick(int position) {
                            flag = 1;
                            DynamicInfo.VotetosBean votetosBean = dynamicInfo.getVotetos().get(position);
                            mTalentLogic.voteData(votetosBean.getDynamicId(), votetosBean.getId(), voteTrendOnResponseListener);
                        }
                    });
                } else {
                    ArrayList<String> datas = new ArrayList<>();
                    ArrayList<String> chooseCount = new ArrayList<>();
                    ArrayList<Boolean> isVote = new ArrayList<>();
                    chooseCount.clear();
                    datas.clear();
                    isVote.clear();
                    for (int i = 0; i < dynamicInfo.getVotetos().size(); i++) {
                        // Percent is integer option count times 100 divided by the post's total
                        // count, so 3 of 7 gives 42. isVote gets an entry only for values 0 and 1.
                        datas.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount() * 100 / dynamicInfo.getChooseCount()));
                        chooseCount.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount()));
                        if (dynamicInfo.getVotetos().get(i).getIsVote() == 0) {
                            isVote.add(false);
                        } else if (dynamicInfo.getVotetos().get(i).getIsVote() == 1) {
                            isVote.add(true);
                        }
                    }
                    mspb.setState(false);
                    mspb.setPercentState(datas, isVote, chooseCount, true, false);
                }
            } else {
                ll_vote.setVisibility(View.GONE);
            }
        } else {
            ll_vote.setVisibility(View.GONE);
        }
    }

    /**
     * 修改头像
     */
    private void changeHeadImage() {
        // 显示点赞的人
        if (dynamicInfo.getThumbs() != null && dynamicInfo.getThumbs().size() > 0) {
            // At most the first three thumbers get an avatar; a list of five still shows three. An
            // empty or null list hides the whole row.
            ll_thumbs.setVisibility(View.VISIBLE);
            if (dynamicInfo.getThumbs().size() == 1) {
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.GONE);
                ivHeader3.setVisibility(View.GONE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(), ivHeader1);
            } else if (dynamicInfo.getThumbs().size() == 2) {
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.VISIBLE);
                ivHeader3.setVisibility(View.GONE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(), ivHeader1);
                setHeadImage(dynamicInfo.getThumbs().get(1).getFaceUrl(), ivHeader2);
            } else if (dynamicInfo.getThumbs().size() >= 3) {
                ivHeader1.setVisibility(View.VISIBLE);
                ivHeader2.setVisibility(View.VISIBLE);
                ivHeader3.setVisibility(View.VISIBLE);
                setHeadImage(dynamicInfo.getThumbs().get(0).getFaceUrl(), ivHeader1);
                setHeadImage(dynamicInfo.getThumbs().get(1).getFaceUrl(), ivHeader2);
                setHeadImage(dynamicInfo.getThumbs().get(2).getFaceUrl(), ivHeader3);
            }
        } else {
            ll_thumbs.setVisibility(View.GONE);
        }
    }

    /**
     * 修改头像用户
     *
     * @param imgPath
     */

    private void setHeadImage(String imgPath, final ImageView iv) {
        // Same circular crop as the author avatar, but this load uses the memory cache.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.icon_user_header);
        Glide.with(AllCommentAcitivity.this).asBitmap().load(imgPath)
                .apply(RequestOptions.centerCropTransform()).apply(requestOptions).into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    /**
     * 评论内容
     */
    private void sendCommentContent() {
        // Without login, isLogined(true, ...) is handed the prompt text and the send stops.
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent. The loading
        // dialog opened here is closed by the comment list's onFinished after the reload, or by
        // commentRendResponseListener.onFailed.
        if (!mCheckLogined.isLogined(true, "登录后才能评论 请先登录"))
            return;
        String content = et_pravite_message_.getText().toString();
        if (!content.trim().isEmpty()) {
            showLoadingDialog();
            hideInput();
            mTalentLogic.setCommentRend(dynamicInfo.getId(), content, 1, commentRendResponseListener);
        } else {
            showToast("请输入要评论的内容");
        }
    }

    /**
     * 回复内容
     */
    private void sendReplyContent() {
        // Replies to mRemarksInfo, so it depends on onCommentReplyClick or OnReplyClick having set
        // that field. mFlag is set to 1 so the follow-up reply refresh raises the comment's
        // replyCount by one.
        if (!mCheckLogined.isLogined(true, "登录后才能回复 请先登录"))
            return;
        String content = et_pravite_message_.getText().toString();
        if (!content.trim().isEmpty()) {
            showLoadingDialog();
            hideInput();
            mFlag = 1;
            mTalentLogic.setCommentReply("" + dynamicInfo.getId(), "" + mRemarksInfo.getId(), "", "", content, 1, commentReplyResponseListener);
        } else {
            showToast("请输入要回复的内容");
        }
    }

    @OnClick({R.id.iv_back, R.id.share_layout, R.id.tv_appreciate, R.id.tv_red_envelopes, R.id.thumbs_layout, R.id.ll_thumbs, R.id.iv_search, R.id.iv_add_focus})
    @SuppressLint("WrongConstant")
    public void onSortClick(View view) {
        // Clicks on all eight ids in the annotation arrive here; the case sets flag where a later
        // post reload has to know its cause.
        switch (view.getId()) {
            case R.id.thumbs_layout:

                // Updates optimistically: the state and count flip locally before the request,
                // which sends the new isThumbs value. For example, 5 thumbs not yet liked become 6
                // and selected. On success the post reloads with flag 3 to redraw the avatars and
                // notify the list.
                if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录"))
                    return;
                if (dynamicInfo == null)
                    return;
                isThumb = 1;
                flag = 3;
                int thumbs = dynamicInfo.getCountThumbs();
                if (dynamicInfo.getIsThumbs() == 1) {//取消点赞
                    iv_thumbs.setSelected(false);
                    dynamicInfo.setIsThumbs(0);
                    dynamicInfo.setCountThumbs(thumbs - 1);
                } else if (dynamicInfo.getIsThumbs() == 0) {
                    dynamicInfo.setIsThumbs(1);
                    iv_thumbs.setSelected(true);
                    dynamicInfo.setCountThumbs(thumbs + 1);
                }
                if (dynamicInfo.getCountThumbs() == 0) {
                    tv_thumbs.setText("点赞");
                } else {
                    tv_thumbs.setText(dynamicInfo.getCountThumbs() + "");
                }
                thumbs_person.setText(dynamicInfo.getCountThumbs() + "个赞");
                mTalentLogic.setThumbupTrend(dynamicInfo.getId(), 1, dynamicInfo.getIsThumbs(), thumbupTrendOnResponseListener);
                break;
            case R.id.iv_back:
                finish();
                break;
            // flag 4 makes the later reload triggered by TalentShareEvent only replace
            // dynamicInfo, with no view changes.
            case R.id.share_layout: {
                flag = 4;
                new OperateTalentShare(this).shareCourse(dynamicInfo);
                break;
            }
            // An already received packet, or a cached state of 1, opens the detail screen. A
            // cached 21 shows the expiry toast, a cached 20 reopens the zero-amount popup, and
            // anything else sends a claim request. flag 6 travels in the CommentEvent that
            // mResponseListener posts.
            case R.id.tv_red_envelopes:// 抢红包
                flag = 6;
                if (dynamicInfo.getIsReceive() == 1) {
                    Intent intent = new Intent(this, RedPacketDetailActivity.class);
                    intent.putExtra("redPacketId",dynamicInfo.getRedpackageId());
                    intent.putExtra("dynamicId",dynamicInfo.getId());
                    startActivity(intent);
                } else {
                    int state = SharedPreferencesUtil.newInstance(this).getInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId());
                    if (state == 1) {
                        Intent intent = new Intent(this, RedPacketDetailActivity.class);
                        intent.putExtra("redPacketId",dynamicInfo.getRedpackageId());
                        intent.putExtra("dynamicId",dynamicInfo.getId());
                        startActivity(intent);
                    } else if (state == 21) {
                        showToast("红包已经过期");
                    } else if (state == 20) {
                        mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(this, dynamicInfo);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    } else {
                        mPayLogic.receiveRedpacket(dynamicInfo.getId(), dynamicInfo.getRedpackageId(), mResponseListener);
                    }
                }
                break;
            case R.id.tv_appreciate:
                if (!mCheckLogined.isLogined(true, "登录后才能赞赏 请先登录"))
                    return;
                // The popup is kept in mDynamicRewardPopupwindow so the DynamicRewardEvent handler
                // can count the reward and dismiss it.
                mDynamicRewardPopupwindow = new DynamicRewardPopupwindow(this, dynamicInfo.getId(), 2, dynamicInfo.getAccountId());
                mDynamicRewardPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mDynamicRewardPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDynamicRewardPopupwindow.showAtLocation(layout_home, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
            case R.id.iv_search:
                //删除
                MessageBox.Builder builder = new MessageBox.Builder(AllCommentAcitivity.this);
                builder.setMessage("确定要删除吗？");
                builder.setNegativeButton(getString(R.string.cancel),
                        new MessageBoxInterface.OnClickListener() {
                            @Override
                            public void onClick(MessageBoxInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton(getString(R.string.sure),
                        new MessageBoxInterface.OnClickListener() {
                            @Override
                            public void onClick(MessageBoxInterface dialog) {
                                mType = 1;
                                mTalentLogic.deleteDynamic(dynamicInfoId, deletetRendsOnResponseListener);
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.ll_thumbs: {
                // Opens the list of users who thumbed the post; the post id is passed as a String.
                Intent intent = new Intent(this, MyThumbActivity.class);
                intent.putExtra("dynamicInfoId", String.valueOf(dynamicInfo.getId()));
                startActivity(intent);
            }
            break;
            case R.id.iv_add_focus: // 加关注
                // A successful follow hides iv_add_focus; a failure is left to the listener's
                // default handling.
                mTalentLogic.setFollowTrend(dynamicInfo.getAccountId(), 1, focusTrendOnResponseListener);
                break;
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Requests one page of comments. trendCommentsOnResponseListener appends the results or
        // replaces the list depending on isClear, and its onFinished closes this dialog.
        showLoadingDialog();
        mTalentLogic.getTrendComments(dynamicInfoId, page, psize, trendCommentsOnResponseListener);
    }


    /**
     * 刷新完成
     */

    private void onRefreshComplete() {
        // The 300 ms delay lets the pull header settle before it closes. The view is null-checked
        // again inside the Runnable because the screen may be gone by then.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads only the comments from page 1; the post header is not refetched here.
        isClear = true;
        page = 1;
        loadData();
    }

    /**
     * 加载动态内容数据
     */
    private void loadDynamicData() {
        // The response is interpreted by whatever flag holds when it arrives, so the flag must be
        // set before this call.
        mTalentLogic.getOneDynamic(dynamicInfoId, dynamicOnResponseListener);
    }

    /**
     * Total comment count, taken from the code argument of the comment list's onSuccess.
     */
    private int mTotalSize;

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("alden", "mTotalSize : " + mTotalSize);
        // With 25 comments, a pull-up on page 2 finds 25 > 20 and loads page 3. On page 3, 25 <=
        // 30, so it only closes the refresh and shows the no-more-data toast.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // The page is advanced before the request, and onFailed rolls it back if the request
        // fails.
        page += 1;
        loadData();
    }

    public void onEventMainThread(TalentShareEvent event) {
        // Reloads the post; the flag left by the last action decides what that reload redraws.
        if (event != null) {
            loadDynamicData();
        }
    }

    public void onEventMainThread(DynamicRewardEvent event) {
        // The event is posted to every subscriber, so one that comes before this screen has
        // created its reward popup is a reward made elsewhere and is ignored.
        if (event != null && mDynamicRewardPopupwindow != null) {
            // Only type 1 raises the reward count, both on dynamicInfo and in the label; every
            // event that passes the guard dismisses the popup.
            if (event.type == 1) {
                dynamicInfo.setRewardCount(dynamicInfo.getRewardCount() + 1);
                tv_appreciate_num.setText("已有" + dynamicInfo.getRewardCount() + "人打赏");
            }

            mDynamicRewardPopupwindow.dismiss();
        }
    }

    private DynamicRewardPopupwindow mDynamicRewardPopupwindow;
    private int replyPosition;
    /**
     * 1 means a reply was added and 2 means one was removed; replyCommentsOnResponseListener
     * adjusts replyCount by it. It is set by sendReplyContent and by ReplyEvent.type.
     */
    private int mFlag = 0;

    public void onEventMainThread(ReplyEvent event) {
        // Remembers the row and comment from the event, then refetches that comment's replies so
        // replyCommentsOnResponseListener can rebuild the row.
        if (event != null) {
            replyPosition = event.position;
            this.mRemarksInfo = event.info;
            this.mFlag = event.type;
            mTalentLogic.getTrendReplys(mRemarksInfo.getId(), 1, 2, replyCommentsOnResponseListener);
        }
    }

    public void onEventMainThread(DeleteReplyEvent event) {
        if (event != null) {
            replyPosition = event.position;
            // After removal, notifyItemRangeChanged rebinds the rows that moved up. With 10 rows,
            // removing index 3 leaves 9 and rebinds indexes 3 to 8, which is 6 rows. The count is
            // lowered and a flag-7 CommentEvent tells the launching list.
            RemarksInfoList.remove(replyPosition);
            mAdapter.notifyItemRemoved(replyPosition);
            mAdapter.notifyItemRangeChanged(replyPosition, RemarksInfoList.size() - replyPosition);
            dynamicInfo.setCountRemarks(dynamicInfo.getCountRemarks() - 1);
            tv_all_comment.setText("全部" + dynamicInfo.getCountRemarks() + "条评论");
            flag = 7;
            EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
        }
    }

    public void onEventMainThread(TalentThumbEvent event) {
        if (event != null) {
            replyPosition = event.position;
            this.mRemarksInfo = event.info;
            // Copies only the thumb count and state from the event's comment into the listed
            // comment. The non-null payload 0 asks the adapter for a partial rebind of that row.
            RemarksInfo remarksInfo = RemarksInfoList.get(replyPosition);
            remarksInfo.setThumbNumber(mRemarksInfo.getThumbNumber());
            remarksInfo.setIsThumbUp(mRemarksInfo.getIsThumbUp());
            mAdapter.notifyItemChanged(replyPosition, 0);
        }
    }

    public void hideInput() {
        try {
            // With no focused view, getCurrentFocus() is null and the call throws; the catch only
            // prints the trace.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInput() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the keyboard open even though the focus request was made in code
            // rather than by a touch.
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus keeps no reference to the finished activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onThumbsClick(int remarkId, int remarkType, int isThumbUp) {
        // Sends a comment thumb change as reported by the adapter; the response listener only
        // logs, and nothing is redrawn here.
        mTalentLogic.setThumbupTrend(remarkId, remarkType, isThumbUp, thumbTrendOnResponseListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCommentReplyClick(RemarksInfo remarksInfo, int position) {
        // Taps on the user's own comment open the more-operation popup (type 2) with this activity
        // as delete callback. Taps on another user's comment switch the input into reply mode.
        // With no logged-in user nothing happens beyond storing the row and comment.
        replyPosition = position;
        this.mRemarksInfo = remarksInfo;
        UserInfo mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null) {
            if (mUserInfo.getId() == this.mRemarksInfo.getAccountId()) {
                mTrendPopupwindow = new MoreOperationPopupwindow(this, 2);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mTrendPopupwindow.showAtLocation(layout_home, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                mTrendPopupwindow.setmOnDelClickListener(this);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                et_pravite_message_.setHint("回复" + this.mRemarksInfo.getNickName() + ":");
                et_pravite_message_.setText("");
                isReply = 2;
                et_pravite_message_.setFocusable(true);
                et_pravite_message_.setFocusableInTouchMode(true);
                et_pravite_message_.requestFocus();
                showInput();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText, the hint and isReply return to comment mode and
        // the keyboard hides. The event is still passed on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                et_pravite_message_.setHint("说点什么吧");
                isReply = 1;
                if (v.getWindowToken() != null) {
                    hideInput();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch coordinates with the view's bounds from getLocationInWindow, using
        // strict inequalities, so a touch on an edge counts as outside. For a box at top 1500 and
        // 120 high, a touch at y 1400 returns true. A non-EditText focus, or none, returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event
                    .getY() < bottom);
        }
        return false;
    }

    @Override
    public void OnReplyClick() {
        // Called from the more-operation popup and targets the mRemarksInfo that
        // onCommentReplyClick stored; after this, the next send posts a reply to it.
        et_pravite_message_.setHint("回复" + mRemarksInfo.getNickName() + ":");
        et_pravite_message_.setText("");
        isReply = 2;
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        showInput();
    }

    @Override
    public void OnDelClick(int type) {
        // mType is stored before the request because deletetRendsOnResponseListener is shared and
        // branches on it. Type 1 deletes the post and type 2 deletes mRemarksInfo from this post.
        mType = type;
        if (mType == 1) {// 删除动态
            mTalentLogic.deleteDynamic(dynamicInfoId, deletetRendsOnResponseListener);
        } else if (mType == 2) {// 删除动态评论
            mTalentLogic.deleteDynamicRemark(1, dynamicInfoId, String.valueOf(mRemarksInfo.getId()), "", deletetRendsOnResponseListener);
        }
    }

    /**
     * 抢红包监听
     */
    private ResponseListener<RedInfo> mResponseListener = new ResponseListener<RedInfo>() {
        // A price of 0 caches state 20 and shows the zero-amount popup; any other price caches 1
        // and shows the amount popup. Either way isClick becomes 1 and a CommentEvent goes out.
        // Because isClick was just set to 1, the end icon is what gets shown.
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int code, RedInfo mRedInfo) {
            if (mRedInfo != null) {
                if (mRedInfo.getPrice() == 0) {
                    SharedPreferencesUtil.newInstance(AllCommentAcitivity.this).putInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId(), 20);
                    mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(AllCommentAcitivity.this, dynamicInfo);
                    mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    SharedPreferencesUtil.newInstance(AllCommentAcitivity.this).putInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId(), 1);
                    mRedEnvelopesPopupwindow = new SnatchRedEnvelopesPopupwindow(AllCommentAcitivity.this, dynamicInfo);
                    mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mRedEnvelopesPopupwindow.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            dynamicInfo.setIsClick(1);
            EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
            //判断是否点过和领取
            if (dynamicInfo.getIsClick() == 1) {//是否点过﹣﹣1点过;0没点
                tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
            } else {//没点过
                if (dynamicInfo.getIsReceive() == 1) {//是否领取﹣﹣true领取过;false没领取
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                } else {//没领取
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_start);
                }
            }


        }

        @Override
        public void onFailed(String msg) {
            // Matches two exact server messages. Expiry caches 21 so later taps only toast; an
            // already-claimed reply caches 40. Every failure still marks the packet clicked,
            // notifies the list and shows the end icon.
            if (msg.equals("红包已经过期")) {
                showToast(msg);
                SharedPreferencesUtil.newInstance(AllCommentAcitivity.this).putInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId(), 21);
            } else if (msg.equals("该红包已经领取过")) {
                showToast(msg);
                SharedPreferencesUtil.newInstance(AllCommentAcitivity.this).putInt(dynamicInfo.getRedpackageId() + dynamicInfo.getId(), 40);
            } else {
                showToast(msg);
            }
            dynamicInfo.setIsClick(1);
            EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
            if (dynamicInfo.getIsClick() == 1) {//是否点过﹣﹣true点过;false没点
                tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
            } else {//没点过
                if (dynamicInfo.getIsReceive() == 1) {//是否领取﹣﹣true领取过;false没领取
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_end);
                } else {//没领取
                    tv_red_envelopes.setImageResource(R.mipmap.icon_red_envelopes_start);
                }
            }
        }
    };
    /**
     * 1 for post deletion and 2 for comment deletion. It must be set before the request because
     * the success branch reads it.
     */
    private int mType;
    private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            // A deleted post closes the screen, posting DeleteEvent first only when opened from a
            // list. A deleted comment removes row replyPosition, lowers the count and posts a
            // flag-7 CommentEvent, mirroring the DeleteReplyEvent handler.
            if (mType == 1) {
                Log.e("alden", "AllCommentAcitivity 删除动态 onSuccess");
                if (!isPush)
                    EventBus.getDefault().post(new DeleteEvent(mPostion));
                finish();
            } else if (mType == 2) {
                Log.e("alden", "AllCommentAcitivity 删除动态评论 onSuccess");
                RemarksInfoList.remove(replyPosition);
                mAdapter.notifyItemRemoved(replyPosition);
                mAdapter.notifyItemRangeChanged(replyPosition, RemarksInfoList.size() - replyPosition);
                dynamicInfo.setCountRemarks(dynamicInfo.getCountRemarks() - 1);
                tv_all_comment.setText("全部" + dynamicInfo.getCountRemarks() + "条评论");
                flag = 7;
                EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
    /**
     * 关注
     */
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            // The follow button is hidden only on success.
            showToast("关注成功");
            iv_add_focus.setVisibility(View.GONE);
        }
    };
    /**
     * 投票
     */
    private ResponseListener<Object> voteTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            Log.e("alden", "投票 Success");
            // flag is still 1 from the vote tap, so this reload redraws the percentages and then
            // resets flag to 0.
            showToast("投票成功");
            loadDynamicData();
        }
    };
    /**
     * 点赞
     */
    private ResponseListener<Object> thumbupTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            Log.e("alden", "AllCommentAcitivity 点赞成功Success");
            // flag is still 3 from the thumb tap, so the reload redraws the avatars and posts a
            // CommentEvent.
            loadDynamicData();
        }
    };

    /**
     * 评论回复
     */
    private ResponseListener<ReplyInfo> commentReplyResponseListener = new ResponseListener<ReplyInfo>() {
        @Override
        public void onSuccess(int code, ReplyInfo result) {
            // Returns the input to comment mode, then refetches the replied comment's replies. The
            // loading dialog is closed by replyCommentsOnResponseListener.onFinished.
            et_pravite_message_.setHint("说点什么吧");
            et_pravite_message_.setText("");
            isReply = 1;
            mTalentLogic.getTrendReplys(mRemarksInfo.getId(), 1, 2, replyCommentsOnResponseListener);
        }

        @Override
        public void onFailed(String msg) {
            dismissDialog();
            showToast(msg);
        }
    };

    /**
     * replyCommentsOnResponseListener回复
     */
    private ResponseListener<List<ReplyInfo>> replyCommentsOnResponseListener = new ResponseListener<List<ReplyInfo>>() {
        @Override
        public void onSuccess(int code, List<ReplyInfo> result) {
            // Replaces the row's reply list contents in place with the fetched ones. mFlag then
            // moves replyCount by one (1 adds, 2 subtracts; any other value leaves it), and the
            // row rebinds with payload 0.
            RemarksInfo remarksInfo = RemarksInfoList.get(replyPosition);
            List<ReplyInfo> list = remarksInfo.getReplys();
            list.clear();
            list.addAll(result);
            remarksInfo.setReplys(list);
            if (mFlag == 1) {
                remarksInfo.setReplyCount(remarksInfo.getReplyCount() + 1);
            } else if (mFlag == 2) {
                remarksInfo.setReplyCount(remarksInfo.getReplyCount() - 1);
            }
            mAdapter.notifyItemChanged(replyPosition, 0);
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
    /**
     * 评论
     */
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            // A new comment resets paging: page 1 with isClear reloads the first page in place of
            // the old list. flag 2 makes the post reload refresh the comment total and notify the
            // launching list.
            et_pravite_message_.setText("");
            flag = 2;
            page = 1;
            isClear = true;
            loadDynamicData();
            loadData();
        }

        @Override
        public void onFailed(String msg) {
            dismissDialog();
            showToast(msg);
        }
    };
    /**
     * 点赞
     */
    private ResponseListener<Object> thumbTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            Log.e("alden", "评论点赞 Success");
        }
    };
    /**
     * 动态评论
     */
    private ResponseListener<List<RemarksInfo>> trendCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            // Runs after success or failure. It closes the pull header, clears isClear so later
            // pages append, posts to mHandler as a second close, and dismisses the loading dialog.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, List<RemarksInfo> remarksInfoList) {
            // The code argument is used as the total comment count that onPullUpToRefresh compares
            // against.
            mTotalSize = code;
            if (isClear)
                RemarksInfoList.clear();
            if (remarksInfoList != null && remarksInfoList.size() > 0) {
                RemarksInfoList.addAll(remarksInfoList);
            }
            mAdapter.setItems(RemarksInfoList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Rolls back the page that onPullUpToRefresh advanced; a failed refresh from page 1
            // leaves page unchanged.
            if (!isClear && page > 1) {
                page -= 1;
            }
        }
    };

    private ResponseListener<List<DynamicInfo>> dynamicOnResponseListener = new ResponseListener<List<DynamicInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(int code, List<DynamicInfo> dynamicInfoList) {
            // Uses only the first element of the response.
            dynamicInfo = dynamicInfoList.get(0);
            // flag 1 redraws vote results with the last argument true and resets flag to 0. flag 2
            // updates the comment total, flag 3 the thumb avatars, and flag 5 the whole header.
            // Flags 1 to 3 each post a CommentEvent; flag 4 and any other value only keep the new
            // dynamicInfo.
            if (flag == 1) {
                ArrayList<String> datas = new ArrayList<>();
                ArrayList<String> chooseCount = new ArrayList<>();
                ArrayList<Boolean> isVote = new ArrayList<>();
                chooseCount.clear();
                datas.clear();
                isVote.clear();
                for (int i = 0; i < dynamicInfo.getVotetos().size(); i++) {
                    datas.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount() * 100 / dynamicInfo.getChooseCount()));
                    chooseCount.add(String.valueOf(dynamicInfo.getVotetos().get(i).getChooseCount()));
                    if (dynamicInfo.getVotetos().get(i).getIsVote() == 0) {
                        isVote.add(false);
                    } else if (dynamicInfo.getVotetos().get(i).getIsVote() == 1) {
                        isVote.add(true);
                    }
                }
                mspb.setState(false);
                mspb.setPercentState(datas, isVote, chooseCount, true, true);

                EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
                flag = 0;
            } else if (flag == 2) {
                tv_all_comment.setText("全部" + dynamicInfo.getCountRemarks() + "条评论");
                EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
            } else if (flag == 3) {
                changeHeadImage();
                if (dynamicInfo.getCountThumbs() == 0) {
                    tv_thumbs.setVisibility(View.VISIBLE);
                    ll_thumbs.setVisibility(View.GONE);
                } else {
                    tv_thumbs.setVisibility(View.VISIBLE);
                    ll_thumbs.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new CommentEvent(dynamicInfo, mPostion, flag));
            } else if (flag == 4) {

            } else if (flag == 5) {
                setDataToDynamic();
            }
        }
    };

    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs there.
     * It closes the pull header only if it is still refreshing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
}
