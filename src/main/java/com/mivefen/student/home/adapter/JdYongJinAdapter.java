/*
 * Lists browse and order records in one row layout whose two sections are switched by each
 * record's type. A single no-data row appears when the list is null or empty. There is no header,
 * so adapter position i maps straight to list index i. setDate replaces the list and AddDate
 * appends to it, notifying either a full redraw or a range insert. Only order rows respond to
 * taps, passing the record to the registered OnItemClickListener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.talent.view.CircularImageView;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class JdYongJinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JdBrowseDetail> jdBrowseDetails;
    /**
     * onCreateViewHolder compares against these constants. At any moment every position has the
     * same type, because getItemViewType only checks whether records exist.
     */
    private int TYPE_CONTTENT = 1;
    private int TYPE_NODATA = 3;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public JdYongJinAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than TYPE_NODATA creates a record row.
        if (i == TYPE_NODATA) {
            return new NoDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_money_nodate, viewGroup, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jd_yongjin, viewGroup, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int i) {

        // The no-data row's text is set on each bind rather than taken from the layout.
        if (myViewHolder instanceof NoDateViewHolder) {
            ((NoDateViewHolder) myViewHolder).tv_nodate.setText("没有数据");
        } else if (myViewHolder instanceof MyViewHolder) {
            // The index equals the position because there is no header row.
            JdBrowseDetail jdBrowseDetail = jdBrowseDetails.get(i);
            MyViewHolder myViewHolder1 = (MyViewHolder) myViewHolder;
            myViewHolder1.tv_name.setText(jdBrowseDetail.getConceptualName());
            GlideUtils.loadRoundImg(context, myViewHolder1.iv_cover, jdBrowseDetail.getDesignUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            // Type 1 shows the browse section with the nickname, avatar and time; every other type
            // shows the order section with only its time. Each branch sets the visibility of both
            // sections, so a recycled holder never keeps the section of the record it showed
            // before.
            if (jdBrowseDetail.getType() == 1) {
                myViewHolder1.ll_liulan.setVisibility(View.VISIBLE);
                myViewHolder1.ll_xiadan.setVisibility(View.GONE);
                myViewHolder1.tv_name_use.setText(jdBrowseDetail.getNickName());
                // The pattern gives year-month-day and a 24-hour time to the minute.
                myViewHolder1.tv_time.setText(DateUtil.formatDateToString(jdBrowseDetail.getCreateTime(), "yyyy-MM-dd HH:mm"));
                GlideUtils.loadImg(context, myViewHolder1.iv_header, jdBrowseDetail.getFaceUrl(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);
                myViewHolder1.itemView.setOnClickListener(null);
            } else {
                myViewHolder1.ll_liulan.setVisibility(View.GONE);
                myViewHolder1.ll_xiadan.setVisibility(View.VISIBLE);
                myViewHolder1.tv_xiadan_time.setText(DateUtil.formatDateToString(jdBrowseDetail.getCreateTime(), "yyyy-MM-dd HH:mm"));
                // Only order rows open on a tap; browse rows clear the listener a recycled holder
                // may still hold from an earlier order.
                myViewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemClick(jdBrowseDetail);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give one row, the no-data row.
        if (jdBrowseDetails == null) {
            return 1;
        } else if (jdBrowseDetails.size() == 0) {
            return 1;
        } else {
            return jdBrowseDetails.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The answer is the same for every position and depends only on whether records exist.
        if (jdBrowseDetails == null) {
            return TYPE_NODATA;
        } else if (jdBrowseDetails.size() == 0) {
            return TYPE_NODATA;
        } else {
            return TYPE_CONTTENT;
        }
    }

    public void setDate(List<JdBrowseDetail> jdBrowseDetails) {
        this.jdBrowseDetails = jdBrowseDetails;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. It assumes setDate gave a non-null list that accepts addAll.
     * For example, with 5 records shown, adding 3 inserts at positions 5 to 7.
     */
    public void AddDate(List<JdBrowseDetail> jdBrowseDetails) {
        if (jdBrowseDetails != null && jdBrowseDetails.size() > 0) {
            // Taken before adding; with no header and records shown this equals the index of the
            // first appended record.
            int start = getItemCount();
            boolean wasEmpty = this.jdBrowseDetails.isEmpty();
            if (this.jdBrowseDetails.addAll(jdBrowseDetails)) {
                // From the empty state the no-data row gives way to the records, so all is redrawn.
                if (wasEmpty) notifyDataSetChanged(); else this.notifyItemRangeInserted(start, jdBrowseDetails.size());
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(JdBrowseDetail jdBrowseDetail);
    }

    /**
     * Every row holds both the browse and the order section; onBindViewHolder shows one and hides
     * the other.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name_use;
        private final TextView tv_xiadan_time;
        private final TextView tv_name;
        private final ImageView iv_cover;
        private final TextView tv_time;
        private final LinearLayout ll_liulan;
        private final LinearLayout ll_xiadan;
        private final CircularImageView iv_header;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name_use = itemView.findViewById(R.id.tv_name_use);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_xiadan_time = itemView.findViewById(R.id.tv_xiadan_time);
            ll_liulan = itemView.findViewById(R.id.ll_liulan);
            ll_xiadan = itemView.findViewById(R.id.ll_xiadan);
        }
    }

    /**
     * Holds the single row shown in place of records.
     */
    public class NoDateViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_nodate;

        public NoDateViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nodate = itemView.findViewById(R.id.tv_nodate);
        }
    }
}
