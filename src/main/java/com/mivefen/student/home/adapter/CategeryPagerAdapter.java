/*
 * Splits a category list into ViewPager pages of five items each and builds each page on demand as
 * a row of equally wide icon-and-label cells. getCount and getItemPagerCount work out the page
 * count and the size of each page from the same list. getItem maps a page and a slot to the flat
 * index page * 5 + slot. Cell clicks go to the listener given in the constructor.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.utils.AppUtils;
import com.mivefen.student.utils.DensityUtil;

public class CategeryPagerAdapter extends PagerAdapter {

    private Context mContext;
    private AllCourseCategoriesBean mData;

    private OnItemClickListener onItemClickListener;

    public CategeryPagerAdapter(Context context, AllCourseCategoriesBean data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page still counts: 12 categories give ceil(2.4) = 3 pages,
        // and an empty list gives 0.
        return (int) Math.ceil(mData.getCategories().size() / (float) 5);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_frag_find_categery, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_item);
        for (int i = 0; i < getItemPagerCount(position); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_home_top_subject_item, layout, false);
            layout.addView(inflate);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            int dp5 = DensityUtil.dip2px(mContext, 40);
            // Cell width is the screen width minus the DensityUtil.dip2px result for 40, split
            // into five columns. On a 1080 px screen where that result is 120, each cell is 960 /
            // 5 = 192 px.
            int width = (AppUtils.getScreen(mContext).widthPixels - dp5);
            int columnCount = 5;
            layoutParams.width = width / columnCount;
            inflate.setLayoutParams(layoutParams);
            ImageView iv_tab = (ImageView) inflate.findViewById(R.id.iv_tab);
            TextView tv_tab = (TextView) inflate.findViewById(R.id.tv_tab);
            // categoriesBean is effectively final, so each click listener keeps its own cell's
            // item.
            AllCourseCategoriesBean.CategoriesBean categoriesBean = getItem(position, i);
            RequestOptions requestOptions = new RequestOptions().error(R.mipmap.icon_engine);
            Glide.with(SoftApplication.newInstance()).load(categoriesBean.getIconUrl()).apply(requestOptions).into(iv_tab);
            tv_tab.setText(categoriesBean.getCategoryName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(categoriesBean);
                    }
                }
            });
        }
        // The page view is both added to the container and returned as the key; isViewFromObject
        // matches that key by identity and destroyItem removes it.
        container.addView(view);
        return view;
    }

    public AllCourseCategoriesBean.CategoriesBean getItem(int position, int index) {
        return mData.getCategories().get(position * 5 + index);
    }

    public int getItemPagerCount(int position) {
        // Only the last page can hold fewer than five items: with 12 categories page 2 holds 12 -
        // 2 * 5 = 2, while pages 0 and 1 hold 5 each.
        return position >= getCount() - 1 ? mData.getCategories().size() - position * 5 : 5;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void OnItemClick(AllCourseCategoriesBean.CategoriesBean item);
    }
}
