/*
 * Lists JdQingDanBean entries one row per item with no header, or shows a single no-data row when
 * the list is missing or empty. onCreateViewHolder inflates the inner ZhuanKeBottomAdapterHolder
 * for rows. onBindViewHolder fills name, commission and image directly and wires the row and its
 * edit, look and delete areas to one OnItemClickListener. setDate replaces the list and redraws
 * all rows, while addDate appends to the same list object. Positions map one-to-one to list
 * indexes.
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
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class ZhuanKeRecycleListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<JdBrowseDetail> jdBrowseDetails;
    private List<JdQingDanBean> jdQingDanBeans;
    /**
     * With no rows, count - 1 gives 1: the no-data row alone.
     */
    private int count = 2;
    private OnItemClickListener onItemClickListener;

    private int TYPE_TOP = 1;
    private int TYPE_BOTTOM = 2;
    private int TYPE_NODATA = 3;

    public ZhuanKeRecycleListAdapter(Context context) {
        mContext = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

         if (viewType == TYPE_NODATA) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_nodate, viewGroup, false);
            return new NoDataViewHolder(inflate);

        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanke_qingdans, viewGroup, false);
            return new ZhuanKeBottomAdapterHolder(inflate);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
// The no-data holder is not bound. The click listeners capture the position and item from this
// bind, and each bind of a list row sets them again, so a recycled holder does not keep the
// previous row's handlers.
if (viewHolder instanceof ZhuanKeBottomAdapterHolder) {
    ((ZhuanKeBottomAdapterHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(jdQingDanBeans.get(position));
            }
        }
    });


    final JdQingDanBean jdQingDanBean = jdQingDanBeans.get(position);


    ((ZhuanKeBottomAdapterHolder) viewHolder).tv_name.setText(jdQingDanBean.getConceptualName());
    // A non-blank commission must be numeric, since Double.parseDouble throws on other text. Blank
    // values clear the text so a recycled row does not show the previous commission.
    if (!StringUtils.isBlank(jdQingDanBean.getCommission())) {
        ((ZhuanKeBottomAdapterHolder) viewHolder).tv_price_yongjin.setText(StringUtils.getMoneyTowDot(Double.parseDouble(jdQingDanBean.getCommission())));

    } else {
        ((ZhuanKeBottomAdapterHolder) viewHolder).tv_price_yongjin.setText("");
    }
    GlideUtils.loadRoundImg(mContext, ((ZhuanKeBottomAdapterHolder) viewHolder).iv_image, jdQingDanBean.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 2);
    ((ZhuanKeBottomAdapterHolder) viewHolder).ll_edite.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onEditeClick(jdQingDanBean);
            }
        }
    });
    ((ZhuanKeBottomAdapterHolder) viewHolder).ll_look.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onShareClick(jdQingDanBean);
            }
        }
    });
    ((ZhuanKeBottomAdapterHolder) viewHolder).ll_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onDeleteClick(jdQingDanBean);
            }
        }
    });

        }
    }


    /**
     * Stores the browse details and notifies position 0, which in this adapter is the first list
     * row because there is no header.
     */
    public void setBrowseDate(List<JdBrowseDetail> jdBrowseDetails) {
        this.jdBrowseDetails = jdBrowseDetails;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {

        // Reduces to a non-null, non-empty list; in that case no position is of the no-data type.
        if (jdQingDanBeans != null && (jdQingDanBeans == null || jdQingDanBeans.size() != 0)) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_NODATA;

        }
    }

    @Override
    public int getItemCount() {
        return jdQingDanBeans != null && (jdQingDanBeans == null || jdQingDanBeans.size() != 0) ? jdQingDanBeans.size() : count - 1;
    }

    public void setDate(List<JdQingDanBean> jdQingDanBeans) {
        this.jdQingDanBeans = jdQingDanBeans;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addDate(List<JdQingDanBean> list) {
        // Appends in place to the list from setDate, so that list must be non-null and accept
        // additions, and any other holder of the same list object sees the new items. Example:
        // with 5 rows shown the count is 5, and the new items are inserted starting at position 5.
        if (list.size() >= 0) {
            // Taken before addAll, which once rows are shown equals the index of the first new row
            // because there is no header.
            int positionStart = getItemCount();
            boolean wasEmpty = this.jdQingDanBeans.isEmpty();
            if (this.jdQingDanBeans.addAll(list)) {
                // From the empty state the no-data row gives way to the rows, so all is redrawn.
                if (wasEmpty) notifyDataSetChanged(); else notifyItemRangeInserted(positionStart, list.size());
            }
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one list row, found once when the row is inflated so that each bind only
     * sets values and listeners.
     */
    public class ZhuanKeBottomAdapterHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_image;
        private final TextView tv_name;
        private final TextView tv_price_yongjin;
        private final ImageView iv_edite;
        private final ImageView iv_delete;
        private final ImageView iv_share;
        private final LinearLayout ll_delete;
        private final LinearLayout ll_edite;
        private final LinearLayout ll_look;

        public ZhuanKeBottomAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price_yongjin = itemView.findViewById(R.id.tv_price_yongjin);
            iv_edite = itemView.findViewById(R.id.iv_edite);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_share = itemView.findViewById(R.id.iv_share);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            ll_edite = itemView.findViewById(R.id.ll_edite);
            ll_look = itemView.findViewById(R.id.ll_look);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Callbacks for the four tap targets of a row: the whole row, and the edit, look and delete
     * areas, with the look area mapped to onShareClick.
     */
    public interface OnItemClickListener {

        void onShareClick(JdQingDanBean jdQingDanBean);

        void onEditeClick(JdQingDanBean jdQingDanBean);

        void onDeleteClick(JdQingDanBean jdQingDanBean);

        void onItemClick(JdQingDanBean jdQingDanBean);
    }
}
