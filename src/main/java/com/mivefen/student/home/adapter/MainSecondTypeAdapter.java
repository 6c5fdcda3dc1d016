/*
 * Lists second-level home menu courses in a RecyclerView, with one placeholder row after data has
 * been supplied but is empty. setDate replaces the list and addAllDate appends to it; both set
 * isSetDate, which getItemCount and getItemViewType use to choose zero rows, one no-data row, or
 * one row per bean. onBindViewHolder fills each course row with a status badge, a viewer count, a
 * price and a 16:9 cover. It also adds teacher tags and binds taps: the whole row goes to the
 * listener, the avatar opens PersonalActivity, and the topic label opens LiveColumnActivity.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.personal.params.MainSecondTypeBean;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 首页二级菜单列表 Adapter
 */

public class MainSecondTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private OnItemClickListener onItemClickListener;

    private Context context;

    private List<MainSecondTypeBean> mainSecondTypeBeans;
    /**
     * Stays false until setDate or addAllDate is called, so an adapter with no data yet reports
     * zero rows instead of the placeholder.
     */
    private boolean isSetDate = false;
    private int playPisition;

    public MainSecondTypeAdapter(Context context) {
        this.context = context;
        isSetDate = false;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type: TYPE_ONE when the list has items, else TYPE_TWO for the
        // single placeholder row.
        if (mainSecondTypeBeans != null) {
            if (mainSecondTypeBeans.size() > 0) {
                return TYPE_ONE;
            }else{
                return TYPE_TWO;
            }
        } else {
            return TYPE_TWO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new MainSecondTypeAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_frag_second, null));
        } else{
            return new MainSecondTypeAdapter.NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder layout is shown as inflated and needs no binding.
        if (holder instanceof MainSecondTypeAdapter.NoDateViewHodler) {

        } else if (holder instanceof MainSecondTypeAdapter.MyViewHolder) {
            // Safe to index by position because course rows exist only when the list is non-empty,
            // and then the row count equals its size.
            final MainSecondTypeBean mainFindDetailBean = mainSecondTypeBeans.get(position);

            MainSecondTypeAdapter.MyViewHolder myViewHolder = (MainSecondTypeAdapter.MyViewHolder) holder;
            myViewHolder.tv_title.setText(mainFindDetailBean.getCTitle());
            myViewHolder.tv_name.setText(mainFindDetailBean.getTeacher());
            // The status picks both the badge and the count text. Status 3 shows hots with "看过",
            // status 2 shows hots with "在看", and any other status shows students with "报名". Course
            // type 3 switches each badge to the icon_quality_live set.
            if (mainFindDetailBean.getStatus() == 3){
                //回放
                if (mainFindDetailBean.getCourseType()== 3){
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_hf);
                }else{
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_huifang2);
                }
                myViewHolder.tv_number.setText(mainFindDetailBean.getHots() + "看过");
            }else if (mainFindDetailBean.getStatus() == 2){
                myViewHolder.tv_number.setText(mainFindDetailBean.getHots() + "在看");
                //直播
                if (mainFindDetailBean.getCourseType()== 3){
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_zb);
                }else{
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_zhibozhong2);
                }
            }else{
                if (mainFindDetailBean.getCourseType()== 3){
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_bm);
                }else{
                    myViewHolder.iv_live_state.setBackgroundResource(R.mipmap.ic_live_baomingzhong2);
                }
                myViewHolder.tv_number.setText(mainFindDetailBean.getStudents() + "报名");
            }

            // Course type 1 is always free. Otherwise a VIP user sees the VIP price and others the
            // normal price, and a value of 0 still reads "免费". For example, a VIP price of 99 for
            // a VIP user shows "￥99".
            if (mainFindDetailBean.getCourseType()== 1) {
                myViewHolder.tv_price.setText("免费");
            }else{

                int price = 0;
                if (VerifyUtils.isVip()){
                    price = mainFindDetailBean.getVipPrice();
                }else{
                    price = mainFindDetailBean.getPrice();
                }

                if (price == 0){
                    myViewHolder.tv_price.setText("免费");
                }else{
                    myViewHolder.tv_price.setText("￥" + String.valueOf(price));
                }
            }

            // The cover is the screen width minus 30dp, at a 16:9 ratio. On a 1080px screen at
            // density 3 that is 1080 - 90 = 990 wide and 990*9/16 = 556 high, with integer
            // division.
            int deviceScreenWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
            int deviceScreenHeight = deviceScreenWidth*9/16;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deviceScreenWidth, deviceScreenHeight);
            myViewHolder.iv_image.setLayoutParams(lp);
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), myViewHolder.iv_image, mainFindDetailBean.getFaceUrl(),
                    R.mipmap.icon_default, R.mipmap.icon_default, 5);

            // The teacher avatar falls back to icon_user_header while loading and on error.
            GlideUtils.loadImg(context, myViewHolder.iv_header, mainFindDetailBean.getTeacherUrl(),
                    R.mipmap.icon_user_header, R.mipmap.icon_user_header);

            myViewHolder.iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("teacherId", String.valueOf(mainFindDetailBean.getTeacherId()));
                    // NEW_TASK lets startActivity work even when the adapter's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            if (mainFindDetailBean.getLabels() != null && mainFindDetailBean.getLabels().size() > 0){
                // Holders are reused, so the previous row's tags must be cleared first or they
                // would pile up.
                myViewHolder.flowlayout_tag.removeAllViews();//先移除之前的
                myViewHolder.flowlayout_tag.setVisibility(View.VISIBLE);
                for (int i = 0; i < mainFindDetailBean.getLabels().size(); i++){

                    // Each label gets its own inflated tag view in the flow layout, with its text
                    // and the item_history_word background.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.item_tag_teacher, null);
                    myViewHolder.flowlayout_tag.addView(inflate);

                    TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                    LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
                    tv_content.setText(mainFindDetailBean.getLabels().get(i).getName());
                    tv_content.setBackground(ContextCompat.getDrawable(context, R.drawable.item_history_word));
                }
            }else{
                // The old tags are only hidden here, not removed; the next row with labels clears
                // them.
                myViewHolder.flowlayout_tag.setVisibility(View.GONE);
            }

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mainFindDetailBean);
                    }
                }
            });

            // The topic label shows only for a positive topic id. Its click handler is still bound
            // when the label is hidden.
            if (mainFindDetailBean.getTopicId() > 0){
                myViewHolder.tv_zhuantixilie.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.tv_zhuantixilie.setVisibility(View.GONE);
            }

            myViewHolder.tv_zhuantixilie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LiveColumnActivity.class);
                    intent.putExtra("isLiveTopic", true);
                    // The topic id is put as its raw value, not as a String.
                    intent.putExtra("topic_id", mainFindDetailBean.getTopicId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Throws when no list is held or the position is out of range, including the placeholder row's
     * position 0.
     */
    public MainSecondTypeBean getItem(int position) {
        return mainSecondTypeBeans.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any setter runs. A null or empty list gives 1 for the no-data row;
        // otherwise it returns the list size.
        if (!isSetDate) {
            return 0;
        } else {
            if (mainSecondTypeBeans == null || (mainSecondTypeBeans != null && mainSecondTypeBeans.size() == 0)) {
                return 1;
            } else {
                return mainSecondTypeBeans.size();
            }
        }
    }

    /**
     * Holds the caller's list object itself, so addAllDate later appends into that same list.
     */
    public void setDate(List<MainSecondTypeBean> mainSecondTypeBeans) {
        isSetDate = true;
        this.mainSecondTypeBeans = mainSecondTypeBeans;
        notifyDataSetChanged();
    }

    /**
     * Expects a list already held from setDate; unlike the other list adapter, it does not create
     * one when none is held. A null argument only marks data as set and refreshes.
     */
    public void addAllDate(List<MainSecondTypeBean> mainSecondTypeBeans) {
        isSetDate = true;
        if (mainSecondTypeBeans != null && mainSecondTypeBeans.size() >= 0) {
            this.mainSecondTypeBeans.addAll(mainSecondTypeBeans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ll_item;
        public final View view_height;

        private final TextView tv_number;
        private final TextView tv_title;
        private final TextView tv_name;
        private final ImageView iv_image;
        private final CircleImageView iv_header;
        private final FlowLayout flowlayout_tag;
        private final ImageView iv_live_state;
        private final TextView tv_price;
        private final TextView tv_zhuantixilie;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view_height = itemView.findViewById(R.id.view_height);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_zhuantixilie = itemView.findViewById(R.id.tv_zhuantixilie);
            iv_image = itemView.findViewById(R.id.iv_nodate);
            iv_header = itemView.findViewById(R.id.iv_header);
            flowlayout_tag = itemView.findViewById(R.id.flowlayout_tag);
            iv_live_state = itemView.findViewById(R.id.iv_live_state);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    public class NoDateViewHodler extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(MainSecondTypeBean mainSecondTypeBean);
    }

    public int getPlayPisition(){
        return playPisition;
    }

}
