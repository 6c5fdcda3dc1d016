/*
 * Collects a user's comment on a course, or a reply to an existing remark, and submits it through
 * LiveLogic. The intent's type extra picks the mode: MY_COMMENT, the default, shows a star rating,
 * a circular teacher avatar and selectable labels fetched from the server, while REPLY_COMMENT
 * shows the remark passed as liveRemarks. Labels arrive through responseListener and are built
 * into the FlowLayout on the main thread via mHandler; each tap toggles a label in
 * mLableSelectedList. commitClick validates the text and rating and sends either addRemark or
 * addReply, and mOnResponseListener closes the screen with RESULT_OK one second after success.
 */
package com.mivefen.student.course.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.LiveCommentLabelBean;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 提交评论页
 */

public class CourseCommentActivity extends BaseActivity {

    /**
     * Values of the type intent extra; a missing extra falls back to MY_COMMENT.
     */
    public final static int MY_COMMENT = 0;   //自己评论

    public final static int REPLY_COMMENT = 1;  //回复评论

    @ViewInject(R.id.rl_my_comment)
    RelativeLayout mRlMyCommet;

    @ViewInject(R.id.iv_user)
    ImageView ivUser;

    @ViewInject(R.id.ratingbar_my)
    RatingBar mRatingBarMy;           //评论

    @ViewInject(R.id.tv_ranking)
    TextView tvRanking;  // 分数

    @ViewInject(R.id.edt_comment_content)
    EditText mCommentContent;

    @ViewInject(R.id.rl_reply)
    RelativeLayout mRlReply;

    @ViewInject(R.id.simpleDraweeView1)
    SimpleDraweeView simpleDraweeView;   //头像

    @ViewInject(R.id.tv_name)
    TextView mTvName;

    @ViewInject(R.id.ratingbar_reply)
    RatingBar mRatingBarReply;   //回复

    @ViewInject(R.id.tv_comment_content)
    TextView mTvCommentContent;

    @ViewInject(R.id.tv_send_time)
    TextView mTvSendTime;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.flowlayout)
    FlowLayout mFlowLayout;

    LiveLogic mLiveLogic;

    private int type;

    private String cId;    //课id

    private String teacherUrl;
    /**
     * Inner padding applied to each label TextView built in showCommentLabels, horizontal and
     * vertical respectively.
     */
    private int hPadding;
    private int vPadding;

    /**
     * Rank texts indexed by star count minus one, read from live_comment_rank_class.
     */
    List<String> ratingClass;
    List<LiveCommentLabelBean> mLableList;
    /**
     * Labels the user has selected, in the order they were tapped; that order carries into the
     * comma-joined id string sent with the comment.
     */
    List<LiveCommentLabelBean> mLableSelectedList;

    /**
     * Remark being replied to; initData and the reply branch of commitClick dereference it, so
     * reply mode requires the liveRemarks extra.
     */
    private LiveRemarks mLiveRemarks;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_course_comment;
    }

    @Override
    public void initView() {
        tvTitle.setText("评论");

        type = getIntent().getIntExtra("type", 0);
        cId = getIntent().getStringExtra("cId");
        teacherUrl = getIntent().getStringExtra("teacherUrl");
        mLiveRemarks = (LiveRemarks) getIntent().getSerializableExtra("liveRemarks");
        mLiveLogic = new LiveLogic(this);
        ratingClass = new ArrayList<>();
        mLableSelectedList = new ArrayList<>();
        int padding = getResources().getDimensionPixelSize(R.dimen.dp15);
        mFlowLayout.setPadding(padding, padding, padding, padding);
        hPadding = getResources().getDimensionPixelSize(R.dimen.dp8);
        vPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
        ratingClass = Arrays.asList(getResources().getStringArray(R.array.live_comment_rank_class));
        if (type == MY_COMMENT) {
            mRlMyCommet.setVisibility(View.VISIBLE);
            mRlReply.setVisibility(View.GONE);
            ivUser.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads the teacher image center-cropped, and setResource wraps the bitmap in a
            // circular RoundedBitmapDrawable instead of setting it directly.
            Glide.with(this)
                    .asBitmap()
                    .load(teacherUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .into(new BitmapImageViewTarget(ivUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // Labels are requested only in comment mode, with argument 1.
            mLiveLogic.getLabel(1, responseListener);
        } else {
            mRlMyCommet.setVisibility(View.GONE);
            mRlReply.setVisibility(View.VISIBLE);
            initData();
        }
        // Whole-star steps keep the rating integral, so the rank lookup in
        // MyOnRatingBarChangeListener maps one star count to one text.
        mRatingBarMy.setStepSize(1);
        mRatingBarMy.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());
    }

    /**
     * Fills the reply header from mLiveRemarks; the remark time is formatted with the format_date3
     * pattern.
     */
    private void initData() {
        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mLiveRemarks.getFaceUrl());
        mTvName.setText(mLiveRemarks.getNickName());
        mRatingBarReply.setRating(mLiveRemarks.getScore());
        mTvSendTime.setText(DateUtil.formatDateToString(mLiveRemarks.getRemarkTime(), getString(R.string.format_date3)));
        mTvCommentContent.setText(mLiveRemarks.getContent());
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_commit)
    public void commitClick(View view) {
        // A tap that NoDoubleClickUtils reports as a double click does nothing.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // Validation runs on the trimmed text: blank input and anything over 200 characters
            // are rejected with a toast before any request is made.
            String content = mCommentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入评论");
                return;
            }
            if (content.length() > 200) {
                showToast("不能超过200字哦~");
                return;
            }
            if (type == MY_COMMENT) {
                // A rating of zero means no star was chosen; replies skip this check because they
                // send no rating.
                if (mRatingBarMy.getRating() == 0) {
                    showToast("请选择星级");
                    return;
                }
                // Ids are joined with commas and no trailing separator; e.g. selected labels with
                // ids 4 then 9 give "4,9". With no selection, the addRemark overload without a
                // label argument is used.
                if (mLableSelectedList.size() > 0) {
                    String mlbId = "";
                    for (int i = 0; i < mLableSelectedList.size(); i++) {
                        if (i == mLableSelectedList.size() - 1) {
                            mlbId += mLableSelectedList.get(i).getLabelId();
                        } else {
                            mlbId = mlbId + mLableSelectedList.get(i).getLabelId() + ",";
                        }
                    }
                    mLiveLogic.addRemark(cId, content, mRatingBarMy.getRating(), mlbId, mOnResponseListener);
                } else {
                    mLiveLogic.addRemark(cId, content, mRatingBarMy.getRating(), mOnResponseListener);
                }

            } else {
                // A reply sends the remark's ID as a string, an empty second argument and the
                // fixed value 1.
                mLiveLogic.addReply(String.valueOf(mLiveRemarks.getID()), "", content, 1, mOnResponseListener);
            }
        }
    }

    /**
     * Created on the main thread during construction, so messages sent from the label callback are
     * handled there, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showCommentLabels();
        }
    };

    /**
     * 显示评论标签
     */
    private void showCommentLabels() {
        // Per-label selected flags keyed by index; each click listener captures its index and
        // flips this flag together with the view's selected state and colour.
        final HashMap<Integer,Boolean> state = new HashMap<>();
        // Each call appends views to the FlowLayout without removing earlier ones.
        for (int i = 0; i < mLableList.size(); i++) {
            final TextView mTextView = new TextView(this);
            mTextView.setText(mLableList.get(i).getLabelName());
            mTextView.setTextColor(getResources().getColor(R.color.comment_label_normal));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(hPadding, vPadding, hPadding, vPadding);
            mTextView.setBackground(getResources().getDrawable(R.drawable.tv_comment_label_selector));
            state.put(i,false);
            mFlowLayout.addView(mTextView);
            final int finalI = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state.get(finalI)){
                        v.setSelected(false);
                        mTextView.setTextColor(getResources().getColor(R.color.comment_label_normal));
                        state.put(finalI,false);
                        // Deselecting removes the bean from the selection list, so commitClick
                        // sends only labels that are currently highlighted.
                        mLableSelectedList.remove(mLableList.get(finalI));
                    }else{
                        v.setSelected(true);
                        mTextView.setTextColor(getResources().getColor(R.color.comment_label_select));
                        state.put(finalI,true);
                        mLableSelectedList.add(mLableList.get(finalI));
                    }
                }
            });
        }
    }

    private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, Object obj) {
            if (type == MY_COMMENT) {
                showToast("评论成功");
            } else {
                showToast("回复成功");
            }
            // Closing waits 1000 ms; setResult(RESULT_OK) tells the opening screen that the
            // submission succeeded.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setResult(RESULT_OK);
                    CourseCommentActivity.this.finish();
                }
            }, 1000);
        }

        @Override
        public void onFailed(String failMsg) {
            showToast(failMsg);
        }

        @Override
        public void onFinished() {

        }
    };

    private ResponseListener<List<LiveCommentLabelBean>> responseListener = new ResponseListener<List<LiveCommentLabelBean>>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, List<LiveCommentLabelBean> mlableList) {
            // A null or empty list leaves mLableList unset and posts nothing, so no labels are
            // shown.
            if (mlableList != null && mlableList.size() > 0) {
                mLableList = mlableList;
                Message message = Message.obtain();
                mHandler.sendMessage(message);
            }
        }

        // A failed label load is silent; the comment can still be sent without labels.
        @Override
        public void onFailed(String failMsg) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Shows the rank text for the chosen star count; e.g. a rating of 3 selects ratingClass index
     * 2, and a rating of 0 clears the text.
     */
    private class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // 星级为0时没有对应的等级文字
            if ((int) rating >= 1) {
                tvRanking.setText(ratingClass.get((int) rating - 1));
            } else {
                tvRanking.setText("");
            }
        }
    }
}
