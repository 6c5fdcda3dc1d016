/*
 * RecyclerView adapter for a teacher's course list. setDate swaps in the list and refreshes every
 * row. onBindViewHolder draws one WikeClass with a rounded cover, its title and a summary line
 * that depends on its kind. Row taps are forwarded to the OnItemClickListener. Until setDate is
 * called the list is null and getItemCount reports 0, so binding never reads it.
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

public class TeacherCourseAdapter extends RecyclerView.Adapter<TeacherCourseAdapter.ViewHolder> {

    private Context mContext;
    private List<WikeClass> wikeClasses;
    private OnItemClickListener onItemClickListener;
    private int coursetype;

    public TeacherCourseAdapter(Context context, int coursetype) {
        this.mContext = context;
        this.coursetype = coursetype;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets the RecyclerView's layout params;
        // attachToRoot is false because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_course, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final WikeClass wikeClass = wikeClasses.get(position);
        // Loaded with the application context rather than mContext, with icon_default passed for
        // both fallback slots and 5 as the last argument.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image,
                wikeClass.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        holder.tv_title.setText(wikeClass.getCTitle());

        // The listener is set again on each bind so it captures this row's item; without a
        // registered listener a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(wikeClass);
                }
            }
        });

        // getIsWike 5 and 6 get their own label and a plays count. Any other value is treated as a
        // course, with lesson count and viewer count. In all three cases the date part is upTime
        // formatted as yyyy-MM-dd.
        if (wikeClass.getIsWike() == 5) {//知识点
            holder.tv_number.setText("知识点");
            String str = wikeClass.getHots() + "人播放 · " + DateUtil.formatDateToString(wikeClass.getUpTime(), "yyyy-MM-dd");
            // Html.fromHtml parses the built string as HTML, so markup characters coming from the
            // data would be interpreted rather than shown literally.
            holder.tv_content.setText(Html.fromHtml(str));
        } else if (wikeClass.getIsWike() == 6) {//活动访谈
            holder.tv_number.setText("活动访谈");
            String str = wikeClass.getHots() + "人播放 · " + DateUtil.formatDateToString(wikeClass.getUpTime(), "yyyy-MM-dd");
            holder.tv_content.setText(Html.fromHtml(str));
        } else {//课程
            holder.tv_number.setText("课程  " + wikeClass.getLessons() + "节课");
            String str = wikeClass.getHots() + "人观看 · " + DateUtil.formatDateToString(wikeClass.getUpTime(), "yyyy-MM-dd");
            holder.tv_content.setText(Html.fromHtml(str));
        }

    }


    @Override
    public int getItemCount() {
        // A null list, before setDate, counts as zero items.
        return wikeClasses == null ? 0 : wikeClasses.size();
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; later edits to that list show
     * only after another notify call.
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
     * Looks up the row's views once per holder. The cover image comes from the R.id.iv_nodate
     * view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_image;
        private final TextView tv_title;
        private final TextView tv_mianfei;
        private final RelativeLayout rl_content;
        private final TextView tv_number;
        private final TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_nodate);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_mianfei = itemView.findViewById(R.id.tv_mianfei);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_content = itemView.findViewById(R.id.tv_content);
            rl_content = itemView.findViewById(R.id.rl_content);
        }

    }
}
