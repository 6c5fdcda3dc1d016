/*
 * Lists credit-coin records. Each MyCreditInfo fills one row with its reason, a signed coin amount
 * chosen by record type, and the creation time.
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

import java.util.List;

public class MyCreditRecordAdapter extends Adapter<MyCreditInfo> {

    private Context context;

    public MyCreditRecordAdapter(Context context, List<MyCreditInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<MyCreditInfo> getHolder() {
        // Each call returns a new holder for one row.
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_credit_record_item;
    }

    class MoreCourseHolder implements IHolder<MyCreditInfo> {

        @ViewInject(R.id.tv_reason)
        public TextView tv_reason;

        @ViewInject(R.id.tv_credit)
        private TextView tv_credit;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;


        @Override
        public void bind(View rootView, MyCreditInfo data, int position) {
            if (data != null) {
                tv_reason.setText(data.getReason());
                // Types 1, 4 and 5 count as gains and get "+". Every other type, including unknown
                // values, gets "-". For example, type 4 with price 30 shows "+30币".
                if(data.getType() == 1||data.getType() ==4||data.getType()==5) {
                    tv_credit.setText("+" + data.getPrice()+"币");
                }else{
                    tv_credit.setText("-" + data.getPrice()+"币");

                }
                // Only month, day, hour and minute are shown, so records from different years look
                // alike.
                tv_time.setText(DateUtil.formatDateToString(data.getCreateTime(), "MM-dd HH:mm"));
            }
        }
    }
}
