/*
 * Builds the pages of a header carousel as a PagerAdapter over a list of mixed bean types.
 * instantiateItem picks a builder by the runtime class of each element: HomeVideoInfo (laid out by
 * homeTagBean's id), LiveTopics, or YouXueBeanBean. It adds the built view to the container and
 * returns that same view as the page key. isViewFromObject and destroyItem rely on this identity.
 * A tap on a page hands that page's element to the OnItemClickListener given to the constructor.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

/**
 * Description:二级页面 头部轮播适配器
 */
@SuppressWarnings("ALL")
public class MainOtherLunboFirstTypeAdapter<T> extends PagerAdapter {


    private OnItemClickListener<T> onItemClickListener;
    /**
     * Only its id is read, and only to choose the layout for HomeVideoInfo pages.
     */
    private HomeTagBean homeTagBean;
    private List<T> mData;
    private Context mContext;

    public MainOtherLunboFirstTypeAdapter(Context context, HomeTagBean homeTagBean, List<T> allData
            , OnItemClickListener onItemClickListener){
        mContext = context;
        this.homeTagBean = homeTagBean;
        this.mData = allData;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View childAt = null;
        if (mData.get(position) instanceof HomeVideoInfo){
            HomeVideoInfo homeVideoInfo = (HomeVideoInfo) mData.get(position);
            // Only id 5 uses the jingpingkecheng layout; ids 2, 9 and any other id all build the
            // shiping_anli page.
            switch (homeTagBean.getId()){
                case 2://视频案例
                    childAt = setShiPinAnliOrXinCaiLiao(homeVideoInfo);
                    break;
                case 5://精品课程
                    childAt = setJingPingKeCheng(homeVideoInfo);
                    break;
                case 9://心材料
                    childAt = setShiPinAnliOrXinCaiLiao(homeVideoInfo);
                    break;
                default:
                    childAt = setShiPinAnliOrXinCaiLiao(homeVideoInfo);
                    break;
            }
        }
        // Checked as separate ifs rather than else branches; each element matches at most one of
        // these classes, so it builds exactly one view.
        if (mData.get(position) instanceof LiveTopics){
            childAt = setZhuanLan((LiveTopics) mData.get(position));
        }
        if (mData.get(position) instanceof YouXueBeanBean){
            childAt = setYouXue((YouXueBeanBean) mData.get(position));
        }

        if (childAt != null){
            // The handler reads mData at tap time using the captured position, so it reports
            // whatever the list holds at that index then.
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.OnItemClick(mData.get(position));
                    }
                }
            });
        }
        // The page must be added to the container here; destroyItem later removes the same view.
        container.addView(childAt);
        return childAt;
    }

    private View setYouXue( YouXueBeanBean youXueBeanBean) {
        // Reuses the column page layout that setZhuanLan uses, with the same type icon and the VIP
        // block hidden.
        View childAt = View.inflate(mContext, R.layout.item_lunbo_jingpingzhuanlan, null);

        TextView tv_title = (TextView) childAt.findViewById(R.id.tv_title);
        TextView tv_monney = (TextView) childAt.findViewById(R.id.tv_monney);
        TextView tv_dec = (TextView) childAt.findViewById(R.id.tv_dec);
        ImageView iv_nodate = (ImageView) childAt.findViewById(R.id.iv_nodate);
        ImageView iv_type = (ImageView) childAt.findViewById(R.id.iv_type);
        iv_type.setImageResource(R.mipmap.icon_rementuijian);
        RelativeLayout rl_vip = (RelativeLayout) childAt.findViewById(R.id.rl_vip);

        tv_title.setText(youXueBeanBean.getTrainName());

        // A special price of exactly 0 reads "免费"; any other value is formatted by
        // StringUtils.getPriceStr behind a "￥" sign.
        if (youXueBeanBean.getSpecialPrice() == 0){
            tv_monney.setText("免费");
        }else{
            tv_monney.setText("￥" + StringUtils.getPriceStr(youXueBeanBean.getSpecialPrice()));
        }

        // A creation time of 0 or below leaves the line blank instead of formatting a date.
        if (youXueBeanBean.getCreateTime() > 0){
            tv_dec.setText(DateUtil.formatDateToString(youXueBeanBean.getCreateTime(),"yyyy-MM-dd"));
        }else{
            tv_dec.setText("");
        }

        GlideUtils.loadRoundImg(mContext, iv_nodate, youXueBeanBean.getFaceImage(),R.mipmap.icon_default, R.mipmap.icon_default,5);

        rl_vip.setVisibility(View.GONE);

        return childAt;
    }

    private View setZhuanLan(LiveTopics liveTopicsBean) {
        // Same layout as setYouXue, but tv_monney is never written, so it keeps the text from the
        // layout file.
        View childAt = View.inflate(mContext, R.layout.item_lunbo_jingpingzhuanlan, null);

        TextView tv_title = (TextView) childAt.findViewById(R.id.tv_title);
        TextView tv_monney = (TextView) childAt.findViewById(R.id.tv_monney);
        TextView tv_dec = (TextView) childAt.findViewById(R.id.tv_dec);
        ImageView iv_nodate = (ImageView) childAt.findViewById(R.id.iv_nodate);
        ImageView iv_type = (ImageView) childAt.findViewById(R.id.iv_type);
        iv_type.setImageResource(R.mipmap.icon_rementuijian);
        RelativeLayout rl_vip = (RelativeLayout) childAt.findViewById(R.id.rl_vip);

        tv_title.setText(liveTopicsBean.getName());
        // For example, a count of 8 and 1200 views give "8直播 · 1200看过".
        tv_dec.setText(liveTopicsBean.getCount() + "直播 · " + liveTopicsBean.getViveNumber() + "看过");
        GlideUtils.loadRoundImg(mContext, iv_nodate, liveTopicsBean.getFaceUrl(),R.mipmap.icon_default, R.mipmap.icon_default,5);

        rl_vip.setVisibility(View.GONE);

        return childAt;
    }

    private View setJingPingKeCheng(HomeVideoInfo homeVideoInfo) {
        View childAt = View.inflate(mContext, R.layout.item_lunbo_jingpingkecheng, null);

        TextView tv_title = (TextView) childAt.findViewById(R.id.tv_title);
        TextView tv_monney = (TextView) childAt.findViewById(R.id.tv_monney);
        TextView tv_watch = (TextView) childAt.findViewById(R.id.tv_watch);
        TextView tv_dec = (TextView) childAt.findViewById(R.id.tv_dec);
        ImageView iv_nodate = (ImageView) childAt.findViewById(R.id.iv_nodate);
        RelativeLayout rl_vip = (RelativeLayout) childAt.findViewById(R.id.rl_vip);

        tv_title.setText(homeVideoInfo.getCTitle());
        // The teacher info is written and then hidden by the next lines, so it never shows.
        tv_dec.setText(homeVideoInfo.getTeacherInfo());
        tv_watch.setText(homeVideoInfo.getHots() + "看过");
        tv_dec.setVisibility(View.GONE);
        GlideUtils.loadRoundImg(mContext, iv_nodate, homeVideoInfo.getCImage(),R.mipmap.icon_default, R.mipmap.icon_default,5);
        // A course with isVip 2 shows its VIP price, any other shows its normal price. In both
        // cases the price block appears only for a value above 0. For example, a price of 50 shows
        // "￥50", while 0 hides the block.
        if (homeVideoInfo.getIsVip() == 2){
            //VIP
            if (homeVideoInfo.getVipPrice() > 0){
                rl_vip.setVisibility(View.VISIBLE);
                tv_monney.setText("￥" + homeVideoInfo.getVipPrice());
            }else{
                rl_vip.setVisibility(View.GONE);
            }
        }else{
            if (homeVideoInfo.getPrice() > 0){
                rl_vip.setVisibility(View.VISIBLE);
                tv_monney.setText("￥" + homeVideoInfo.getPrice());
            }else{
                rl_vip.setVisibility(View.GONE);
            }
        }

        return childAt;
    }

    private View setShiPinAnliOrXinCaiLiao(HomeVideoInfo homeVideoInfo) {
        View childAt = View.inflate(mContext, R.layout.item_lunbo_shiping_anli, null);

        TextView tv_title = (TextView) childAt.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) childAt.findViewById(R.id.tv_time);
        TextView tv_dec = (TextView) childAt.findViewById(R.id.tv_dec);
        ImageView iv_nodate = (ImageView) childAt.findViewById(R.id.iv_nodate);
        ImageView iv_image_icon = (ImageView) childAt.findViewById(R.id.iv_image_icon);

        tv_title.setText(homeVideoInfo.getCTitle());
        tv_dec.setText(homeVideoInfo.getHots() + "看过");
        GlideUtils.loadRoundImg(mContext, iv_nodate, homeVideoInfo.getCImage(),R.mipmap.icon_default, R.mipmap.icon_default,5);

        // The duration is multiplied by 1000 before formatting, so 90 is passed as 90000. A
        // duration of 0 or below leaves tv_time as the layout set it.
        if (homeVideoInfo.getDuration() > 0){
            tv_time.setText(DateUtil.format2(homeVideoInfo.getDuration() * 1000));
        }

        return childAt;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }


    public interface OnItemClickListener<T>{
        void OnItemClick(T bean);
    }
}
