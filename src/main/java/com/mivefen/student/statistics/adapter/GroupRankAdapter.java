/*
 * Shows a student ranking within a group; each row has a cup icon for the top three positions, a
 * rank number, a round avatar, the student name and a duration. Avatars are fetched with Glide as
 * bitmaps and turned into circular drawables in a custom target. Rows without a face URL get a
 * default header icon. Rank is derived from list position, so items must arrive already ordered.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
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
import com.mivefen.student.statistics.model.GroupRankBean;

import java.util.List;

public class GroupRankAdapter extends Adapter<GroupRankBean> {


    public GroupRankAdapter(Context context, List<GroupRankBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<GroupRankBean> getHolder() {
        return new GroupRankHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_group_rank_list_item;
    }

    class GroupRankHolder implements IHolder<GroupRankBean> {

        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.iv_header)
        ImageView ivHeader;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_student)
        TextView tvStudent;
        @ViewInject(R.id.tv_duration)
        TextView tvDuration;

        public GroupRankHolder(Context context) {
        }

        @Override
        public void bind(View view, final GroupRankBean groupRankBean, int position) {

            // The zero-based position drives the cup: 0 gets gold, 1 silver, 2 copper, and all
            // others are hidden. The number label is position + 1, so position 1 shows "2".
            if(position == 0){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            }else if(position == 1){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            }else if(position == 2){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            }else{
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(position+1));

            // An empty or null URL falls through to the default icon instead of a load, so every
            // bind sets the header image one way or the other.
            if (!TextUtils.isEmpty(groupRankBean.getFaceUrl())) {
                // Glide is bound to the SoftApplication instance rather than the row's context, so
                // the request follows the application lifecycle instead of an activity's. The
                // bitmap is center-cropped before it is made circular.
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                //圆形头像
                Glide.with(SoftApplication.newInstance()).asBitmap().load(groupRankBean.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .into(new BitmapImageViewTarget(ivHeader){
                            @Override
                            protected void setResource(Bitmap resource) {
                                // setResource is overridden so the loaded bitmap is wrapped in a
                                // RoundedBitmapDrawable with setCircular(true) instead of being
                                // set directly; this clips it to a circle sized by its shorter
                                // side.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(SoftApplication.newInstance().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
            tvStudent.setText(groupRankBean.getStudentName());
            // The duration is shown as the raw number, with no unit or formatting.
            tvDuration.setText(String.valueOf(groupRankBean.getDuration()));
        }
    }
  }
