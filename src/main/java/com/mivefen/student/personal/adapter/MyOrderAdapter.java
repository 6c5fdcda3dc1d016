/*
 * Renders each order in a purchase-history list as a row. The holder picks the category label,
 * thumbnail, title, price and payment-state labels from each MyOrderInfo's numeric type and
 * status. The inherited Adapter takes the row layout from getContentViewId and a fresh
 * MoreCourseHolder from getHolder. Cancel and pay taps go to an OnOrderClickListener set through
 * setmOnOrderClickListener, and a tap on the picture area opens a detail screen chosen by order
 * type. Type 13 orders appear as a membership purchase, with their own icon, title, date and
 * yearly price.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.home.activity.CertificateDetailActivity;
import com.mivefen.student.home.activity.TravelDetailActivity;
import com.mivefen.student.home.activity.VipCenterActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.model.MyOrderInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class MyOrderAdapter extends Adapter<MyOrderInfo> {

    /**
     * Read when a button is tapped, not at bind time, so a listener set after rows are bound still
     * gets their clicks; while it is null, cancel and pay taps do nothing.
     */
    private OnOrderClickListener mOnOrderClickListener;
    /**
     * Kept for resource lookups, image loading and building Intents inside the holder.
     */
    private Context context;

    public void setmOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        mOnOrderClickListener = onOrderClickListener;
    }

    public MyOrderAdapter(Context context, List<MyOrderInfo> list) {
        super(context, list);
        this.context=context;
    }

    @Override
    public IHolder<MyOrderInfo> getHolder() {
        // Returns a new holder on each call; its view fields are annotated for xUtils injection
        // from the layout given by getContentViewId.
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_order_item;
    }

    /**
     * A non-static inner class, so bind can reach context, mOnOrderClickListener and the adapter's
     * getCount.
     */
    class MoreCourseHolder implements IHolder<MyOrderInfo> {
        @ViewInject(R.id.tv_order)
        private TextView tv_order;
        @ViewInject(R.id.tv_course)
        private TextView tv_course;
        @ViewInject(R.id.tv_for_pay)
        private TextView tv_for_pay;
        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.tc_title)
        private TextView tc_title;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_total_money)
        private TextView tv_total_money;
        @ViewInject(R.id.tv_pay_money)
        private TextView tv_pay_money;
        @ViewInject(R.id.pay_layout)
        private LinearLayout pay_layout;
        @ViewInject(R.id.tv_cancel)
        private TextView tv_cancel;
        @ViewInject(R.id.tv_go_pay)
        private TextView tv_go_pay;
        @ViewInject(R.id.ll_course_pic)
        private LinearLayout ll_course_pic;
        @ViewInject(R.id.view_line)
        private View view_line;

        @Override
        public void bind(View view, final MyOrderInfo data, int position) {
            // A null item leaves every view in the row untouched.
            if (data != null) {
                // The last row's divider is painted white and all other rows use app_color; with 5
                // items, only position 4 equals getCount()-1.
                if (getCount()-1==position){
                    view_line.setBackgroundColor(context.getResources().getColor(R.color.white));
                }else {
                    view_line.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                }

                tv_order.setText("订单号:"+data.getOrderNo());

                // Maps order type to a category label: 1 course, 2 and 3 red packet, 4 and 5 tip,
                // 11 study tour, 12 certificate, 13 membership (in an accent color), 14 live, 15
                // topic, 16 column. Any other type leaves tv_course as it was.
                if(data.getType() == 1){
                    tv_course.setText("课程");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 2 ){
                    tv_course.setText("红包");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 3 ){
                    tv_course.setText("红包");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 4 ){
                    tv_course.setText("打赏");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 5 ){
                    tv_course.setText("打赏");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 11 ){
                    tv_course.setText("游学");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 12 ){
                    tv_course.setText("考证");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 13){
                    tv_course.setText("会员");
                    tv_course.setTextColor(Color.parseColor("#F8B751"));
                }else if(data.getType() == 14){
                    tv_course.setText("直播");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 15){
                    tv_course.setText("专题");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }else if(data.getType() == 16){
                    tv_course.setText("专栏");
                    tv_course.setTextColor(Color.parseColor("#666666"));
                }

                // Types 3 and 5 hide the thumbnail and type 13 uses the bundled VIP icon. Every
                // other type loads getPicture() through GlideUtils, with icon_default as both
                // placeholder and error image.
                if(data.getType() == 3 || data.getType() == 5 ){
                    simpleDraweeView.setVisibility(View.GONE);
                }else if(data.getType() == 13 ){
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setImageResource(R.mipmap.icon_order_vip);
                }else {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    String faceUrl = data.getPicture();
                    if (faceUrl != null){
                        // A picture value that contains commas is split, and only the first entry
                        // is loaded; for "a.jpg,b.jpg", headers[0] is "a.jpg".
                        if(faceUrl.contains(",")){
                            String[] headers = faceUrl.split(",");
                            GlideUtils.loadImg(context, simpleDraweeView, headers[0], R.mipmap.icon_default, R.mipmap.icon_default);
                        } else {
                            GlideUtils.loadImg(context, simpleDraweeView, data.getPicture(), R.mipmap.icon_default, R.mipmap.icon_default);
                        }
                    }else {
                        // A null picture is still handed to GlideUtils, with the same default
                        // drawables.
                        GlideUtils.loadImg(context, simpleDraweeView, data.getPicture(), R.mipmap.icon_default, R.mipmap.icon_default);
                    }
                }
                // Membership rows show a fixed title and put the creation date, formatted
                // yyyy.MM.dd, in tv_name; other rows show the order content and the username
                // there.
                if(data.getType() == 13 ){
                    tc_title.setText("开通饰道会员");
                    tv_name.setText(DateUtil.formatDateToString(data.getCreateTime(), "yyyy.MM.dd"));
                    // getPrice() is divided by 100.0 in floating point, so 1990 becomes 19.9
                    // before getPriceStr formats it; membership rows also get a per-year suffix.
                    double v = data.getPrice()/100.0;
                    tv_total_money.setText("￥"+ StringUtils.getPriceStr(v)+"/年");
                }else {
                    tc_title.setText(data.getContent());
                    tv_name.setText(data.getUsername());
                    double v = data.getPrice()/100.0;
                    tv_total_money.setText("￥"+ StringUtils.getPriceStr(v));
                }
                // Membership rows never show the pending label or the cancel/pay buttons, whatever
                // their status.
                if(data.getType() == 13 ){
                    tv_for_pay.setVisibility(View.GONE);
                    pay_layout.setVisibility(View.GONE);
                    tv_pay_money.setText("实付款：");
                }else {
                    // Status 0 is the only case that shows pay_layout (cancel and pay), together
                    // with a pending-payment label and an amount-due caption.
                    if(data.getStatus() == 0){
                        pay_layout.setVisibility(View.VISIBLE);
                        tv_for_pay.setVisibility(View.VISIBLE);
                        tv_for_pay.setText("待付款");
                        tv_pay_money.setText("需付款：");
                    }else {
                        pay_layout.setVisibility(View.GONE);
                        // Status 1 shows the amount-paid caption and hides the state label, while
                        // status -1 shows a cancelled label and the amount-due caption. Any other
                        // status only hides pay_layout and keeps the previous captions.
                        if (data.getStatus() == 1){
                            tv_pay_money.setText("实付款：");
                            tv_for_pay.setVisibility(View.GONE);
                            tv_for_pay.setText("已取消");
                        }else if (data.getStatus() == -1){
                            tv_pay_money.setText("需付款：");
                            tv_for_pay.setVisibility(View.VISIBLE);
                            tv_for_pay.setText("已取消");
                        }
                    }
                }
                // Listeners are replaced on every bind, so a reused row reports the data and
                // position it was last bound to.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnOrderClickListener != null){
                            // Passes the object id as a string, together with the order number and
                            // the row position.
                            mOnOrderClickListener.onCancelClick(String.valueOf(data.getObjectId()), data.getOrderNo(), position);
                        }
                    }
                });
                tv_go_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the pay click only when
                        // NoDoubleClickUtils.isIntervalPassed(3000) returns true.
                        if (NoDoubleClickUtils.isIntervalPassed(3000)) {
                            if (mOnOrderClickListener != null) {
                                mOnOrderClickListener.onPaymentClick(data.getOrderNo(), position);
                            }
                        }

                    }
                });
                // Opens the detail screen that matches the order type, passing getObjectId() under
                // a per-screen extra key; types 2 to 5 and any unlisted type do nothing on tap.
                ll_course_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data.getType() == 1){
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            intent.putExtra("course_name", data.getContent());
                            intent.putExtra("course_id", data.getObjectId());
                            v.getContext().startActivity(intent);
                        }else if(data.getType() == 11 ){
                            Intent intent = new Intent(context, TravelDetailActivity.class);
                            intent.putExtra("trainId", data.getObjectId());
                            v.getContext().startActivity(intent);
                        }else if(data.getType() == 12 ){
                            Intent intent = new Intent(context, CertificateDetailActivity.class);
                            intent.putExtra("trainId", data.getObjectId());
                            v.getContext().startActivity(intent);
                        }else if(data.getType() == 13){
                             Intent intent = new Intent(context, VipCenterActivity.class);
                             v.getContext().startActivity(intent);
                        }else if(data.getType() == 14){
                            Intent intent = new Intent(context, WikeClassDetialActivity.class);
                            intent.putExtra("wike_class_id",data.getObjectId());
                            v.getContext().startActivity(intent);
                        }else if(data.getType() == 15){
                            Intent intent = new Intent(context, SpecialTopicActivity.class);
                            // Type 15 sends the id as a String, while type 16 sends the raw
                            // getObjectId() value under the same topic_id key.
                            intent.putExtra("topic_id",""+data.getObjectId());
                            v.getContext().startActivity(intent);
                        }else if(data.getType() == 16){
                            Intent intent = new Intent(context, LiveColumnActivity.class);
                            intent.putExtra("topic_id",data.getObjectId());
                            v.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }
    /**
     * Receives order actions from rows; position is the row index that was passed to bind.
     */
    public interface OnOrderClickListener {
        void onCancelClick(String entryId, String order, int position);
        void onPaymentClick(String order, int position);
    }
}
