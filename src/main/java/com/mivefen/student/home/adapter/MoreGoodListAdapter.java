/*
 * Lists goods from a list detail model with a rounded image, name and price, using the base
 * Adapter's holder and layout hooks. Tapping a row passes its SKU id to intentToJd. That method
 * opens the product either in a locally installed shopping app through a deep link or as a web
 * page. The constructor also copies the given items into its own list.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.view.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreGoodListAdapter extends com.mivefen.student.base.adapter.Adapter<QingDanDeitalBean.ChildSpaceBean.GoodsBean> {

    /**
     * Filled once in the constructor with a copy of the items, so later changes to the caller's
     * list do not reach it; a null list makes addAll throw.
     */
    private List<QingDanDeitalBean.ChildSpaceBean.GoodsBean> mGoodList = new ArrayList<>();
    private Context context;

    public MoreGoodListAdapter(Context context, List<QingDanDeitalBean.ChildSpaceBean.GoodsBean> list) {
        super(context, list);
        this.context = context;
        mGoodList.addAll(list);
    }


    @Override
    public IHolder<QingDanDeitalBean.ChildSpaceBean.GoodsBean> getHolder() {
        return new GoodHolder();
    }

    /**
     * The SKU id is written as a decimal number into both the deep-link JSON parameters and the
     * web page path, e.g. id 123 gives a page path ending in 123.html.
     */
    private void intentToJd(long skuId) {
        String uri = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\","
                + "\"skuId\":\"" + skuId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE"
                + "\"}";
        String webUrl = "https://item.m.jd.com/product/" + skuId + ".html";
        String hasJson = "/data/data/" + "com.jingdong.app.mall";
        File file = new File(hasJson);

        // The presence of the app's private data directory is taken as the sign that the app is
        // installed; otherwise the web URL is opened. Only the deep-link intent adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            context.startActivity(intent);
        }

    }


    @Override
    public int getContentViewId() {
        return R.layout.item_zhuanke_good_list;
    }


    class GoodHolder implements IHolder<QingDanDeitalBean.ChildSpaceBean.GoodsBean> {

        @ViewInject(value = R.id.iv_image)
        public ImageView iv_image;
        @ViewInject(value = R.id.tv_name)
        public TextView tv_name;
        @ViewInject(value = R.id.tv_normal_price)
        public TextView tv_normal_price;
        @ViewInject(value = R.id.tv_price)
        public TextView tv_price;
        @ViewInject(value = R.id.ll_item)
        public LinearLayout ll_item;


        @Override
        public void bind(View view, final QingDanDeitalBean.ChildSpaceBean.GoodsBean info, int position) {
            tv_name.setText(info.getSkuName());
            // The price is the value from getSalePrice with the yuan sign in front.
            tv_price.setText(("￥" + info.getSalePrice()));
            GlideUtils.loadRoundImg(context, iv_image, info.getGoodsUrl(), R.mipmap.icon_default, R.mipmap.icon_default,  3);
            // The final info captured here is the item bound to this row, so each tap opens that
            // item's SKU.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToJd(info.getSkuId());
                }
            });

        }
    }

}
