/*
 * Binds purchase options sized two per row at a 16:9 aspect ratio. With ORG_BUY_VIP a row shows
 * the price, or the promotion price when the two differ, beside a fixed "1年" label; with any other
 * type it shows credits and price in yuan. One row is highlighted, chosen by the position given to
 * setSelected.
 */
package com.mivefen.student.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.pay.model.Product;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ProductAdapter extends Adapter<Product> {

    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected = -1;
    private ProductType mProductType;

    public ProductAdapter(Context context, List<Product> list, ProductType productType) {
        super(context, list);
        mProductType = productType;
    }

    class ProductHolder implements IHolder<Product> {

        @ViewInject(R.id.amount_item_layout)
        private View itemLayout;

        @ViewInject(R.id.tv_shibi)
        private TextView tvShiBi;
        @ViewInject(R.id.tv_mianfei)
        private TextView tvPrice;

        @Override
        public void bind(View view, Product product, int position) {
            // 每行两个，宽高比16:9
            int screenWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30)) / 2;
            // On a 1080 px screen at density 3, dip2px(30) is 90, so the width is (1080 - 90) / 2
            // = 495 and the height is 495 * 9 / 16 = 278.4375, truncated to 278.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 9 / 16F));
            itemLayout.setLayoutParams(params);
            if (mProductType == ProductType.ORG_BUY_VIP) {
                //机构购买vip
                tvPrice.setText("1年");
                tvShiBi.setTextSize(25);
                tvPrice.setTextSize(15);
                tvPrice.setPadding(0, 0, DensityUtil.dip2px(10), 0);

                // The promotion price is shown only when it differs from the list price; when they
                // are equal the list price is shown.
                if (product.getPrice() != product.getPromotionPrice()) {
                    tvShiBi.setText(String.valueOf(product.getPromotionPrice()));
                } else {
                    tvShiBi.setText(String.valueOf(product.getPrice()));
                }
            } else {
                tvShiBi.setText(String.valueOf(product.getCredits()) + "学币");
                tvPrice.setText(String.valueOf(product.getPrice()) + "元");
            }
            // The selected state is worked out again on every bind, so the item whose position
            // matches is highlighted and every other item is cleared.
            if (selected == position) {
                itemLayout.setSelected(true);
            } else {
                itemLayout.setSelected(false);

            }
        }

    }

    public void setSelected(int position) {
        // Only stores the position and redraws nothing, so the caller must refresh the list for
        // the highlight to move.
        selected = position;
    }


    @Override
    public IHolder<Product> getHolder() {
        return new ProductHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_pay_amount_item;
    }


}
