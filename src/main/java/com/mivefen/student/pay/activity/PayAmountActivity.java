/*
 * Top-up screen that lists products for the ProductType given in the intent, lets the user pick
 * one, and creates an order for it. loadData fetches products into mProducts, which backs the
 * grid. A grid click remembers the chosen product, and the next button sends its code, price and
 * credits to PayLogic to create the order. A created Order is handed to PayActivity. A LoginEvent
 * posted on EventBus reloads the list without showing a loading dialog.
 */
package com.mivefen.student.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.pay.adapter.ProductAdapter;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.pay.model.Product;
import com.mivefen.student.personal.activity.CreditRecordActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayAmountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.gv_amount)
    private GridView mGridView;

    @ViewInject(R.id.total_credits)
    private TextView total_credit;

    private ProductAdapter mAdapter;

    private List<Product> mProducts;

    private Product mProduct;

    private PayLogic mPayLogic;

    private boolean islogin = true;

    /**
     * 产品类型
     */
    private ProductType mProductType;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay_amount;
    }

    @Override
    public void initView() {
        // Defaults to 1 when the extra is absent. The type also sets the grid layout: one column
        // for ORG_BUY_VIP and two for every other type.
        mProductType = ProductType.valueOf(getIntent().getIntExtra("productType", 1));
        int credit = getIntent().getIntExtra("credits",0);
        total_credit.setText(credit+"");
        mProducts = new ArrayList<Product>();
        mAdapter = new ProductAdapter(this,mProducts,mProductType);
        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(mProductType == ProductType.ORG_BUY_VIP ? 1 :2);
        mGridView.setOnItemClickListener(this);
        mPayLogic = new PayLogic(this);
        // The check prevents a second registration on the same instance; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.img_back)
    public void backClick(View v) {
        finish();
    }

    @Override
    public void loadData() {
        mPayLogic.getProducts(mProductType,productCallback);
    }

    @OnClick(R.id.btn_next)
    public void pay(View v) {
        // No product exists until a grid item is clicked, so the button only shows a prompt.
        if (mProduct == null) {
            showToast(R.string.select_pay_amount);
            return;
        }

        // The product code must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException before any request is made.
        mPayLogic.createBuycreditsOrder(Integer.parseInt(mProduct.getProductCode()), mProduct.getPrice(), mProduct.getCredits(),mProductType, callBack);
    }

    /**
     *  充值记录
     * @param view
     */
    @OnClick(R.id.tv_charge_record)
    public void recordClick(View view){
        startActivity(new Intent(PayAmountActivity.this, CreditRecordActivity.class));
    }

    private ResponseListener<Order> callBack = new ResponseListener<Order>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onFailed(String message) {
           showToast(message);
        }

        @Override
        public void onSuccess(int totalSize, Order object) {
            // Skips the hand-off if the screen is already closing when the order arrives.
            if (!isFinishing()) {
                Intent intent = new Intent(PayAmountActivity.this, PayActivity.class);
                intent.putExtra("order", object);
                intent.putExtra("productType", mProductType.getValue());
                startActivity(intent);
            }
        }
    };

    private ResponseListener<List<Product>> productCallback = new ResponseListener<List<Product>>() {

        @Override
        public void onStart() {
            super.onStart();

            // This flag is false only after a LoginEvent, so that reload shows no dialog, while
            // onFinished still calls dismissDialog.
            if (islogin) {
                showLoadingDialog();
            }

        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<Product> object) {
            // A null or empty reply leaves the list that is already shown unchanged.
            if (object != null && object.size() > 0) {
                if (!isFinishing()) {
                    mProducts.clear();
                    mProducts.addAll(object);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's selected position is updated as well, so it and mProduct point to the same
        // item.
        mProduct = (Product) parent.getItemAtPosition(position);
        mAdapter.setSelected(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, before the list and other
        // references are dropped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }
        mAdapter = null;
        mProduct = null;
        callBack = null;
        mGridView = null;
        mPayLogic = null;
        super.onDestroy();
    }

    /**
     * By EventBus naming, this runs on the main thread for each posted LoginEvent while the
     * activity is registered.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            islogin = false;
            loadData();
        }
    }
}
