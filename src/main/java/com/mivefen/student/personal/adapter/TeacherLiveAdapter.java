/*
 * RecyclerView adapter for a teacher's live sessions. It follows the same setDate refresh and
 * click forwarding as the course list, but inflates item_teacher. onBindViewHolder shows the
 * rounded cover, the title, a sign-up count with the start date, and a state badge chosen by
 * getType. The list stays null, and the count 0, until setDate supplies one.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class TeacherLiveAdapter extends RecyclerView.Adapter<TeacherLiveAdapter.ViewHolder> {

    private Context mContext;
    private List<WikeClass> wikeClasses;
    private OnItemClickListener onItemClickListener;

    public TeacherLiveAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, without attaching; RecyclerView adds
        // the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_teacher, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WikeClass wikeClass = wikeClasses.get(position);
        // Loaded with the application context, with icon_default passed for both fallback slots
        // and 5 as the last argument.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image,
                wikeClass.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        holder.tv_title.setText(wikeClass.getCTitle());
        // For example, 40 sign-ups gives "40人报名·" followed by the start time formatted as
        // yyyy-MM-dd; the string then goes through Html.fromHtml.
        String str = wikeClass.getHots() + "人报名·" + DateUtil.formatDateToString(wikeClass.getStartTime(), "yyyy-MM-dd");
        holder.tv_content.setText(Html.fromHtml(str));
        // Each of types 1, 2 and 3 sets all three views, so a recycled holder doesn't keep the
        // previous row's badge. Type 1 shows only iv_state2. Type 2 shows iv_state1 with the live
        // icon plus rl_laike. Type 3 shows iv_state1 with the replay icon.
        if (wikeClass.getType() == 1) {//1即将直播；2直播中；3 已结束
            holder.iv_state2.setVisibility(View.VISIBLE);
            holder.iv_state1.setVisibility(View.GONE);
            holder.rl_laike.setVisibility(View.GONE);
        } else if (wikeClass.getType() == 2) {
            holder.iv_state2.setVisibility(View.GONE);
            holder.iv_state1.setVisibility(View.VISIBLE);
            holder.iv_state1.setBackgroundResource(R.mipmap.icon_zhibozhogn);
            holder.rl_laike.setVisibility(View.VISIBLE);
        } else if (wikeClass.getType() == 3) {
            holder.iv_state2.setVisibility(View.GONE);
            holder.iv_state1.setVisibility(View.VISIBLE);
            holder.iv_state1.setBackgroundResource(R.mipmap.icon_kanhuifang);
            holder.rl_laike.setVisibility(View.GONE);
        }

        // Re-attached on each bind so the tap reports this row's WikeClass; a null listener turns
        // taps into no-ops.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(wikeClass);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Zero rows until setDate supplies a list.
        return wikeClasses == null ? 0 : wikeClasses.size();
    }

    /**
     * Stores the caller's list by reference and rebinds every row through notifyDataSetChanged.
     */
    public void setDate(List<WikeClass> wikeClasses) {
        this.wikeClasses = wikeClasses;
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WikeClass wikeClass);
    }

    /**
     * Views are looked up once per holder and reused across binds; the cover image comes from the
     * R.id.iv_nodate view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_image;
        private final TextView tv_title;
        private final TextView tv_mianfei;
        private final ImageView iv_state1;
        private final ImageView iv_state2;
        private final TextView tv_content;
        private final RelativeLayout rl_laike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_state1 = itemView.findViewById(R.id.iv_state1);
            iv_state2 = itemView.findViewById(R.id.iv_state2);
            iv_image = itemView.findViewById(R.id.iv_nodate);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_laike = itemView.findViewById(R.id.rl_laike);
            tv_mianfei = itemView.findViewById(R.id.tv_mianfei);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
