/*
 * A bottom-anchored, full-width dialog that lists the goods of one child space passed in through
 * its arguments. onCreateView sets up the window, inflates the layout and then runs initView,
 * initDate and initListener in that order, because each step uses what the one before it created.
 * Tapping an item opens that product's page in an external app or the browser, chosen by sku id. A
 * delete tap is handed to the registered callback. OK writes the adapter's current list back into
 * the bean and then notifies the callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.adapter.ZhuanKeGoodSecletAdapter;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.utils.DensityUtil;

import java.io.File;

public class SelectGoodsDialogFragment extends DialogFragment {

    private ImageView iv_dissmiss;

    private TextView tv_ok;

    private RecyclerView recycler_view;
    private TextView tv_price;
    private ZhuanKeGoodSecletAdapter zhuanKeGoodSecletAdapter;
    private QingDanDeitalBean.ChildSpaceBean childSpaceBean;

    private TextView tv_space_name;
    private View view_other;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar; a window feature has to be requested before the dialog's content
        // is set, which is why it comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // With zero decor padding and a MATCH_PARENT width, the sheet reaches both screen edges
        // along the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A ColorDrawable with no colour (0, transparent) replaces the default dialog frame, so
        // only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        View inflate = inflater.inflate(R.layout.popup_window_select_goods, null);
        // initDate needs the views found by initView, and initListener needs the adapter created
        // by initDate, so these three calls cannot be reordered.
        initView(inflate);
        initDate();
        initListener();
        return inflate;
    }

    private void initView(View inflate) {
        recycler_view = inflate.findViewById(R.id.recycler_view);

        tv_price = inflate.findViewById(R.id.tv_price);
        tv_ok = inflate.findViewById(R.id.tv_ok);
        tv_space_name = inflate.findViewById(R.id.tv_space_name);
        iv_dissmiss = inflate.findViewById(R.id.iv_dissmiss);
        view_other = inflate.findViewById(R.id.view_other);

    }

    /**
     * Precondition: setArguments must have supplied a Serializable under "childSpaceBean".
     * Otherwise the bean is null and getSpaceName throws.
     */
    private void initDate() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        zhuanKeGoodSecletAdapter = new ZhuanKeGoodSecletAdapter(getActivity());
        recycler_view.setAdapter(zhuanKeGoodSecletAdapter);
        Bundle arguments = getArguments();
        childSpaceBean = (QingDanDeitalBean.ChildSpaceBean) arguments.getSerializable("childSpaceBean");
        tv_space_name.setText(childSpaceBean.getSpaceName());
        // Pushes the bean's goods into the adapter that was attached just above.
        setDate(childSpaceBean);
    }

    private void initListener() {
        zhuanKeGoodSecletAdapter.setOnItemClickListener(new ZhuanKeGoodSecletAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean) {
                // Tapping a row opens that item's product page; it does not change the selection.
                intentToJd(goodsBean.getSkuId());
            }

            @Override
            public void OnDeleteClick(QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean) {
               // Deletion is only reported to the callback here; this method does not remove the
               // row from the adapter.
               if(onDateCallBackListener!=null){
                   onDateCallBackListener.onDeleteDate(goodsBean);
               }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDateCallBackListener!=null){
                    // The adapter's public list is copied into the bean before onOkClick, so the
                    // callback sees the edited goods. With no listener registered, this button
                    // does nothing.
                    childSpaceBean.setGoods( zhuanKeGoodSecletAdapter.jdGoodsGouWuCarBeans);
                    onDateCallBackListener.onOkClick();
                    dismiss();
                }
            }
        });

        // A tap on the area around the sheet closes it without writing anything back.
        view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    /**
     * Replaces the adapter's data with the given bean's goods. It can only be called after
     * onCreateView, because the adapter is created there.
     */
    public void setDate(QingDanDeitalBean.ChildSpaceBean childSpaceBean){
        zhuanKeGoodSecletAdapter.setDate(childSpaceBean.getGoods());
    }

    /**
     * Gives each row 91dp and caps the list at three rows. For example, 2 items give 182dp, while
     * 5 items give 273dp (3 × 91) and the rest scroll. It uses recycler_view, so it must run after
     * onCreateView.
     */
    public void setHeight(){
        ViewGroup.LayoutParams layoutParams = recycler_view.getLayoutParams();
        if(zhuanKeGoodSecletAdapter.getItemCount()>3){
            layoutParams.height = DensityUtil.dip2px(getActivity(),(float)273);
        }else {
            layoutParams.height = DensityUtil.dip2px(getActivity(),(float)(91*zhuanKeGoodSecletAdapter.getItemCount()));
        }
        recycler_view.setLayoutParams(layoutParams);
    }


    private void intentToJd(long skuId){
        // The deep link puts the sku id inside a JSON params query. webUrl is the page opened when
        // the app is not found.
        String url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + skuId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        String webUrl = "https://item.m.jd.com/product/" + skuId + ".html";
        String apppack = "com.jingdong.app.mall";

        // The app counts as installed when its package data directory exists. In that case the
        // deep link is opened in a new task; otherwise the web URL goes to any ACTION_VIEW
        // handler.
        File file = new File("/data/data/" + apppack);
        if (file.exists()) {
            // 应用存在，跳转到指定页面
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // 应用不存在，打开网页
            Uri uri = Uri.parse(webUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }



    }




    /**
     * The single callback for delete and OK. When it is null, delete taps are dropped and OK does
     * nothing.
     */
    private OnDateCallBackListener onDateCallBackListener;
    public void setOnDateCallBackListener(OnDateCallBackListener onDateCallBackListener){
        this.onDateCallBackListener = onDateCallBackListener;
    }

    /**
     * onDeleteDate receives the tapped item. onOkClick runs after the bean's goods have been
     * replaced and just before the dialog closes.
     */
    public interface OnDateCallBackListener{
        void onDeleteDate(QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean);
        void onOkClick();
    }
}
