/*
 * Lists balance records, turning each MyCreditInfo into a reason label, a signed amount and a
 * short date-time. The label comes from getType codes 1 to 10. The amount is the stored integer
 * divided by 100.00 and formatted by StringUtils.getPriceStr, and the time uses the pattern MM-dd
 * HH:mm.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.MyCreditInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class MyBalanceRecordAdapter extends Adapter<MyCreditInfo> {
    private Context context;

    public MyBalanceRecordAdapter(Context context, List<MyCreditInfo> list) {
        super(context, list);
        this.context = context;
    }


    @Override
    public IHolder<MyCreditInfo> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_credit_record_item;
    }


    class MoreCourseHolder implements IHolder<MyCreditInfo> {
        @ViewInject(R.id.tv_reason)
        public TextView tv_reason;
        @ViewInject(R.id.tv_time)
        public TextView tv_time;
        @ViewInject(R.id.tv_credit)
        private TextView tv_credit;

        public void bind(View contentView, final MyCreditInfo model, int position) {
            // A null model leaves the row's views as they were.
            if (null == model) return;
            // Dividing by 100.00 forces floating-point division: 1250 gives 12.5, where integer
            // division would give 12.
            double price = model.getPrice() / 100.00;
            // Codes outside 1 to 10 match no branch and leave tv_reason's text as it was.
            if (model.getType() == 1) {
                tv_reason.setText("提现");
            } else if (model.getType() == 2) {
                tv_reason.setText("动态打赏");
            } else if (model.getType() == 3) {
                tv_reason.setText("达人圈红包");
            } else if (model.getType() == 4) {
                tv_reason.setText("抽奖");
            } else if (model.getType() == 5) {
                tv_reason.setText("任务");
            } else if (model.getType() == 6) {
                tv_reason.setText("分享活动红包");
            } else if (model.getType() == 7) {
                tv_reason.setText("分享活动奖励金");
            } else if (model.getType() == 8) {
                tv_reason.setText("发动态红包奖励");
            } else if (model.getType() == 9) {
                tv_reason.setText("直播红包奖励");
            } else if (model.getType() == 10) {
                tv_reason.setText("分销佣金");
            }

            // Only type 1 gets a minus sign; every other type, including unlisted codes, gets a
            // plus. For example, type 1 with 500 shows "-" followed by the formatted 5.0.
            if (model.getType() == 1) {
                tv_credit.setText("-" + StringUtils.getPriceStr(price));
            } else {
                tv_credit.setText("+" + StringUtils.getPriceStr(price));
            }
            // Shows month, day, hour and minute only; the year is left out.
            tv_time.setText(DateUtil.formatDateToString(model.getCreateTime(), "MM-dd HH:mm"));
        }
    }

}
