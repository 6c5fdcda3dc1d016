/*
 * Shows a list of EnterpriseBean job entries in a RecyclerView, or a single no-data row once data
 * has been supplied but the list is null or empty. Nothing is shown until setDate or addAllDate
 * sets isSetDate, because getItemCount returns 0 before that. getItemViewType and getItemCount
 * both read the stored list. A non-empty list yields one TYPE_ONE row per item, and a null or
 * empty one yields exactly one TYPE_TWO row. Taps on a job row go to the listener given through
 * setOnItemClickListener, which is read at click time and so may be set before or after binding.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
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
import com.mivefen.student.home.model.EnterpriseBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainZhiWeiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EnterpriseBean> enterpriseBeans;
    /**
     * Stays false until the first setDate or addAllDate call; while false the list shows no rows
     * at all, not even the no-data row.
     */
    private boolean isSetDate=false;
    private Context context;
    public final static int TYPE_ONE=1;
    public final static int TYPE_TWO=2;
    private int playPisition;
    public MainZhiWeiListAdapter(Context context) {
        this.context = context;
        isSetDate=false;
    }

    @Override
    public int getItemViewType(int position) {
        if(enterpriseBeans!=null){
            if(enterpriseBeans.size() > 0){
                return TYPE_ONE;
            }else {
                return TYPE_TWO;
            }
        }else {
            return TYPE_TWO;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==TYPE_ONE){
            // Inflating with a null parent means the inflater does not apply the root layout_*
            // attributes of the item layout.
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rencai_list, null));
        }else {
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The no-data row has nothing to bind; its layout is shown as inflated.
        if (holder instanceof NoDateViewHodler) {

        } else if (holder instanceof MyViewHolder) {
            final EnterpriseBean enterpriseBean =enterpriseBeans.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_name.setText(enterpriseBean.getPost());
            myViewHolder.tv_company.setText(enterpriseBean.getEnterName());
            myViewHolder.tv_money.setText(enterpriseBean.getTreatment());
            // Rows are recycled, so the else branch must clear the date; otherwise a row without
            // an update time would keep the date of the item it showed before.
            if(enterpriseBean.getUpdateTime() > 0){
                String date  = DateUtil.formatDateToString(enterpriseBean.getUpdateTime(), "MM月dd日");
                myViewHolder.tv_time.setText(date);
            }else {
                myViewHolder.tv_time.setText("");
            }

            GlideUtils.loadRoundImg(SoftApplication.newInstance(), myViewHolder.iv_image, enterpriseBean.getLogo(), R.mipmap.icon_default, R.mipmap.icon_default,  5);

            // Each non-blank part is followed by " | " and the last two characters are cut off:
            // place "A", blank time and education "B" build "A | B | ", shown as "A | B ".
            StringBuffer stringBuffer = new StringBuffer();
            if(!StringUtils.isBlank(enterpriseBean.getWorkPlace())){
                stringBuffer.append(enterpriseBean.getWorkPlace() + " | ");
            }
            if(!StringUtils.isBlank(enterpriseBean.getWorkTime())){
                stringBuffer.append(enterpriseBean.getWorkTime() + " | ");
            }
            if(!StringUtils.isBlank(enterpriseBean.getEducation())){
                stringBuffer.append(enterpriseBean.getEducation() + " | ");
            }

            // The length here is either 0 or at least 4, since each appended part adds a non-blank
            // value plus three separator characters; an empty buffer clears the text so a recycled
            // row loses its old description.
            if(stringBuffer.length()> 2){
                myViewHolder.tv_des.setText(stringBuffer.substring(0,stringBuffer.length() - 2));
            }else {
                myViewHolder.tv_des.setText("");
            }

            // The listener field is read on click rather than at bind time; the final
            // enterpriseBean captured here is the item bound to this row when the tap happens.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(enterpriseBean);
                    }
                }
            });

        }
    }



    /**
     * Reads the stored list directly, so position must be a real item index; the placeholder row
     * has no item behind it.
     */
    public EnterpriseBean getItem(int position) {
        return enterpriseBeans.get(position);
    }

    @Override
    public int getItemCount() {
        if(!isSetDate){
            return 0;
        }
        else {
            // Once data is set, a non-empty list gives its size, and a null or empty list gives 1
            // so the placeholder row appears.
            if(enterpriseBeans!=null&&(enterpriseBeans==null|| enterpriseBeans.size()!=0)){
                return enterpriseBeans.size();
            }
            else {
                return 1;
            }

        }

    }

    /**
     * Stores the caller's list itself, not a copy, so a later addAllDate appends into that same
     * list object; passing null or an empty list switches the adapter to the no-data row.
     */
    public void setDate(List<EnterpriseBean> enterpriseBeans){
        isSetDate=true;
        this.enterpriseBeans =enterpriseBeans;
        notifyDataSetChanged();
    }

    /**
     * Redraws everything after appending, which also moves the adapter from the no-data row to
     * item rows when the first non-empty batch arrives; a null argument still marks data as set
     * and refreshes.
     */
    public void addAllDate(List<EnterpriseBean> enterpriseBeans){
        isSetDate=true;
        // Appends to the list passed in an earlier setDate; a new list is started if none has
        // been stored.
        if(enterpriseBeans!=null&&enterpriseBeans.size()>=0){
            if(this.enterpriseBeans==null){
                this.enterpriseBeans=new ArrayList<>();
            }
            this.enterpriseBeans.addAll(enterpriseBeans);
        }
        notifyDataSetChanged();
    }

    public  class NoDateViewHodler extends RecyclerView.ViewHolder{

        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = itemView.findViewById(R.id.ll_no_date);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
         private final ImageView iv_image;
         private final TextView tv_name;
         private final TextView tv_money;
        private final TextView tv_company;
        private final TextView tv_time;
        private final TextView tv_des;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_nodate);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }
    private OnItemClickListener onItemClickListener;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(EnterpriseBean enterpriseBean);
    }

    public int getPlayPisition() {
        return playPisition;
    }


}
