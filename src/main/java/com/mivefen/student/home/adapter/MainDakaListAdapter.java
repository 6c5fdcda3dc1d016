/*
 * Shows a RecyclerView list of DaKaBean topics, with a single placeholder row once data has been
 * supplied but is empty. setDate or addAllDate fill the list and raise isSetDate. getItemCount and
 * getItemViewType then choose between zero rows, one no-data row, or one MyViewHolder row per
 * bean. onBindViewHolder fills each bean row with text and a rounded image, and sets a tap handler
 * that opens SpecialFamousActivity with the topic's fields as extras.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.params.DaKaBean;

import java.util.ArrayList;
import java.util.List;

public class MainDakaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private OnItemClickListener onItemClickListener;

    private Context context;

    private List<DaKaBean> mainSecondTypeBeans;
    /**
     * Tells "nothing supplied yet" (0 rows) apart from "supplied but empty" (1 placeholder row);
     * the setters turn it on and nothing here turns it off again.
     */
    private boolean isSetDate = false;

    public MainDakaListAdapter(Context context) {
        this.context = context;
        isSetDate = false;
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one type: TYPE_ONE whenever the list has items, otherwise TYPE_TWO for
        // the lone placeholder row that getItemCount reports.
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
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_daka_list, null));
        } else{
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder shows layout_nodate as inflated, so it has nothing to bind.
        if (holder instanceof NoDateViewHodler) {

        } else if (holder instanceof MyViewHolder) {
            // Indexing the list directly holds because MyViewHolder only appears when the list is
            // non-empty, and then the row count equals the list size.
            final DaKaBean daKaBean = mainSecondTypeBeans.get(position);

            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(daKaBean);
                    }
                }
            });
            // Rounded corners of 5 with the default icon as both placeholder and error image; it
            // loads through the application instance rather than the adapter's context.
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), myViewHolder.iv_header, daKaBean.getTopicImage(),
                    R.mipmap.icon_default, R.mipmap.icon_default, 5);

            myViewHolder.tv_name_desc.setText(daKaBean.getTopicTitle());
            myViewHolder.tv_name.setText(daKaBean.getTopicTeacher());
            myViewHolder.tv_desc.setText(daKaBean.getNewCourseName());
            // For example, 12 courses and 340 clicks give "12课程 · 340看过".
            myViewHolder.tv_number.setText(daKaBean.getCourseNumber() + "课程 · " + daKaBean.getClickNumber() + "看过");

            // Registered on the same itemView after the listener above, so this one replaces it
            // and is the handler that runs on a tap.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SpecialFamousActivity.class);
                    // The topic and teacher ids are passed as Strings, while the name, image,
                    // teacher, brief and title go through unchanged.
                    intent.putExtra("isHomeTo", true);
                    intent.putExtra("topic_id", String.valueOf(daKaBean.getTopicId()));
                    intent.putExtra("teacher_id", String.valueOf(daKaBean.getTeacherId()));
                    intent.putExtra("topic_name", daKaBean.getTopicName());
                    intent.putExtra("topic_img", daKaBean.getTopicImage());
                    intent.putExtra("topic_teacher", daKaBean.getTopicTeacher());
                    intent.putExtra("topic_brief", daKaBean.getBrief());
                    intent.putExtra("topic_title", daKaBean.getTopicTitle());

                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads the list with no checks, so it throws if no list was set or the position is out of
     * range, including position 0 of the placeholder row.
     */
    public DaKaBean getItem(int position) {
        return mainSecondTypeBeans.get(position);
    }

    @Override
    public int getItemCount() {
        // Before any setter runs, the count is 0; a null or empty list gives 1 so the no-data row
        // shows; otherwise it is the list size.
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
     * Keeps the caller's list object itself, so the caller's later edits to it show after the next
     * refresh.
     */
    public void setDate(List<DaKaBean> mainSecondTypeBeans) {
        isSetDate = true;
        this.mainSecondTypeBeans = mainSecondTypeBeans;
        notifyDataSetChanged();
    }

    /**
     * Starts a fresh ArrayList if none is held, then appends. A null argument still marks data as
     * set and refreshes, which shows the placeholder if nothing was held.
     */
    public void addAllDate(List<DaKaBean> mainSecondTypeBeans) {
        isSetDate = true;
        if (mainSecondTypeBeans != null && mainSecondTypeBeans.size() >= 0) {
            if (this.mainSecondTypeBeans == null) {
                this.mainSecondTypeBeans = new ArrayList<>();
            }
            this.mainSecondTypeBeans.addAll(mainSecondTypeBeans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_name_desc;
        private final TextView tv_number;
        private final TextView tv_desc;
        private final ImageView iv_header;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_name_desc = itemView.findViewById(R.id.tv_name_desc);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_header = itemView.findViewById(R.id.iv_header);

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
        void onItemClick(DaKaBean mainSecondTypeBean);
    }
}
