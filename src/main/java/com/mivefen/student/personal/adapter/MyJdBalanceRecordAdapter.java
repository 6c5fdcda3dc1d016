/*
 * Lists balance records. Each JdYongJinBean fills a row with a reason label, an optional
 * withdrawal review state, a signed amount and the creation time. The raw price is divided by 100
 * before StringUtils.getPriceStr formats it, and the type decides both the label and the sign.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.JdYongJinBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class MyJdBalanceRecordAdapter extends Adapter<JdYongJinBean> {

    private Context context;

    public MyJdBalanceRecordAdapter(Context context, List<JdYongJinBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<JdYongJinBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_jingdong_record_item;
    }

    class MoreCourseHolder implements IHolder<JdYongJinBean> {

        @ViewInject(R.id.tv_reason)
        public TextView tv_reason;

        @ViewInject(R.id.tv_credit)
        private TextView tv_credit;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;
        @ViewInject(R.id.tv_state)
        private TextView tv_state;


        @Override
        public void bind(View rootView, JdYongJinBean data, int position) {
            if (data != null) {
                // The division is done in double so the fraction survives, so a raw price of 1234
                // becomes 12.34 before formatting.
                double price = data.getPrice() / (double)100;

                // Type 1 is a commission: the state view is made INVISIBLE, which hides it while
                // still keeping its space in the row. Type 2 is a withdrawal and shows its state.
                // Any other type leaves the reason text and the state view as they were.
                if(data.getType() == 1){
                    tv_reason.setText("返佣");
                    tv_state.setVisibility(View.INVISIBLE);
                }else if(data.getType() == 2){
                    tv_reason.setText("提现");
                    tv_state.setVisibility(View.VISIBLE);
                    // Status 0 shows "pending review" in red and status 1 shows "withdrawal
                    // succeeded" in gray. Any other status keeps the previous text and color.
                    if(data.getStatus() == 0){
                        tv_state.setText("等待审核");
                        tv_state.setTextColor(Color.parseColor("#FA3B3B"));
                    }else if(data.getStatus() == 1){
                        tv_state.setText("提现成功");
                        tv_state.setTextColor(Color.parseColor("#999999"));
                    }

                }
                // A withdrawal (type 2) is shown with "-" and every other type, such as a
                // commission (type 1), with "+".
                if(data.getType() == 2) {
                    tv_credit.setText("-" + StringUtils.getPriceStr(price));
                }else{
                    tv_credit.setText("+" + StringUtils.getPriceStr(price));
                }
                // The time is shown as month-day hour:minute, with no year.
                tv_time.setText(DateUtil.formatDateToString(data.getCreateTime(), "MM-dd HH:mm"));
            }
        }
    }
}
