/*
 * Shows one row per commission-earning product and wires three click targets: the row shows cover,
 * title, price, per-sale commission, sales count and total commission. The share button and the
 * cover area both open the product's own detail screen, chosen by getType. The totals area opens
 * CommissionDetailActivity with the product id and type. The two product-opening listeners contain
 * identical branching, so a new product type has to be added to both.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.activity.CommissionDetailActivity;
import com.mivefen.student.personal.model.CommissionInfo;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class CommissionListAdapter extends Adapter<CommissionInfo> {
    /**
     * Used to build intents and start activities from the click listeners. Images are loaded with
     * the instance from SoftApplication.newInstance() instead.
     */
    private Context mContext;

    public CommissionListAdapter(Context context, List<CommissionInfo> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public IHolder<CommissionInfo> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_more_commission_item;
    }

    class AllCourseHolder implements IHolder<CommissionInfo> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_commission)
        private TextView tv_commission;
        @ViewInject(R.id.tv_buy)
        private TextView tv_buy;
        @ViewInject(R.id.tv_total)
        private TextView tv_total;
        @ViewInject(R.id.tv_share)
        private TextView tv_share;
        @ViewInject(R.id.tv_study)
        private TextView tv_study;
        @ViewInject(R.id.total_layout)
        private LinearLayout total_layout;
        @ViewInject(R.id.pic_layout)
        private RelativeLayout rv_pic;
        @Override
        public void bind(View contentView, final CommissionInfo model, int position) {
            // A null model skips all binding and listener setup.
            if (null == model) return;
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, model.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tv_title.setText(model.getCTitle());
            // The price is shown raw after a ￥ sign, while the commission figures below go through
            // getPriceStr.
            tv_price.setText("￥"+model.getPrice());
            // Per-sale commission is price times getRetailRate over 100.00: a price of 200 with
            // rate 15 gives 3000 / 100.00 = 30.0.
            tv_commission.setText(StringUtils.getPriceStr(model.getPrice()*model.getRetailRate()/100.00));
            tv_buy.setText(""+model.getSel());
            // Total commission is divided by 100.00, so 4550 becomes 45.5 before formatting.
            tv_total.setText("￥"+StringUtils.getPriceStr(model.getCommission()/100.00));
            //分享
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inline comments mark what each code stands for; any code other than 0,
                    // 2, 3, 4 or 5 starts nothing.
                    int type = model.getType();
                    // Type 0 is tested in its own if, outside the else-if chain below. Because 0
                    // matches none of the later tests, only one screen opens.
                    if (type == 0) {//课程
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        intent.putExtra("course_name",  model.getCTitle());
                        intent.putExtra("course_id", model.getId());
                        mContext.startActivity(intent);
                    }
                    if (type == 5) {//考试
                        Intent intent = new Intent(mContext, CertificateTestActivity.class);
                        intent.putExtra("trainId",model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 3) {//专题
                        Intent intent = new Intent(mContext, SpecialTopicActivity.class);
                        // The topic screen receives the id as a String, while the column screen
                        // below receives the same "topic_id" key with the id's own type.
                        intent.putExtra("topic_id", "" + model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 4) {//专栏
                        Intent intent = new Intent(mContext, LiveColumnActivity.class);
                        intent.putExtra("topic_id", model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 2) {//微课
                        Intent intent = new Intent(mContext, WikeClassDetialActivity.class);
                        intent.putExtra("wike_class_id",model.getId());
                        mContext.startActivity(intent);
                    }
                }
            });
            //详情
            total_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends productId and productType, the same getId and getType values the share
                    // branching uses.
                    Intent intent = new Intent(mContext, CommissionDetailActivity.class);
                    intent.putExtra("productId",  model.getId());
                    intent.putExtra("productType", model.getType());
                    mContext.startActivity(intent);
                }
            });

            // Repeats the share handler's branching, so tapping the cover and tapping share open
            // the same screen for a given type.
            rv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = model.getType();
                    if (type == 0) {//课程
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        intent.putExtra("course_name",  model.getCTitle());
                        intent.putExtra("course_id", model.getId());
                        mContext.startActivity(intent);
                    }
                    if (type == 5) {//考试
                        Intent intent = new Intent(mContext, CertificateTestActivity.class);
                        intent.putExtra("trainId",model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 3) {//专题
                        Intent intent = new Intent(mContext, SpecialTopicActivity.class);
                        intent.putExtra("topic_id", "" + model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 4) {//专栏
                        Intent intent = new Intent(mContext, LiveColumnActivity.class);
                        intent.putExtra("topic_id", model.getId());
                        mContext.startActivity(intent);
                    } else if (type == 2) {//微课
                        Intent intent = new Intent(mContext, WikeClassDetialActivity.class);
                        intent.putExtra("wike_class_id",model.getId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

}
