/*
 * Renders one live-course card from a serialized HomeLiveBean and an int "fromType" taken from the
 * fragment arguments. initFragmentView calls initDate, which reads both and shows one of two
 * layouts while hiding the other: type 1 uses the ll_fromtype_1 block and type 2 the rl_fromtype_2
 * block. Any other type leaves both blocks as the layout declares them and registers no click
 * listeners. Each layout gets a state badge, a count line, a rounded cover image, the title and a
 * price. Tapping the visible block opens WikeClassDetialActivity for the course.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.personal.params.HomeLiveBean;
import com.mivefen.student.utils.VerifyUtils;

/**
 * 直播课的 Fragment
 */
public class MainLiveFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.ll_item)
    private LinearLayout ll_item;

    /**
     * Views of the type-1 layout, filled only by setFromTypeOne.
     */
    @ViewInject(R.id.ll_fromtype_1)
    private LinearLayout ll_fromtype_1;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_people_num)
    private TextView tv_people_num;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.iv_image_live)
    private ImageView iv_image_live;
    @ViewInject(R.id.iv_live_state)
    private ImageView iv_live_state;

    /**
     * Views of the type-2 layout, filled only by setFromTypeSecond; each matches a type-1 view.
     */
    @ViewInject(R.id.rl_fromtype_2)
    private RelativeLayout rl_fromtype_2;
    @ViewInject(R.id.iv_image_live2)
    private ImageView iv_image_live2;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_live_state2)
    private ImageView iv_live_state2;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_price2)
    private TextView tv_price2;


    /**
     * Course data from the "HomeLiveBean" argument; when null, the card keeps its layout defaults
     * and a tap does nothing.
     */
    private HomeLiveBean homeLiveBean;
    private int fromType;//1.表示底部推荐的直播课,2.主页直播非热门推荐直播课

    @Override
    public int getFragmentContentView() {
        return R.layout.item_frag_main_live;
    }

    @Override
    public void initFragmentView(View v) {

        initDate();

    }

    private void initDate() {
        //1.表示底部推荐的直播课,2.主页直播非热门推荐直播课
        homeLiveBean = (HomeLiveBean) getArguments().getSerializable("HomeLiveBean");
        // getInt returns 0 when the key is missing, and 0 matches neither case below, so nothing
        // is filled.
        fromType = getArguments().getInt("fromType");

        switch (fromType) {
            case 1:
                setFromTypeOne();
                break;
            case 2:
                setFromTypeSecond();
                break;
        }
    }

    private void setFromTypeOne() {
        ll_fromtype_1.setVisibility(View.VISIBLE);
        rl_fromtype_2.setVisibility(View.GONE);

        // Status 3 counts as replay and shows hots with "看过", status 2 counts as live and shows
        // hots with "在看", and any other status counts as not started and shows the student count
        // with "报名". Course type 3 picks the premium variant of each badge.
        if (homeLiveBean != null) {
            if (homeLiveBean.getStatus() == 3) {//直播结束，直播回放
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_hf);
                } else {
                    iv_live_state.setBackgroundResource(R.mipmap.ic_live_huifang2);
                }
                tv_people_num.setText(homeLiveBean.getHots() + "看过");
            } else if (homeLiveBean.getStatus() == 2) {//在直播
                tv_people_num.setText(homeLiveBean.getHots() + "在看");
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_zb);
                } else {
                    iv_live_state.setBackgroundResource(R.mipmap.ic_live_zhibozhong2);
                }
            } else {//直播未开始，直播报名
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state.setBackgroundResource(R.mipmap.icon_quality_live_bm);
                } else {
                    iv_live_state.setBackgroundResource(R.mipmap.ic_live_baomingzhong2);
                }
                tv_people_num.setText(homeLiveBean.getStudents() + "报名");
            }
            // Uses the application context instead of the activity, with icon_default passed for
            // both image fallbacks.
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), iv_image_live, homeLiveBean.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tv_name.setText(homeLiveBean.getCTitle());
            // Course type 1 is always free. Other types show the VIP price to VIP users and the
            // normal price to everyone else. A chosen price of 0 also shows "免费", so a VIP user
            // sees free when vipPrice is 0 even if price is 199. Prices are ints, so 199 shows as
            // "￥199".
            if (homeLiveBean.getCourseType() == 1) {//免费
                tv_price.setText("免费");
            } else {//付费课程
                int price = 0;
                if (VerifyUtils.isVip())
                    price = homeLiveBean.getVipPrice();//vip价格
                else price = homeLiveBean.getPrice();//付费价格
                if (price == 0) {
                    tv_price.setText("免费");
                } else {
                    tv_price.setText("￥" + String.valueOf(price));
                }
            }
        }

        ll_item.setOnClickListener(this);
        ll_fromtype_1.setOnClickListener(this);
    }

    /**
     * Applies the same status, badge and price rules as setFromTypeOne to the type-2 views.
     */
    private void setFromTypeSecond() {
        ll_fromtype_1.setVisibility(View.GONE);
        rl_fromtype_2.setVisibility(View.VISIBLE);


        if (homeLiveBean != null) {
            if (homeLiveBean.getStatus() == 3) {//直播结束，直播回放
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state2.setBackgroundResource(R.mipmap.icon_quality_live_hf);
                } else {
                    iv_live_state2.setBackgroundResource(R.mipmap.ic_live_huifang2);
                }
                tv_number.setText(homeLiveBean.getHots() + "看过");
            } else if (homeLiveBean.getStatus() == 2) {//在直播
                tv_number.setText(homeLiveBean.getHots() + "在看");
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state2.setBackgroundResource(R.mipmap.icon_quality_live_zb);
                } else {
                    iv_live_state2.setBackgroundResource(R.mipmap.ic_live_zhibozhong2);
                }
            } else {//直播未开始，直播报名
                if (homeLiveBean.getCourseType() == 3) {//精品课
                    iv_live_state2.setBackgroundResource(R.mipmap.icon_quality_live_bm);
                } else {
                    iv_live_state2.setBackgroundResource(R.mipmap.ic_live_baomingzhong2);
                }
                tv_number.setText(homeLiveBean.getStudents() + "报名");
            }

            GlideUtils.loadRoundImg(SoftApplication.newInstance(), iv_image_live2, homeLiveBean.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tv_title.setText(homeLiveBean.getCTitle());
            if (homeLiveBean.getCourseType() == 1) {//免费
                tv_price2.setText("免费");
            } else {//付费课程
                int price = 0;
                if (VerifyUtils.isVip())
                    price = homeLiveBean.getVipPrice();//vip价格
                else price = homeLiveBean.getPrice();//付费价格
                if (price == 0) {
                    tv_price2.setText("免费");
                } else {
                    tv_price2.setText("￥" + String.valueOf(price));
                }
            }
        }
        ll_item.setOnClickListener(this);

        rl_fromtype_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fromtype_1:
            case R.id.rl_fromtype_2:
                // With no course data there is no id to open, so the tap is ignored.
                if (homeLiveBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                intent.putExtra("isLiveCourse", true);
                // The detail screen receives the course id under "wike_class_id" and the
                // live-course flag set to true.
                intent.putExtra("wike_class_id", homeLiveBean.getCId());
                intent.putExtra("isLiveCourse", true);
                startActivity(intent);
                break;
        }
    }
}
