/*
 * Popup that redeems a course ticket code for course mCid. The text on tvSure doubles as its
 * state: "提交" is the input form, "返回" the rules view and "确定" the success view. sureClick branches
 * on that label. Submitting calls CourseLogic.getCoureTicket with the shared responseListener.
 * Success switches to the success view and notifies the optional OnUpdateStateListener, while
 * failure keeps the form and shows the error. The context must be an Activity for
 * setBackgroundAlpha and the empty-input toast.
 */
package com.mivefen.student.course.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.widget.ToastCompat;

public class CourseTicketPopupwindow extends PopupWindow {
    Context mContext;
    View mView;

    /**
     * Course id passed to getCoureTicket on each submit.
     */
    private int mCid;

    /**
     * These view fields are filled by ViewUtils.inject in the constructor and are null before it
     * runs.
     */
    @ViewInject(R.id.rl_et)
    private RelativeLayout rlEt;
    @ViewInject(R.id.tv_rule1)
    private TextView tvRule1;
    @ViewInject(R.id.iv_close)
    private ImageView ivClose;
    @ViewInject(R.id.iv_success)
    private ImageView ivSuccess;
    @ViewInject(R.id.tv_sure)
    private TextView tvSure;
    @ViewInject(R.id.et_num)
    private EditText etNum;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.tv_rule2)
    private TextView tvRule2;

    private CourseLogic mCourseLogic;
    /**
     * Reused for every submit. On success it hides the rules, close icon and input, shows the
     * check icon with "报名成功", and sets the label to "确定" so the next tap dismisses.
     */
    private ResponseListener<Object> responseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int responseID, Object response) {
            tvRule1.setVisibility(View.GONE);
            tvRule2.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            rlEt.setVisibility(View.GONE);
            ivSuccess.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("报名成功");
            tvContent.setTextSize(16);
            tvContent.setTextColor(Color.parseColor("#424242"));
            tvSure.setText("确定");
            // Optional; stays null unless setOnUpdateStateListener was called before the request
            // finished.
            if (mOnUpdateStateListener != null) {
                mOnUpdateStateListener.updateState();
            }
        }

        @Override
        public void onFailed(String errorMessage) {
            tvRule1.setVisibility(View.VISIBLE);
            tvRule2.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            rlEt.setVisibility(View.VISIBLE);
            ivSuccess.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(errorMessage);
            tvContent.setTextSize(13);
            tvContent.setTextColor(Color.parseColor("#ff3434"));
            tvSure.setText("提交");
        }
    };
    private OnUpdateStateListener mOnUpdateStateListener;

    public CourseTicketPopupwindow(Context context, int cid) {
        super(context);
        this.mContext = context;
        this.mCid = cid;
        mCourseLogic = new CourseLogic(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_ticket_dialog, null);
        // Must precede any view field use, such as the label set at the end of the constructor.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        //设置popupwindow的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ticket_dialog_top_shape));

        // The initial label selects the submit branch in sureClick.
        tvSure.setText("提交");

    }

    /**
     * Only delegates, so a caller that dimmed via setBackgroundAlpha must restore the alpha
     * itself.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Throws ClassCastException unless mContext is an Activity.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    @OnClick(R.id.iv_close)
    public void closeClick(View view) {
        dismiss();
    }

    /**
     * Hides the form and shows the rules text in tvContent. The label becomes "返回", which
     * sureClick uses to go back to the form.
     */
    @OnClick(R.id.tv_rule)
    public void ruleClick(View view) {
        tvRule1.setVisibility(View.GONE);
        tvRule2.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        rlEt.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
        tvSure.setText("返回");
        tvContent.setTextColor(Color.parseColor("#494949"));
        tvContent.setText("1.课程券是什么？\n" +
                "课程券是由云学官方制作发放，可在应用内对单一课程进行验证使用，以兑换云学课程产品。\n" +
                "\n" +
                "2.如何获得课程券？\n" +
                "可通过参与云学官方活动获得，云学将以链接地址的方式发放课程券。\n" +
                "\n" +
                "3.注意事项\n" +
                "课程券非销售产品，不支持变现、退款。\n" +
                "课程券在发放时会注明有效期，请在有效期内使用。");
    }

    /**
     * Activity.isDestroyed, used below, exists only from API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick(R.id.tv_sure)
    public void sureClick(View view) {
        if ("返回".equals(tvSure.getText())) {
            // Back from the rules to the form; tvContent is hidden here, unlike after a failure,
            // where it stays visible with the error.
            tvRule1.setVisibility(View.VISIBLE);
            tvRule2.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            rlEt.setVisibility(View.VISIBLE);
            ivSuccess.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvSure.setText("提交");
        } else if ("确定".equals(tvSure.getText())) {
            dismiss();
        } else if ("提交".equals(tvSure.getText())) {
            // Trimmed, so a whitespace-only code counts as empty and no request is sent.
            String number = etNum.getText().toString().trim();
            if(TextUtils.isEmpty(number)){
                Activity activity = (Activity) mContext;
                // Skips the toast when the host activity is gone.
                if(activity == null || activity.isDestroyed()){
                    return;
                }
                ToastCompat.show((Activity) mContext, "请输入课程劵", Toast.LENGTH_SHORT);
                return;
            }else{
                // Nothing changes on screen until responseListener is called.
                mCourseLogic.getCoureTicket(mCid,number,responseListener);
            }
        }
    }

    /**
     * Set this before submitting to be told when a redemption succeeds.
     */
    public void setOnUpdateStateListener(OnUpdateStateListener l) {
        mOnUpdateStateListener = l;
    }

    public interface OnUpdateStateListener {
        void updateState();
    }
}
