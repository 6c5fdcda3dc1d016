/*
 * Binds topic ("zhuanti") search results to list rows. The base Adapter gets the row layout from
 * getContentViewId and the row holder from getHolder, then calls bind with each FamousBean. bind
 * loads the topic image with Glide and fills the name and title text views. The current user
 * record is read from the local database once, when the adapter is built.
 */
package com.mivefen.student.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.home.view.GlideRoundTransform;
import com.mivefen.student.login.model.UserInfo;

import java.util.List;

public class SearchZhuantiAdapter extends Adapter<FamousBean> {
    /**
     * Read once at construction from the local user-info store, so it holds whatever record exists
     * at that moment.
     */
    private UserInfo userInfo= DBFactory.getInstance().getUserInfoDb().findUserInfo();
    public SearchZhuantiAdapter(Context context,
                                List<FamousBean> entities) {
        super(context, entities);
    }

    @Override
    public FamousBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public IHolder<FamousBean> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_search_zhuanti;
    }

    class AllCourseHolder implements IHolder<FamousBean> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_title)
        TextView mTvTitle;
        @ViewInject(R.id.tv_click_num)
        TextView mTvNum;
        @ViewInject(R.id.title_layout)
        RelativeLayout title_layout;


        public AllCourseHolder() {

        }

        @Override
        public void bind(View view, FamousBean famousBean, int position) {

            // The rounded transform gets 0 as its second argument, and the default icon serves as
            // both placeholder and error image.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(SoftApplication.newInstance(),0))
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default);
            Glide.with(SoftApplication.newInstance()).load(famousBean.getTopicImage()).apply(options).into(ivPic);

            // Joins the course count and click count, e.g. 3 and 120 give "3门课程 · 120人看过".
            mTvName.setText(famousBean.getCourseNumber() + "门课程" + " · " + famousBean.getClickNumber() + "人看过");
            mTvTitle.setText(famousBean.getTopicName());

        }
    }
}
