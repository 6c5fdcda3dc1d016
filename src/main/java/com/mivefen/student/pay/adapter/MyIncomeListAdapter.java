/*
 * Binds income rows whose labels depend on the type fixed at construction: 1 gives course labels
 * and the reward amount, any other value gives live labels and the present amount. All money
 * fields arrive in cents and are divided by 100 before StringUtils.getPriceStr formats them.
 */
package com.mivefen.student.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.pay.model.MyIncomeInfo;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

/**
 * 我的收益
 */

public class MyIncomeListAdapter extends Adapter<MyIncomeInfo> {
    private Context context;
    /**
     * Read on every bind; 1 selects course labels and getReward, and any other value selects live
     * labels and getPresent.
     */
    private int type;

    public MyIncomeListAdapter(Context context, List<MyIncomeInfo> list, int type) {
        super(context, list);
        this.context = context;
        this.type = type;
    }

    @Override
    public IHolder<MyIncomeInfo> getHolder() {
        return new MoreCourseHolder();
    }


    class MoreCourseHolder implements IHolder<MyIncomeInfo> {
        @ViewInject(R.id.tv_reward)
        private TextView tv_reward;//打赏或礼物金额

        @ViewInject(R.id.tv_share_present)
        public TextView tv_share_present;//分成比例

        @ViewInject(R.id.tv_share_income)
        public TextView tv_share_income;//分成收入

        @ViewInject(R.id.tv_total)
        private TextView tv_total;//总计
        @ViewInject(R.id.course_name)
        private TextView course_name;//课程或直播总收入

        @ViewInject(R.id.type_name)
        private TextView type_name;//打赏或礼物

        @ViewInject(R.id.tv_entry_fee)
        private TextView tv_entry_fee;//入门费

        @ViewInject(R.id.tv_course)
        public TextView tv_course;//课程名


        @Override
        public void bind(View view, MyIncomeInfo data, int position) {
            // A null item leaves the row's views as they were.
            if(data != null){
                if(type == 1){
                    course_name.setText("课程总收入");
                    type_name.setText("打赏");
                    // Cents to yuan, so a reward of 1999 is formatted from 19.99.
                    double reward = data.getReward() / 100d;
                    tv_reward.setText(StringUtils.getPriceStr(reward));
                }else{
                    course_name.setText("直播总收入");
                    type_name.setText("礼物");
                    double present = data.getPresent() / 100d;
                    tv_reward.setText(StringUtils.getPriceStr(present));
                }

                //课程名
                tv_course.setText(data.getCourseName());

                //讲师分成收入
                tv_share_present.setText("讲师分成收入(比例" + data.getPrecentage() + "%)");
                // The percentage is shown raw with "%" appended, so 70 reads "比例70%", while the
                // royalty is converted from cents like the other amounts.
                double royaltyMoney = data.getRoyaltyMoney() / 100d;
                tv_share_income.setText(StringUtils.getPriceStr(royaltyMoney));

                //总计
                double totalMoney = data.getTotalMoney() / 100d;
                // The total comes from getTotalMoney as sent and is not summed here from the
                // fields above.
                tv_total.setText(StringUtils.getPriceStr(totalMoney));

                //入门费
                double registration = data.getRegistration() / 100d;
                // The entry fee uses the same conversion, so 500 cents is formatted from 5.0.
                tv_entry_fee.setText(StringUtils.getPriceStr(registration));
            }
        }

    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_my_income_item;
    }


}
