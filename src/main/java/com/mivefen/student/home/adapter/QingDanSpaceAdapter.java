/*
 * Lists the child spaces of a shopping-list detail. Each row shows a space's name and how many
 * goods it holds, and a click forwards that space's bean to OnItemClickListener. Rows come only
 * from setDate, so the list stays empty until data is supplied.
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
import com.mivefen.student.home.model.QingDanDeitalBean;

import java.util.List;

public class QingDanSpaceAdapter extends RecyclerView.Adapter<QingDanSpaceAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setDate is called. getItemCount then returns 0, so onBindViewHolder is never
     * reached with a null list.
     */
    private List<QingDanDeitalBean.ChildSpaceBean> childSpaceBeans;
    private OnItemClickListener onItemClickListener;

    public QingDanSpaceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qingdan_sapce, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int postion) {
        final QingDanDeitalBean.ChildSpaceBean childSpaceBean = childSpaceBeans.get(postion);
        holder.tv_name.setText(childSpaceBean.getSpaceName());
        // A space whose goods list is null shows a count of 0. The empty-string concatenation
        // turns the size into text, because setText with a bare int would be treated as a resource
        // id.
        if(childSpaceBean.getGoods()!=null)
        {
           holder.tv_num.setText(""+childSpaceBean.getGoods().size());
        }
        else {
          holder.tv_num.setText("0");
        }

        // The final bean captured here means each click reports the space this row was last bound
        // to.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(childSpaceBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (childSpaceBeans == null) {
            return 0;
        }
        return childSpaceBeans.size();
    }

    /**
     * Stores the caller's list by reference; later changes to that list appear only after another
     * notify.
     */
    public void setDate(List<QingDanDeitalBean.ChildSpaceBean> childSpaceBeansData) {
        this.childSpaceBeans = childSpaceBeansData;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_num;
        private final ImageView iv_arrow;
        private final LinearLayout ll_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(QingDanDeitalBean.ChildSpaceBean childSpaceBeans);
    }
}
