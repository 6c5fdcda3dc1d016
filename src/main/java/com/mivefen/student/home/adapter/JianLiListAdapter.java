/*
 * Shows a list of resumes in a RecyclerView: no rows before any data is set, the resume rows once
 * a non-empty list arrives, and one placeholder row when the loaded list is null or empty. setDate
 * and addAllDate set isSetDate, which getItemCount checks first, while getItemViewType picks the
 * layout from whether the list has entries, so all rows at a given moment share one type. Each
 * bound row sends its click, long click and a tap on its default selector to an
 * OnItemClickListener. setDefault marks one entry as default and clears the others in place before
 * a full redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JianLiBean;
import com.mivefen.student.video.logic.OperateVideo;

import java.util.ArrayList;
import java.util.List;

public class JianLiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public static final int TYPE_ONE = 1;//有数据的类型
    public static final int TYPE_TWO = 2;//无数据的类型
    /**
     * Starts empty, but setDate swaps in the caller's list, which may be null; the null checks in
     * getItemViewType, getItemCount and getItem handle that case.
     */
    private List<JianLiBean> jianLiBeans = new ArrayList<>();
    /**
     * False until setDate or addAllDate runs, so getItemCount reports zero rows and the
     * placeholder does not flash before the first load.
     */
    private boolean isSetDate = false;
    private int playPisition = -1;
    private OperateVideo operateCourse;
    private OnItemClickListener onItemClickListener;

    public JianLiListAdapter(Context context) {
        this.context = context;
        isSetDate = false;
        operateCourse = new OperateVideo(context);

    }

    /**
     * The type depends on the whole list, not on position: a non-empty list makes every row
     * TYPE_ONE, and a null or empty list gives TYPE_TWO for the single row getItemCount reports
     * then.
     */
    @Override
    public int getItemViewType(int position) {
        if (jianLiBeans != null) {
            if (jianLiBeans.size() > 0) {
                return TYPE_ONE;
            } else {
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
            // Passing the parent with attachToRoot false lets the row take its layout params from
            // the RecyclerView without being added to it here.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jianli_list, parent, false));
            return holder;
        } else {
            NoDateViewHodler holder = new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row shows fixed content and needs no binding.
        if (holder instanceof NoDateViewHodler) {

        } else {
            if (holder instanceof MyViewHolder) {

                // This branch runs only while the list is non-empty, because MyViewHolder comes
                // only from TYPE_ONE, so position indexes the list directly.
                final JianLiBean jianLiBean = jianLiBeans.get(position);

                // Any non-zero isDefault lights the selector; setDefault only ever writes 1 or 0.
                if (jianLiBean.getIsDefault() != 0) {
                    ((MyViewHolder) holder).iv_sec.setSelected(true);
                } else {
                    ((MyViewHolder) holder).iv_sec.setSelected(false);
                }
                ((MyViewHolder) holder).tv_name.setText(jianLiBean.getResumeName());

                ((MyViewHolder) holder).tv_dec.setText(jianLiBean.getPost() + " | " + jianLiBean.getWorkPlace());


                ((MyViewHolder) holder).ll_sec_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //只有非默认简历才触发设为默认
                        if (jianLiBean.getIsDefault() == 0) {
                            // The check above reads the bean when the tap happens, and setDefault
                            // changes these same objects in place, so a row that has just become
                            // default stops sending this callback.
                            if (onItemClickListener != null) {
                                onItemClickListener.onDefultClick(jianLiBean);
                            }
                        }

                    }
                });

                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(jianLiBean);
                        }
                    }
                });


                ((MyViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemLongClick(jianLiBean);
                        }
                        // Returning false tells the framework the long press was not consumed.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Matches by id rather than by reference, so checkBean can be a separate object; with ids 7, 9
     * and 12 and a checkBean of id 9, only the second entry ends at 1 and the other two at 0.
     */
    public void setDefault(JianLiBean checkBean) {

        if (jianLiBeans != null) {
            for (int i = 0; i < jianLiBeans.size(); i++) {
                if (jianLiBeans.get(i).getId() == checkBean.getId()) {
                    jianLiBeans.get(i).setIsDefault(1);
                } else {
                    jianLiBeans.get(i).setIsDefault(0);
                }
            }

            // One full refresh, since any number of rows may have changed their selector state.
            notifyDataSetChanged();
        }


    }


    /**
     * Before any load this returns 0; after it, the list size, or 1 for the placeholder when the
     * list is null or empty. Three resumes give 3; an empty list gives 1.
     */
    @Override
    public int getItemCount() {
        if (!isSetDate) {
            return 0;
        } else {
            if (jianLiBeans == null) {
                return 1;
            } else if (jianLiBeans != null) {
                if (jianLiBeans.size() == 0) {
                    return 1;
                } else {
                    return jianLiBeans.size();
                }
            } else {
                return jianLiBeans.size();
            }
        }
    }

    /**
     * Keeps the caller's list itself, so later addAllDate, setDefault and deleteResume change that
     * same list.
     */
    public void setDate(List<JianLiBean> jianLiBeans) {
        isSetDate = true;
        this.jianLiBeans = jianLiBeans;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when the list is null; a position outside the list throws from List.get.
     */
    public JianLiBean getItem(int position) {
        if (jianLiBeans != null) {
            return jianLiBeans.get(position);
        }

        return null;
    }

    public void addAllDate(List<JianLiBean> jianLiBeans) {
        isSetDate = true;
        if (jianLiBeans.size() >= 0) {

            // With 10 rows already shown and 5 added, positionStart is 10 and rows 10 to 14 are
            // announced as inserted.
            int positionStart = this.jianLiBeans.size();
            // addAll returns false for an empty input, so nothing is announced then.
            if (this.jianLiBeans.addAll(jianLiBeans)) {
                // The new rows start at positionStart. When the list was empty before, the
                // placeholder row (or, before the first load, no row) gives way to them, so all is
                // redrawn.
                if (positionStart == 0) notifyDataSetChanged(); else notifyItemRangeInserted(positionStart, jianLiBeans.size());
            }

        }

    }

    /**
     * contains and remove use the bean's equals. Deleting the last entry turns the list into the
     * placeholder case, which changes the view type of the remaining row, so a full refresh is
     * used.
     */
    public void deleteResume(JianLiBean jianLiBean) {
        if (jianLiBeans.contains(jianLiBean)) {
            jianLiBeans.remove(jianLiBean);
            notifyDataSetChanged();
        }


    }

    public class NoDateViewHodler extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);

        }
    }


    /**
     * Looks up each row view once per holder so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_dec;
        private final ImageView iv_sec;
        private final LinearLayout ll_sec_default;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_dec = itemView.findViewById(R.id.tv_dec);
            iv_sec = itemView.findViewById(R.id.iv_sec);
            ll_sec_default = itemView.findViewById(R.id.ll_sec_default);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the bean bound to the row at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(JianLiBean jianLiBean);

        void OnItemLongClick(JianLiBean jianLiBean);

        void onDefultClick(JianLiBean jianLiBean);
    }
}
