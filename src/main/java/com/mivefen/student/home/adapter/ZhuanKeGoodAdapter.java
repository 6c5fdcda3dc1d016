/*
 * Shows goods in a RecyclerView with name, image, current and struck-through prices, commission
 * and an add/remove icon. The icon depends on whether the good's skuId is in a separate selection
 * list. The goods list comes from setDate and grows through addAllDate. The selection list is read
 * by isExist during binding and changed through remove, setJdGoodsGouWuCarBeans or the list
 * returned by the getter. Row and icon taps go to the listener, and callers refresh one good's row
 * through notifyItemChanged(JdGoodsBean).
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
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.view.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanKeGoodAdapter extends RecyclerView.Adapter<ZhuanKeGoodAdapter.MyHolder> {
    private Context context;
    private List<JdGoodsBean> jdGoodsBeans;
    /**
     * Selected goods, matched to rows by skuId only. It starts empty, so every icon shows the add
     * image until goods are added to it or another list is set.
     */
    private ArrayList<JdGoodsBean> jdGoodsGouWuCarBeans=new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(JdGoodsBean jdGoodsBean);
        void OnAddOrDeleteClick(ImageView iv_add_delete, JdGoodsBean jdGoodsBean);
    }

    public ZhuanKeGoodAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanke_good, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        final JdGoodsBean jdGoodsBean=jdGoodsBeans.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(jdGoodsBean);
                }
            }
        });
        // Setting a listener makes view_click clickable, so taps on it are consumed there and do
        // not trigger the row's item click.
        holder.view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
            // The icon is chosen on every bind because holders are reused. The adapter does not
            // change the selection when the icon is tapped; the listener receives the ImageView
            // together with the bean.
            if (!isExist(jdGoodsBean)){
                holder.iv_add_delete.setImageResource(R.mipmap.icon_add_focus2);
            }else {
                holder.iv_add_delete.setImageResource(R.mipmap.icon_delete);
            }
            holder.iv_add_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.OnAddOrDeleteClick(holder.iv_add_delete,jdGoodsBean);
                    }
                }
            });
        // Uses the first entry of the good's image list, so a good with an empty image list throws
        // IndexOutOfBoundsException here.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(),holder.iv_image,jdGoodsBean.getImageInfo().getImageList().get(0).getUrl(),R.mipmap.icon_default,R.mipmap.icon_default,5);

        holder.tv_name.setText(jdGoodsBean.getSkuName());
        // The new price field shows the lowest price and the old one, drawn struck through, the
        // reference price.
        holder.tv_price_new.setText(""+jdGoodsBean.getPriceInfo().getLowestPrice());
        holder.tv_price_old.setText(""+jdGoodsBean.getPriceInfo().getPrice());
        // Values are turned into text by plain concatenation, with no money formatting.
        holder.tv_price_yongjin.setText(""+jdGoodsBean.getCommissionInfo().getCommission());
        holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return jdGoodsBeans == null ? 0 : jdGoodsBeans.size();
    }

    public void setDate(List<JdGoodsBean> jdGoodsBeans) {
        this.jdGoodsBeans = jdGoodsBeans;
        notifyDataSetChanged();
    }

    /**
     * Requires setDate to have been called with a mutable list, or addAll throws.
     * The new rows are announced as inserted from itemCount on.
     */
    public void addAllDate(List<JdGoodsBean> newTypeBeans) {
        // For 10 rows and 5 new goods, itemCount is 10 and rows 10 to 14 are announced as
        // inserted. itemCount must be read before addAll, because afterwards it would already be
        // 15.
        int itemCount = getItemCount();
        if (jdGoodsBeans.addAll(newTypeBeans)) notifyItemRangeInserted(itemCount,newTypeBeans.size());
    }

    /**
     * Rebinds every row whose skuId equals the given good's, so duplicate rows all refresh and a
     * good not in the list changes nothing. This overloads the position-based notifyItemChanged.
     */
    public void notifyItemChanged(JdGoodsBean jdGoodsBean){
        for (int i = 0; i <jdGoodsBeans.size() ; i++) {
            if (jdGoodsBeans.get(i).getSkuId()==jdGoodsBean.getSkuId()){
                notifyItemChanged(i);
            }
        }
    }
    /**
     * Returns the live selection list, so changes made through it affect isExist on the next bind.
     */
    public ArrayList<JdGoodsBean> getJdGoodsGouWuCarBeans() {
        return jdGoodsGouWuCarBeans;
    }

    /**
     * Replaces the selection list without notifying, so icons already on screen keep their state
     * until their rows are rebound.
     */
    public void setJdGoodsGouWuCarBeans(ArrayList<JdGoodsBean> jdGoodsGouWuCarBeans) {
        this.jdGoodsGouWuCarBeans = jdGoodsGouWuCarBeans;
    }

    /**
     * Linear scan by skuId; a null selection list counts as not selected.
     */
    public boolean isExist(JdGoodsBean jdGoodsBean){
        if (jdGoodsGouWuCarBeans != null) {
            for (int i = 0; i < jdGoodsGouWuCarBeans.size(); i++) {
                if (jdGoodsGouWuCarBeans.get(i).getSkuId() == jdGoodsBean.getSkuId()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Removes only the first selection entry with the same skuId and notifies nothing, so the icon
     * on screen changes only when its row is rebound, for example through
     * notifyItemChanged(JdGoodsBean).
     */
    public void remove(JdGoodsBean jdGoodsBean){
        if (jdGoodsGouWuCarBeans != null) {
            for (int i = 0; i < jdGoodsGouWuCarBeans.size(); i++) {
                if (jdGoodsGouWuCarBeans.get(i).getSkuId() == jdGoodsBean.getSkuId()) {
                    jdGoodsGouWuCarBeans.remove(i);
                    return;
                }
            }
            return;
        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's views once per holder; the image view comes from the iv_nodate id in
     * item_zhuanke_good.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final View view_click;
        private final TextView tv_name;
        private final TextView tv_price_new;
        private final TextView tv_price_old;
        private final TextView tv_price_yongjin;
        private final ImageView iv_image;
        private final ImageView iv_add_delete;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price_new = (TextView) itemView.findViewById(R.id.tv_price_new);
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
            tv_price_yongjin = (TextView) itemView.findViewById(R.id.tv_price_yongjin);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_nodate);
            iv_add_delete = (ImageView) itemView.findViewById(R.id.iv_add_delete);
            view_click = itemView.findViewById(R.id.view_click);
        }
    }
}
