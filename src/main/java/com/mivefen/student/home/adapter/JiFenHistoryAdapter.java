/*
 * Shows a points history, one row per record, with a signed and coloured amount, the record's name
 * and its time. Records that carry logistics also show a shipping state, with a tracking number
 * and a copy button. setDate replaces the list and addAllDate appends to it; both redraw
 * everything. The copy button puts the number currently shown in the row onto the clipboard and
 * confirms with a toast.
 */
package com.mivefen.student.home.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivefen.student.R;
import com.mivefen.student.personal.model.JifenHisotyBean;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class JiFenHistoryAdapter extends RecyclerView.Adapter<JiFenHistoryAdapter.MyViewHolder> {

    private Context context;
    private List<JifenHisotyBean> jifenHisoties;

    public JiFenHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setDate(List<JifenHisotyBean> jifenHisoties) {
        this.jifenHisoties = jifenHisoties;
        notifyDataSetChanged();
    }

    public void addAllDate(List<JifenHisotyBean> jifenHisoties) {
        // Null input is ignored; the list from setDate must already be non-null and accept addAll.
        if (jifenHisoties != null) {
            this.jifenHisoties.addAll(jifenHisoties);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_jifen, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myviewholder, int i) {

        JifenHisotyBean jifenHisotyBean = jifenHisoties.get(i);
        // An isOrigin of 1 gives a green plus and any other value a red minus. Both branches set
        // the text and the colour, so a recycled row never keeps the previous sign.
        if (jifenHisotyBean.getIsOrigin() == 1) {
            myviewholder.tv_fuhao.setTextColor(Color.parseColor("#58D68D"));
            myviewholder.tv_fuhao.setText("+");
        } else {
            myviewholder.tv_fuhao.setText("-");
            myviewholder.tv_fuhao.setTextColor(Color.parseColor("#FF8181"));
        }
        myviewholder.tv_jifen.setText("" + jifenHisotyBean.getPoints());
        myviewholder.tv_name.setText(" " + jifenHisotyBean.getPointsName());
        // The pattern gives month-day and a 24-hour time without the year.
        myviewholder.tv_time.setText("" + DateUtil.formatDateToString(jifenHisotyBean.getCreateTime(), "MM-dd HH:mm"));
        // The listener is replaced on each bind and reads the number from the view at tap time, so
        // it copies whatever the current bind put there.
        myviewholder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(myviewholder.tv_kuaidi_num.getText().toString().trim(), context);
            }
        });

        // getIsShowlogistics, and past this check getLogisticsStatus, must be non-null: equals on
        // a null receiver and a switch on a null string both throw. A value of "0" hides all three
        // logistics views.
        if (jifenHisotyBean.getIsShowlogistics().equals("0")) {
            myviewholder.tv_kuaidi_num.setVisibility(View.GONE);
            myviewholder.tv_copy.setVisibility(View.GONE);
            myviewholder.tv_kuaidi_state.setVisibility(View.GONE);
        } else {
            String logisticsStatus = jifenHisotyBean.getLogisticsStatus();
            // Status "0" shows only the grey not-shipped label. Status "1" shows the green shipped
            // label with the tracking number and the copy button. Any other value hides all three
            // views. Every branch sets the visibility of all three, which keeps recycled rows from
            // showing stale logistics.
            switch (logisticsStatus) {
                case "0":
                    myviewholder.tv_kuaidi_state.setVisibility(View.VISIBLE);
                    myviewholder.tv_kuaidi_state.setText("(未发货)");
                    myviewholder.tv_kuaidi_num.setVisibility(View.GONE);
                    myviewholder.tv_copy.setVisibility(View.GONE);
                    myviewholder.tv_kuaidi_state.setTextColor(Color.parseColor("#666666"));
                    break;
                case "1":
                    myviewholder.tv_kuaidi_state.setVisibility(View.VISIBLE);
                    myviewholder.tv_kuaidi_num.setText(jifenHisotyBean.getLogisticsNo());
                    myviewholder.tv_kuaidi_state.setText("(已发货)");
                    myviewholder.tv_kuaidi_num.setVisibility(View.VISIBLE);
                    myviewholder.tv_copy.setVisibility(View.VISIBLE);
                    myviewholder.tv_kuaidi_state.setTextColor(Color.parseColor("#58D68D"));
                    break;
                default:
                    myviewholder.tv_kuaidi_num.setVisibility(View.GONE);
                    myviewholder.tv_copy.setVisibility(View.GONE);
                    myviewholder.tv_kuaidi_state.setVisibility(View.GONE);
                    break;
            }
        }

    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only setText of android.content.ClipboardManager, which replaces the
        // current clip.
        cmb.setText(content.trim());
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; this adapter has no no-data row.
        return jifenHisoties == null ? 0 : jifenHisoties.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final View view_top;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_jifen;
        private final TextView tv_fuhao;
        private final TextView tv_kuaidi_state;
        private final TextView tv_kuaidi_num;
        private final TextView tv_copy;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view_top = itemView.findViewById(R.id.view_top);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_jifen = itemView.findViewById(R.id.tv_jifen);
            tv_fuhao = itemView.findViewById(R.id.tv_fuhao);
            tv_kuaidi_state = itemView.findViewById(R.id.tv_kuaidi_state);
            tv_kuaidi_num = itemView.findViewById(R.id.tv_kuaidi_num);
            tv_copy = itemView.findViewById(R.id.tv_copy);
        }
    }
}
