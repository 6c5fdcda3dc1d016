/*
 * Shows one commission order. The designId and orderId extras are sent to
 * zhuanKeLogic.getOrderDetail, and setDate renders the result: a header with image, name, item
 * count and total commission, then one inflated row per goods entry appended to ll_goods. If
 * either id is blank, no request is made and only the title is shown.
 */
package com.mivefen.student.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdCommissionOrder;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.StringUtils;

public class JdYongJinDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private String designId;
    private String orderId;

    private ZhuanKeLogic zhuanKeLogic;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_yongjing)
    private TextView tv_yongjing;
    @ViewInject(R.id.ll_goods)
    private LinearLayout ll_goods;



    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_jd_yong_jin_detail;
    }

    @Override
    public void initView() {
        initDate();
        loadNetDate();
    }

    private void initDate() {
        tv_title.setText("下单明细");
        designId = getIntent().getStringExtra("designId");
        orderId = getIntent().getStringExtra("orderId");
        zhuanKeLogic = new ZhuanKeLogic(this);
    }

    @OnClick({R.id.iv_back}) public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void loadNetDate() {
        // Both extras are required, and they come in as strings from JdSoonYongJinListActivity.
        if (StringUtils.isBlank(designId) || StringUtils.isBlank(orderId)){
            return;
        }
        zhuanKeLogic.getOrderDetail(designId, orderId, new ResponseListener<JdCommissionOrder>() {
            @Override
            public void onSuccess(int code, JdCommissionOrder datas) {
                super.onSuccess(code, datas);
                // A null result leaves the screen unchanged, with no error toast.
                if (datas != null){
                    setDate(datas);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                super.onFailed(errMsg);
                showToast(errMsg);
            }
        });
    }

    private void setDate(JdCommissionOrder datas) {
        GlideUtils.loadImg(this,iv_image,datas.getFaceUrl(),
                R.mipmap.icon_default,R.mipmap.icon_default);
        tv_name.setText(datas.getConceptualName());
        // The item count is the size of the goods list; 3 entries display as "3件商品".
        tv_content.setText(datas.getList().size()+"件商品");
        // Concatenating with "" makes the String overload of setText run, so a numeric value is
        // shown as text rather than used as a resource id.
        tv_yongjing.setText(datas.getCommission()+"");
        // Rows are appended to ll_goods, never replaced, so each call to setDate adds one row per
        // goods entry to whatever is already there.
        for (int i = 0; i < datas.getList().size(); i ++){
            // Inflating with a null parent discards the layout params of the item layout's root;
            // addView then applies the container's default params.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_jd_ordr_good,null);
            ll_goods.addView(itemView);
            // These locals share names with the header fields but are looked up inside itemView,
            // so they refer to that row's views, not the header.
            ImageView iv_image = itemView.findViewById(R.id.iv_image);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_money = itemView.findViewById(R.id.tv_money);
            TextView tv_yongjing = itemView.findViewById(R.id.tv_yongjing);
            TextView tv_state = itemView.findViewById(R.id.tv_state);
            TextView tv_rate = itemView.findViewById(R.id.tv_rate);
            JdCommissionOrder.JdCommissionOrderList orderList = datas.getList().get(i);
            tv_name.setText(orderList.getSkuName());
            tv_money.setText(orderList.getEstimateCosPrice()+"");
            tv_yongjing.setText(orderList.getCommission()+"");
            // The commission rate is shown with "%" appended; for example, 20 becomes "20%".
            tv_rate.setText(orderList.getCommissionRate()+"%");
            GlideUtils.loadRoundImg(this,iv_image,orderList.getGoodsUrl(),
                    R.mipmap.icon_default,R.mipmap.icon_default,5);
            // 按 validCode 显示订单状态，15~18 以外均视为无效
            switch (orderList.getValidCode()){
                case 15:
                    tv_state.setText("未付款");
                    break;
                case 16:
                    tv_state.setText("已付款");
                    break;
                case 17:
                    tv_state.setText("已完成");
                    break;
                case 18:
                    tv_state.setText("已结算");
                    break;
                default:
                    tv_state.setText("无效");
                    break;
            }
        }
    }
}
