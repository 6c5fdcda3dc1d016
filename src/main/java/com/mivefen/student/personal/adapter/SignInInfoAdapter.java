/*
 * Shows a run of sign-in days, each row with the points for that day and its day number. Rows
 * whose adapter position is below continuedays are drawn as signed in. The count comes from
 * setContinuDays; positions at or beyond it get the unsigned background, grey text and the
 * unsigned icon.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.model.SignInInfo;

import org.xutils.x;

public class SignInInfoAdapter extends RecyclerViewAdapter<SignInInfo.OriginalRecordBean> {
    private Context context;
    /**
     * Number of leading positions drawn as signed in. It stays 0 until setContinuDays runs, so
     * until then every row is unsigned.
     */
    private int continuedays  = 0;


    public SignInInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new TrendReplyHolder(view);
    }
    /**
     * Affects only rows bound after this call; rows already on screen keep their look until they
     * are bound again.
     */
    public void setContinuDays(int day){
        this.continuedays = day;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_sign_in_item;
    }
    public void  chageSignIn(){

    }

    class TrendReplyHolder extends DefaultRecyclerViewBodyViewHolder<SignInInfo.OriginalRecordBean> {

        @ViewInject(R.id.sign_points)
        private TextView sign_points;

        @ViewInject(R.id.icon_qiandao)
        private ImageView icon_qiandao;
        @ViewInject(R.id.icon_unqiandao)
        private ImageView icon_unqiandao;
        @ViewInject(R.id.tv_day)
        private TextView tv_day;

        @ViewInject(R.id.ll_day)
        private LinearLayout ll_day;



        public TrendReplyHolder(View convertView) {
            super(convertView);
            // Injects the annotated fields through the xutils x.view() injector after the base
            // constructor has run.
            x.view().inject(this, convertView);
        }

        @Override
        public void bind(View itemView, final SignInInfo.OriginalRecordBean  datum, int position) {
            sign_points.setText("+"+datum.getPoints() );
            // Compares against the adapter position, not datum.getDay(). Example: continuedays 3
            // marks positions 0, 1 and 2 as signed and position 3 onward as unsigned.
            if(continuedays  <=position ){
                sign_points.setTextColor(ContextCompat.getColor(context,R.color.color_b3));
                ll_day.setBackground(context.getResources().getDrawable(R.drawable.bg_unqiandao));
                sign_points.setTextColor(Color.parseColor("#808080"));
                tv_day.setTextColor(Color.parseColor("#999999"));

                icon_qiandao.setVisibility(View.GONE);
                icon_unqiandao.setVisibility(View.VISIBLE);
            }else{
                ll_day.setBackground(context.getResources().getDrawable(R.drawable.bg_qiandao));
                sign_points.setTextColor(ContextCompat.getColor(context,R.color.color_white));
                tv_day.setTextColor(Color.parseColor("#333333"));

                icon_qiandao.setVisibility(View.VISIBLE);
                icon_unqiandao.setVisibility(View.GONE);
            }
            // For example, getDay() 2 shows "第2天".
            tv_day.setText("第"+datum.getDay()+"天" );


        }
    }
}
