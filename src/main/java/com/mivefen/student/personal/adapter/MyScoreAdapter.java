/*
 * Lists the students of a ranking, with cup icons for the top three, a circular avatar, the name,
 * and a value that depends on the ranking kind held in mType. The owner of the adapter sets the
 * kind through setType. Each bind reads it again, so rows bound after a change use the new kind.
 * The inherited Adapter provides mContext, the row layout from getContentViewId, and a
 * MyScoreHolder for each getHolder call.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.MyProgressRankBean;

import java.util.List;

public class MyScoreAdapter extends Adapter<MyProgressRankBean> {

    private int mType; //排名: 0-进度排名；1-成绩排名；2-时长

    public int getType() {
        return mType;
    }

    /**
     * Values other than 0, 1 and 2 leave the progress and score views as they were last bound.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    public MyScoreAdapter(Context context, List<MyProgressRankBean> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<MyProgressRankBean> getHolder() {
        return new MyScoreHolder(mContext);
    }
    @Override
    public int getContentViewId() {
        return R.layout.layout_my_score_list_item;
    }

    class MyScoreHolder implements IHolder<MyProgressRankBean> {
        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.iv_header)
        ImageView ivHeader;
        @ViewInject(R.id.tv_student)
        TextView tvStudent;
        @ViewInject(R.id.tv_progress)
        TextView tvProgress;
        @ViewInject(R.id.tv_score)
        TextView tvScore;

        public MyScoreHolder(Context mContext) {
        }

        @Override
        public void bind(View view, MyProgressRankBean data, int position) {

            // The shown number is position+1, so list order is the ranking order. Positions 0, 1
            // and 2 get gold, silver and copper cups and later rows hide the cup; position 4 shows
            // 5.
            if (position == 0){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            } else if (position == 1){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            }else if (position == 2){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            }else{
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(position+1));
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads through the application-wide context from SoftApplication. Glide's default
            // setter is replaced so the center-cropped bitmap is shown as a circular drawable; no
            // error image is set.
            Glide.with(SoftApplication.newInstance()).asBitmap()
                    .load(data.getFaceUrl())
                    .apply(RequestOptions.centerCropTransform())
                    .into(new BitmapImageViewTarget(ivHeader) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(SoftApplication.newInstance().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHeader.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvStudent.setText(data.getStudentName());
            int type = getType();
            // A score ranking shows the progress percent and the score, and a progress ranking
            // shows progress only. A duration ranking puts the unformatted getDuration() value in
            // the progress view and hides the score.
            if(type == 1){
                tvProgress.setText(data.getProgress()+"%");
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(String.valueOf(data.getScore()));
            }else if (type == 0){
                tvProgress.setText(data.getProgress()+"%");
                tvScore.setVisibility(View.GONE);
            }else if (type == 2){
                tvProgress.setText(String.valueOf(data.getDuration()));
                tvScore.setVisibility(View.GONE);
            }
        }
    }
}
