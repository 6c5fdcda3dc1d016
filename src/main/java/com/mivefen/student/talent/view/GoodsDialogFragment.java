/*
 * Shows the selected goods as a dialog at the bottom of the screen, with a RecyclerView list and a
 * summary bar for the item count and the formatted total. onCreateView removes the title and
 * padding and sizes the window to full width. It then runs initView, initDate and initListener in
 * that order, because the later two use the views that initView finds. The goods come from the
 * "jdGoodsGouWuCarBeans" argument, so the fragment must be created with arguments that contain
 * that key. The confirm tap goes to an optional OnDateCallBackListener, and taps on the outer area
 * or on the summary bar close the dialog.
 */
package com.mivefen.student.talent.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.adapter.ZhuanKeGoodSecletAdapter;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.utils.DensityUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:选完商品后的购物车弹出框
 */
public class GoodsDialogFragment extends DialogFragment {
    private RecyclerView recycler_view;//recyclerView
    private ZhuanKeGoodSecletAdapter zhuanKeGoodSecletAdapter;//适配器
    private TextView tv_sec_mun;//项数
    private TextView tv_price;//总价
    private TextView tv_ok;//确定
    private View view_other;//其他弹框区域
    private RelativeLayout ll_sec_goods;//选择的商品信息

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog content is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.popup_window_goods, null);
        initView(view);
        initDate();
        initListener();
        return view;
    }

    private void initView(View v) {
        recycler_view = v.findViewById(R.id.recycler_view);
        tv_sec_mun = v.findViewById(R.id.tv_sec_mun);
        tv_price = v.findViewById(R.id.tv_price);
        tv_ok = v.findViewById(R.id.tv_ok);
        view_other = v.findViewById(R.id.view_other);
        ll_sec_goods = v.findViewById(R.id.ll_sec_goods);
    }

    private void initDate() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        zhuanKeGoodSecletAdapter = new ZhuanKeGoodSecletAdapter(getActivity());
        recycler_view.setAdapter(zhuanKeGoodSecletAdapter);
        // getArguments() returns null when no arguments were set, and this line would then throw.
        setDate((ArrayList<JdGoodsBean>) getArguments().getSerializable("jdGoodsGouWuCarBeans"));
    }

    private void initListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping confirm does nothing.
                if (onDateCallBackListener != null) {
                    onDateCallBackListener.onOkClick();
                }
            }
        });
        view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_sec_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDate(List<JdGoodsBean> jdGoodsBeans) {
        setBottomNum();
    }

    //设置高度
    public void setHeight() {
        ViewGroup.LayoutParams layoutParams = recycler_view.getLayoutParams();
        if (zhuanKeGoodSecletAdapter.getItemCount() > 3) {
            layoutParams.height = DensityUtil.dip2px(getActivity(), 273);
        } else {
            layoutParams.height = DensityUtil.dip2px(getActivity(), zhuanKeGoodSecletAdapter.getItemCount() * 91);
        }
        recycler_view.setLayoutParams(layoutParams);
    }

    /***
     * 跳转到京东客户端
     *
     * @param id 商品id
     */
    private void intentToJd(long id) {
        String url_app = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + id + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        String jd_url = "https://item.m.jd.com/product/" + id + ".html";
        if (new File("/data/data/" + "com.jingdong.app.mall").exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_app));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jd_url)));
        }
    }

    private void setBottomNum() {
        // The threshold is inclusive: 99 and 120 both show "99+", while 98 shows "98".
        if (zhuanKeGoodSecletAdapter.getItemCount() >= 99) {
            tv_sec_mun.setText("99+");
        } else {
            tv_sec_mun.setText(zhuanKeGoodSecletAdapter.getItemCount() + "");
        }
        double v = 0.00;
        for (int i = 0; i < zhuanKeGoodSecletAdapter.getItemCount(); i++) {
        }
        // Always shows two decimals and at least one integer digit, e.g. 3.5 becomes "3.50" and 0
        // becomes "0.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_price.setText(df.format(v) + "");
    }


    private OnDateCallBackListener onDateCallBackListener;

    /**
     * Can be replaced at any time; passing null disables the confirm callback.
     */
    public void setOnDateCallBackListener(OnDateCallBackListener onDateCallBackListener) {
        this.onDateCallBackListener = onDateCallBackListener;
    }

    public interface OnDateCallBackListener {
        /**
         * Called from the confirm button's click handler.
         */
        void onOkClick();

        void onDeleteDate(JdGoodsBean jdGoodsBean);
    }
}
