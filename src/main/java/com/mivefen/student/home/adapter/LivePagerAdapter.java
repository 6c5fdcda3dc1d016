/*
 * Supplies pages to a ViewPager, one per HomeLiveBean in the list given to the constructor.
 * instantiateItem inflates item_frag_find_live for a page and adds it to the container, and
 * destroyItem removes it again. The inflated view itself serves as the page key, which
 * isViewFromObject compares by identity.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivefen.student.R;
import com.mivefen.student.personal.params.HomeLiveBean;

import java.util.List;

/**
 * desc 发现界面直播适配器
 **/
public class LivePagerAdapter extends PagerAdapter {
    private List<HomeLiveBean> mData;
    private Context mContext;
    private LivePagerAdapter.OnItemClickListener onItemClickListener;

    public LivePagerAdapter(Context mContext, List<HomeLiveBean> mData,LivePagerAdapter.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mData = mData;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must be non-null; the page count follows its size.
     */
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext,R.layout.item_frag_find_live,null);

        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        // The page must be added to the container here, since the ViewPager shows only the views
        // its adapter attaches.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);  // 删除页卡
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public interface OnItemClickListener {
        void OnItemClick(HomeLiveBean message);
    }
}
