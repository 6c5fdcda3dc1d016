/*
 * Lets the user either post a rated comment on a course or reply to an existing remark, chosen by
 * the "type" intent extra. In comment mode it loads the teacher image as a circle and requests
 * selectable labels. When the labels arrive they are rendered as toggle chips in a FlowLayout, and
 * changing the star rating shows a rank name from a string array. In reply mode it fills a header
 * from the "liveRemarks" extra. commitClick validates the text, then calls addRemark or addReply;
 * on success the activity reports RESULT_OK and closes after one second.
 */
package com.mivefen.student.live.activity;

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

/**课程评价界面*/
public class LiveCommentActivity extends BaseActivity {
    @ViewInject(R.id.flowlayout)
    FlowLayout mFlowLayout;
    @ViewInject(R.id.iv_user)
    ImageView ivUser;
    @ViewInject(R.id.ratingbar_my)
    RatingBar mRatingBarMy;
    @ViewInject(R.id.ratingbar_reply)
    RatingBar mRatingBarReply;
    @ViewInject(R.id.tv_ranking)
    TextView tvRanking;
    @ViewInject(R.id.edt_comment_content)
    EditText mCommentContent;
    @ViewInject(R.id.tv_name)
    TextView mTvName;
    @ViewInject(R.id.tv_send_time)
    TextView mTvSendTime;
    @ViewInject(R.id.tv_comment_content)
    TextView mTvCommentContent;
    @ViewInject(R.id.simpleDraweeView1)
    SimpleDraweeView simpleDraweeView;

    @ViewInject(R.id.rl_my_comment)
    RelativeLayout mRlMyCommet;
    @ViewInject(R.id.rl_reply)
    RelativeLayout mRlReply;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    LiveLogic mLiveLogic;
    /**
     * Rank names indexed by star count minus one; replaced in initView by the resource array.
     */
    List<String> ratingClass;
    List<LiveCommentLabelBean> mLableList;
    /**
     * Labels the user has toggled on, in click order; their ids are sent with the remark.
     */
    List<LiveCommentLabelBean> mLableSelectedList;


    private String teacherUrl;
    private int type;//0：为评论； 1：为回复
    private String cId;//课程id
    /**
     * The remark being replied to; initData reads it without a null check, so reply mode needs
     * this extra.
     */
    private LiveRemarks mLiveRemarks;
    public static final int MY_COMMENT = 0;
    public static final int REPLY_COMMENT = 1;


    /**
     * Inner padding of each label chip, read once in initView so showCommentLabels can reuse it.
     */
    private int hPadding;
    private int vPadding;

    @Override
    public void initView() {
        tvTitle.setText("评论");
        // A missing extra defaults to comment mode.
        type = getIntent().getIntExtra("type", MY_COMMENT);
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

        // Arrays.asList returns a fixed-size list backed by the array, replacing the ArrayList
        // created above.
        ratingClass = Arrays.asList(getResources().getStringArray(R.array.live_comment_rank_class));
        if (type == MY_COMMENT) {
            mRlMyCommet.setVisibility(View.VISIBLE);
            mRlReply.setVisibility(View.GONE);
            ivUser.setScaleType(ImageView.ScaleType.FIT_XY);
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

            // The labels arrive asynchronously in responseListener, which triggers the chip
            // rendering.
            mLiveLogic.getLabel(1,responseListener);
        } else {
            mRlMyCommet.setVisibility(View.GONE);
            mRlReply.setVisibility(View.VISIBLE);
            // Reply mode never requests labels, so mLableList stays null and showCommentLabels is
            // never reached.
            initData();
        }

        // Whole-star steps keep getRating an integer value, which the rank lookup relies on.
        mRatingBarMy.setStepSize(1);

        mRatingBarMy.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());
    }

    /**数据初始化*/
    private void initData(){
        // Fills the reply header with the original remark's avatar, name, score, formatted time
        // and text.
        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mLiveRemarks.getFaceUrl());
        mTvName.setText(mLiveRemarks.getNickName());
        mRatingBarReply.setRating(mLiveRemarks.getScore());
        mTvSendTime.setText(DateUtil.formatDateToString(mLiveRemarks.getRemarkTime(), getString(R
                .string.format_date3)));
        mTvCommentContent.setText(mLiveRemarks.getContent());
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_comment;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 提交
     */
    @OnClick(R.id.tv_commit)
    public void commitClick(View view) {
        // Taps that NoDoubleClickUtils reports as repeats are ignored, so one tap sends one
        // request.
        if(!NoDoubleClickUtils.isDoubleClick()) {
        String comment = mCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast("请输入评论");
            return;
        }

           // The limit applies to the trimmed text, so leading and trailing spaces do not count.
           if (comment.length()>200){
               showToast("不能超过200字哦~");
               return;
           }

        if (type == MY_COMMENT) {
            // A rating of zero means the user has not picked any star.
            if (mRatingBarMy.getRating() == 0) {
                showToast("请选择星级");
                return;
            }
            if (mLableSelectedList.size() > 0) {
                String add = "";
                // Joins the selected label ids with commas and no trailing comma; ids 4 and 7 give
                // "4,7".
                for (int i = 0; i < mLableSelectedList.size(); i++) {
                    if (i == mLableSelectedList.size() - 1) {
                        add += mLableSelectedList.get(i).getLabelId();
                    } else {
                        add += mLableSelectedList.get(i).getLabelId() + ",";
                    }

                }
                mLiveLogic.addRemark(cId, comment, mRatingBarMy.getRating(), add, mOnResponseListener);
            } else {
                // With no labels selected, the overload without a label string is used.
                mLiveLogic.addRemark(cId, comment, mRatingBarMy.getRating(),
                        mOnResponseListener);
            }
        } else {
            // The reply targets the remark by its ID converted to a string.
            mLiveLogic.addReply(
                    String.valueOf(mLiveRemarks.getID()),
                    "",
                    comment,
                    1,
                    mOnResponseListener);
            }
        }
    }

    private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(int count, Object o) {
            if (type == MY_COMMENT) {
                showToast("评论成功");
            } else {
                showToast("回复成功");
            }
            // The one-second delay keeps the toast visible before the activity closes and reports
            // RESULT_OK to its caller.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    private class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // A rating of 3.0 gives index 2, so the third rank name is shown.
            int index = (int) rating - 1;
            // A rating of zero has no rank label
            if (index >= 0 && index < ratingClass.size()) {
                tvRanking.setText(ratingClass.get(index));
            } else {
                tvRanking.setText("");
            }
        }
    }

    private ResponseListener<List<LiveCommentLabelBean>> responseListener = new ResponseListener<List<LiveCommentLabelBean>>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(int count, List<LiveCommentLabelBean> liveCommentLabelBeen) {
            // A null or empty label list leaves mLableList unset and shows no chips.
            if (null != liveCommentLabelBeen && liveCommentLabelBeen.size() > 0) {
                mLableList = liveCommentLabelBeen;
                // Posting through mHandler runs showCommentLabels on the thread that created the
                // activity's fields.
                Message msg = Message.obtain();
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailed(String msg) {
        }

    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            showCommentLabels();
        }
    };

    private void showCommentLabels() {
        // Per-chip selected flags keyed by position; the map lives only in this call and is
        // captured by each chip's listener.
        final HashMap<Integer, Boolean> state = new HashMap<>();
        for (int i = 0; i < mLableList.size(); i++) {
            final TextView mTextView = new TextView(this);
            mTextView.setText(mLableList.get(i).getLabelName());
            mTextView.setTextColor(getResources().getColor(R.color.comment_label_normal));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(hPadding, vPadding, hPadding, vPadding);
            mTextView.setBackground(getResources().getDrawable(R.drawable.tv_comment_label_selector));
            state.put(i, false);
            // Chips are added in list order, so a chip's position matches its index in mLableList.
            mFlowLayout.addView(mTextView);
            final int finalI = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the chip's flag, its selected drawable state and its text
                    // colour, and adds or removes the label.
                    if (state.get(finalI)) {
                        v.setSelected(false);
                        mTextView.setTextColor(getResources().getColor(R.color
                                .comment_label_normal));
                        state.put(finalI, false);
                        // Removes the same object that was added from mLableList, keeping
                        // mLableSelectedList in step with the chips.
                        mLableSelectedList.remove(mLableList.get(finalI));
                    } else {
                        v.setSelected(true);
                        mTextView.setTextColor(getResources().getColor(R.color.comment_label_select));
                        state.put(finalI, true);
                        mLableSelectedList.add(mLableList.get(finalI));
                    }
                }
            });
        }
    }
}
