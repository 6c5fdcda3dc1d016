/*
 * Shows a teacher's balance and income. loadData asks PayLogic for the teacher detail, and
 * mTeaResponseListener stores it in balanceInfo and fills the avatar, name and amount fields. The
 * course list, live list and withdrawal buttons need balanceInfo and do nothing until a load has
 * succeeded, while the two income layouts open at any time. A TixianEvent on the EventBus triggers
 * a fresh loadData. Registration happens in initView and is removed in onDestroy.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.activity.MyIncomeActivity;
import com.mivefen.student.pay.activity.TiXianActivity;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.model.TeaBalanceInfo;
import com.mivefen.student.personal.model.TixianEvent;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.statusbar.StatusBarUtil;
import com.mivefen.student.utils.statusbar.StatusBarUtil2;

import io.rong.eventbus.EventBus;

public class TeacherBalanceActivity extends BaseActivity {
    private PayLogic mPayLogic;

    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_teacher)
    private TextView mTvTeacher;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_totality)
    private TextView tv_totality;
    @ViewInject(R.id.tv_course_money)
    private TextView tv_course_money;
    @ViewInject(R.id.tv_live_money)
    private TextView tv_live_money;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Null until the first successful load. The click handlers read it, and the withdrawal screen
     * receives the whole object.
     */
    private TeaBalanceInfo balanceInfo;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_teacher_balance;
    }

    @Override
    public void initView() {
        // The isRegistered check keeps registration to a single time even if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparentForImageView(this, null);
        mPayLogic = new PayLogic(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPayLogic.getTeacherDetail(mTeaResponseListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_my_course, R.id.tv_my_live, R.id.tv_withdrawal, R.id.course_layout, R.id.live_layout, 2131298060})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_course:
                // The list screens need the teacher id from the loaded info, so taps before the
                // first successful load are ignored.
                if (balanceInfo != null) {
                    Intent intent = new Intent(this, TeacherCourseListActivity.class);
                    // Appending "" turns the id into a String extra.
                    intent.putExtra("teacherId", balanceInfo.getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.tv_my_live:
                if (balanceInfo != null) {
                    Intent intent = new Intent(this, TeacherLiveListActivity.class);
                    intent.putExtra("teacherId",balanceInfo.getId()+"");
                    startActivity(intent);
                }
                break;
            case R.id.tv_withdrawal:
                if (balanceInfo != null) {
                    Intent intent = new Intent(this, TiXianActivity.class);
                    // Passing the object itself requires TeaBalanceInfo to be Serializable or
                    // Parcelable for putExtra to accept it.
                    intent.putExtra("balanceInfo", balanceInfo);
                    startActivity(intent);
                }
                break;
            case R.id.course_layout:
                Intent i_course = new Intent(this, MyIncomeActivity.class);
                // Both income layouts open the same screen, told apart only by the type extra: 1
                // here and 2 for the live layout.
                i_course.putExtra("type", 1);
                startActivity(i_course);
                break;
            case R.id.live_layout:
                Intent i_live = new Intent(this, MyIncomeActivity.class);
                i_live.putExtra("type", 2);
                startActivity(i_live);
                break;
            default:
                break;
        }
    }

    private ResponseListener<TeaBalanceInfo> mTeaResponseListener = new ResponseListener<TeaBalanceInfo>() {
        @Override
        public void onSuccess(int code, TeaBalanceInfo teaInfo) {
            balanceInfo = teaInfo;
            // A null or empty face URL falls back to the default avatar resource.
            if (!TextUtils.isEmpty(teaInfo.getFaceUrl())) {
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, teaInfo.getFaceUrl());
            } else {
                simpleDraweeView.setImageResource(R.mipmap.icon_user_header);
            }
            mTvTeacher.setText(teaInfo.getNickname());
            // Amounts arrive as integers and are divided by 100 after a cast to double. For
            // example, 12345 becomes 123.45 before getPriceStr formats it, where integer division
            // would give 123.
            tv_totality.setText("余额(元)   分成总收入" + StringUtils.getPriceStr((double) teaInfo.getTotalMoney() / 100) + "元");
            tv_balance.setText(StringUtils.getPriceStr((double) teaInfo.getBalanceMoney() / 100));
            tv_course_money.setText(StringUtils.getPriceStr((double) teaInfo.getCourseIncome() / 100));
            tv_live_money.setText(StringUtils.getPriceStr((double) teaInfo.getLiveIncome() / 100));
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Any non-null TixianEvent re-runs loadData, which replaces balanceInfo and rewrites all
     * amounts.
     */
    public void onEventMainThread(final TixianEvent event) {
        // 用于刷新数据
        if (event != null) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guard in initView, so unregister runs only for a registered instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
