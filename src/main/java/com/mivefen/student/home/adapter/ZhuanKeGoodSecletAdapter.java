/*
 * Shows a list of GoodsBean entries, each of which can be deleted in place or tapped. setDate
 * copies the given goods into the adapter's own list. Binding shows image, name, sale price and
 * commission. A delete tap removes the entry from that list, updates the RecyclerView and then
 * passes the removed good to the listener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.model.QingDanDeitalBean.ChildSpaceBean.GoodsBean;
import com.mivefen.student.home.view.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZhuanKeGoodSecletAdapter extends RecyclerView.Adapter<ZhuanKeGoodSecletAdapter.MyHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so getItemCount is 0 before setDate. After setDate it holds the adapter's own
     * copy, and deletes change only this list, not the one passed in.
     */
    public List<GoodsBean> jdGoodsGouWuCarBeans = new ArrayList<>();


    public interface OnItemClickListener {
        void OnDeleteClick(GoodsBean jdGoodsGouWuCarBean);
        void onItemClick(GoodsBean jdGoodsGouWuCarBean);
    }

    public ZhuanKeGoodSecletAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_good_select, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // The handler reads the holder's current adapter position when it runs, and ignores
        // rows that are already being removed. notifyItemRangeChanged rebinds the shifted rows.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The good is read before removal so the listener can still receive it afterwards.
                GoodsBean gouWuCarBean = jdGoodsGouWuCarBeans.get(pos);
                // The item is dropped from the list before the removal is announced.
                jdGoodsGouWuCarBeans.remove(pos);
                notifyItemRemoved(pos);
                // With 5 goods and a delete at position 1, the list drops to 4 and row 1 is
                // announced as removed. Rows 1 to 3 are then rebound, since getItemCount() - pos
                // is 4 - 1 = 3.
                notifyItemRangeChanged(pos, getItemCount() - pos);
                if (onItemClickListener != null) {
                    onItemClickListener.OnDeleteClick(gouWuCarBean);
                }
            }
        });
        final GoodsBean jdGoodsBean = jdGoodsGouWuCarBeans.get(position);
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), holder.iv_image, jdGoodsBean.getGoodsUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        holder.tv_name.setText(jdGoodsBean.getSkuName());
        holder.tv_price_new.setText(""+jdGoodsBean.getSalePrice());
        // INVISIBLE hides the old price but keeps its space in the row; the strike-through flag is
        // still set on its paint.
        holder.tv_price_old.setVisibility(View.INVISIBLE);
        holder.tv_yongjin.setText(""+jdGoodsBean.getCommission());
        holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(jdGoodsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jdGoodsGouWuCarBeans == null ? 0 : jdGoodsGouWuCarBeans.size();
    }


    public void setDate(List<GoodsBean> jdGoodsGouWuCarBeans) {
        // Collections.copy needs a destination at least as long as the source. The new list is
        // therefore first filled with one null slot per good, then overwritten. The result is
        // independent of the caller's list, and a null argument throws NullPointerException.
        this.jdGoodsGouWuCarBeans = new ArrayList<GoodsBean>(Arrays.asList(new GoodsBean[jdGoodsGouWuCarBeans.size()]));
        Collections.copy(this.jdGoodsGouWuCarBeans, jdGoodsGouWuCarBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the good at postion from the adapter's copy; an index outside 0 to getItemCount() -
     * 1 throws IndexOutOfBoundsException.
     */
    public GoodsBean getItemDate(int postion) {
        if (jdGoodsGouWuCarBeans != null) {
            return jdGoodsGouWuCarBeans.get(postion);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row's views, looked up once from item_zhuanke_good_select; ll_item takes the row
     * tap and iv_delete the delete tap.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_image;
        private final TextView tv_price_new;
        private final TextView tv_price_old;
        private final TextView tv_yongjin;
        private final ImageView iv_delete;
        private final LinearLayout ll_item;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_price_new = (TextView) itemView.findViewById(R.id.tv_price_new);
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
            tv_yongjin = (TextView) itemView.findViewById(R.id.tv_yongjin);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
