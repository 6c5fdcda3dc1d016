/*
 * Shows a paged list of course cards, or a single "no data" placeholder row when the loaded list
 * is null or empty. Nothing is shown until setDate or addAllDate has been called, because
 * isSetDate keeps getItemCount at zero until then. getItemViewType chooses the card or the
 * placeholder from the state of the whole list, not from the position, and getItemCount returns 1
 * in the placeholder case so that one row appears. Each card binds a 16:9 cover, a title, a
 * teacher and address line, and one of three price layouts, and a tap on a card passes its bean to
 * the listener set through setOnItemClickListener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivefen.student.R;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MainThirdTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<YouXueBeanBean> youXueBeanBeans;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Keeps the placeholder from showing before any load has finished; getItemCount returns 0
     * while this is false.
     */
    private boolean isSetDate =false;
    public MainThirdTypeAdapter(Context context) {
        this.context = context;
        isSetDate =false;
    }

    //有数据的时候
    public void setDate(List<YouXueBeanBean> youXueBeanBeans) {
        // Stores the given list itself, so a later addAllDate appends to this same list object.
        this.youXueBeanBeans = youXueBeanBeans;
        isSetDate = true;
        notifyDataSetChanged();

    }

    //加载更多
    public void addAllDate(List<YouXueBeanBean> list) {
        // Set before the null check, so even a null page marks data as loaded and can bring up the
        // placeholder.
        isSetDate = true;
        // A null page adds nothing; the list stays as it was and the view is still refreshed.
        if (list == null || list.size() < 0) {
        } else if (this.youXueBeanBeans == null) {
            // Starts a new list if setDate has not stored a non-null one.
            this.youXueBeanBeans = new ArrayList<>(list);
        } else {
            this.youXueBeanBeans.addAll(list);
        }
        notifyDataSetChanged();

    }


    public static final int TYPE_ONE = 1; //有数据
    public static final int TYPE_TWO = 2;//没数据

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ONE) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_main_third_list_item, null));
        } else {
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: TYPE_ONE when the list has items, otherwise TYPE_TWO,
        // which matches the single row counted by getItemCount.
        if (youXueBeanBeans != null) {
            if (youXueBeanBeans.size() > 0) {
                return TYPE_ONE;
            } else {
                return TYPE_TWO;
            }
        }
        return TYPE_TWO;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind.
        if (holder instanceof NoDateViewHodler) {


        } else if (holder instanceof MyViewHolder) {

            // Final in effect, so the click handler below captures this exact bean.
            YouXueBeanBean youXueBeanBean = youXueBeanBeans.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;
            FrescoImagetUtil.imageViewLoaderTopic(myHolder.simpleDraweeView, youXueBeanBean.getFaceImage());
            myHolder.tv_title.setText(youXueBeanBean.getTrainName());
            if (youXueBeanBean.getTrainType() == 2) {
                myHolder.tv_name.setText(youXueBeanBean.getTeacherName()+" · "+youXueBeanBean.getTrainAddr());
            } else {
                myHolder.tv_name.setText(youXueBeanBean.getTeacherName()+" · "+youXueBeanBean.getTrainAddr());
            }
            // Three cases: a special price of 0 shows "免费"; a special price equal to the guidance
            // price shows that one price; otherwise, with special 99 and guidance 199, tv_price
            // shows the special price and tv_normal_price shows the 199 price struck through, in
            // grey at 13.
            if (youXueBeanBean.getSpecialPrice()==0) {
                myHolder.tv_price.setVisibility(View.GONE);
                myHolder.tv_normal_price.setText("免费");
                myHolder.tv_normal_price.setTextSize(16);
                myHolder.tv_normal_price.setTextColor(ContextCompat.getColor(context,R.color.color_price2));
                // setFlags replaces all paint flags, which clears a strike-through left on a
                // recycled view by the discounted case.
                myHolder.tv_normal_price.getPaint().setFlags(0);

            } else if (youXueBeanBean.getSpecialPrice() == youXueBeanBean.getGuidancePrice()) {
                myHolder.tv_price.setVisibility(View.GONE);
                myHolder.tv_normal_price.setText("￥"+ StringUtils.getPriceStr(youXueBeanBean.getGuidancePrice()));
                myHolder.tv_normal_price.setTextSize(16);
                myHolder.tv_normal_price.setTextColor(ContextCompat.getColor(context,R.color.color_price2));
                myHolder.tv_normal_price.getPaint().setFlags(0);

            } else {
                // Made visible again because the other two cases hide it on views that may be
                // reused here.
                myHolder.tv_price.setVisibility(View.VISIBLE);
                myHolder.tv_price.setText("￥"+StringUtils.getPriceStr(youXueBeanBean.getSpecialPrice()));
                myHolder.tv_normal_price.setText("￥"+StringUtils.getPriceStr(youXueBeanBean.getGuidancePrice()));
                // Replaces all paint flags with strike-through only, marking the guidance price as
                // the old price.
                myHolder.tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                myHolder.tv_normal_price.setTextColor(ContextCompat.getColor(context,R.color.color_b3));
                myHolder.tv_normal_price.setTextSize(13);

            }

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(youXueBeanBean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Before any data is set there are 0 rows; after that, a null or empty list gives 1
        // placeholder row and a list of 5 gives 5 rows.
        if (!isSetDate) {
            return 0;
        } else {
            return youXueBeanBeans == null || youXueBeanBeans != null && youXueBeanBeans.size() == 0 ? 1 : youXueBeanBeans.size();
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView simpleDraweeView;
        TextView tv_title;
        TextView tv_price;
        TextView tv_name;
        TextView tv_normal_price;
        public MyViewHolder(@NonNull View view) {
            super(view);
            simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price1);
            tv_name = view.findViewById(R.id.tv_name);
            tv_normal_price = view.findViewById(R.id.tv_normal_price);
            // The cover is the screen width less 35dp; if that comes to 1040 px, the height is
            // 1040 * 9 / 16 = 585, which gives a 16:9 frame.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(35));
            int height = width * 9 / 16;
            // Replaces the cover's layout params with RelativeLayout.LayoutParams of this computed
            // size.
            simpleDraweeView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }
    public class NoDateViewHodler extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_no_date;
        public NoDateViewHodler(@NonNull View view) {
            super(view);
            rl_no_date = view.findViewById(R.id.ll_no_date);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(YouXueBeanBean youXueBeanBean);
    }
    /**
     * May be set at any time; the click handlers read the field when a tap happens, so rows bound
     * earlier also use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
}
