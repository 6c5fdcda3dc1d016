/*
 * Bottom-anchored dialog that files one product into the child spaces of a QingDanAndGoodsBean. It
 * reads a JdGoodsBean and a QingDanAndGoodsBean from its arguments and shows the product's first
 * image, name, price and commission. Each child space is rendered as a tag that starts checked
 * when that space already holds the product's skuId. On confirm it walks the tags in order and
 * adds the product to each checked space and removes it from each unchecked one, editing the bean
 * in place. It then hands that same bean to OnDateCallBackListener and dismisses, so arguments
 * must be set before showing.
 */
package com.mivefen.student.talent.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.QingDanAndGoodsBean;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.view.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.util.List;
import java.util.Set;

public class AddGoodsDialogFragment extends DialogFragment {

    private TagFlowLayout tag_layout;
    private ImageView iv_image;
    private TextView tv_name;
    private TextView tv_price,tv_price_yongjin,tv_space_name;
    private ImageView iv_dissmiss;
    private TextView btn_sure;
    private View view_other;

    /**
     * Set from the "jdGoodsBean" argument in initDate. The tag adapter and the confirm handler
     * match goods against its skuId.
     */
    private JdGoodsBean jdGoodsBean;

    private Set<Integer> selectPosSet;
    /**
     * Holds the QingDanDeitalBean whose child-space goods lists the confirm handler edits in
     * place.
     */
    private QingDanAndGoodsBean qingDanAndGoodsBean;
    /**
     * Optional. When it is null, confirm still edits the bean and dismisses, but no one is
     * notified.
     */
    private OnDateCallBackListener onDateCallBackListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window is styled before inflating: no title, no decor padding, full width, content
        // height and bottom gravity.
        getDialog().requestWindowFeature(getDialog().getWindow().FEATURE_NO_TITLE);//设置窗口风格
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置窗口的对齐方式
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // A ColorDrawable with no color is transparent, so it removes the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.layout_add_goods, null);

        // The order matters. initView finds the views, initDate loads both beans and fills the
        // views, and then initListener builds the adapter and handlers that read those beans.
        initView(view);
        initDate();
        initListener();

        return view;
    }

    private void initView(View view) {
        tag_layout = view.findViewById(R.id.tag_layout);
        iv_image = view.findViewById(R.id.iv_image);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_price_yongjin = view.findViewById(R.id.tv_price_yongjin);
        tv_space_name = view.findViewById(R.id.tv_space_name);
        btn_sure = view.findViewById(R.id.btn_sure);
        iv_dissmiss = view.findViewById(R.id.iv_dissmiss);
        view_other = view.findViewById(R.id.view_other);
    }

    private void initDate() {
        // Both argument keys must be present. A missing bundle or bean makes the dereferences here
        // or below throw NullPointerException.
        jdGoodsBean = (JdGoodsBean) getArguments().getSerializable("jdGoodsBean");
        qingDanAndGoodsBean = (QingDanAndGoodsBean) getArguments().getSerializable("QingDanAndGoodsBean");
        // Only the first product image is used, so an empty image list throws here. The default
        // icon serves as both placeholder and error image.
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), iv_image, jdGoodsBean.getImageInfo().getImageList().get(0).getUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);

        tv_name.setText(jdGoodsBean.getSkuName());
        // Concatenating with the empty string turns the number into text, so a price of 19.9 shows
        // as 19.9. The commission below is shown the same way.
        tv_price.setText("" + jdGoodsBean.getPriceInfo().getPrice());
        tv_price_yongjin.setText("" + jdGoodsBean.getCommissionInfo().getCommission());
    }

    private void initListener() {
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Like the close icon, a tap on view_other dismisses without editing the bean or calling
        // the listener.
        view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        // Without a QingDanDeitalBean no tags are built, and the confirm listener below is never
        // attached.
        if (qingDanAndGoodsBean.getQingDanDeitalBean() == null) {
            return;
        }
        // Tag positions follow the order of getChildSpace(). The confirm handler relies on this
        // when it maps child i of tag_layout back to space i.
        tag_layout.setAdapter(new TagAdapter<QingDanDeitalBean.ChildSpaceBean>(qingDanAndGoodsBean.getQingDanDeitalBean().getChildSpace()) {
            @Override
            public View getView(FlowLayout parent, int position, QingDanDeitalBean.ChildSpaceBean childSpaceBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_spage,
                        tag_layout, false);
                tv.setText(childSpaceBean.getSpaceName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, QingDanDeitalBean.ChildSpaceBean childSpaceBean) {
                boolean isHere = false;

                List<QingDanDeitalBean.ChildSpaceBean.GoodsBean> list = childSpaceBean.getGoods();

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSkuId() == jdGoodsBean.getSkuId()) {
                            isHere = true;
                        }
                    }
                }

                return isHere;
            }

        });


        // Check states are read at click time, so whatever the user toggled since opening is what
        // gets applied.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QingDanDeitalBean qingDanDeitalBean = qingDanAndGoodsBean.getQingDanDeitalBean();

                for (int i = 0; i < tag_layout.getChildCount(); i++) {
                    TagView tagView = (TagView) tag_layout.getChildAt(i);
                    Log.e("AddGoodsDialogFragment", "i==" + i + "   childAt.isChecked()= " + tagView.isChecked());
                    // Space i is looked up by the same index as tag i. A space with a null goods
                    // list is left unchanged whether it is checked or not.
                    List<QingDanDeitalBean.ChildSpaceBean.GoodsBean> list = qingDanDeitalBean.getChildSpace().get(i).getGoods();
                    if (tagView.isChecked()) {//选中，添加

                        if (list != null) {
                            boolean isHere = false;
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getSkuId() == jdGoodsBean.getSkuId()) {
                                    isHere = true;
                                }
                            }
                            // This duplicate check stops a space that was already checked on
                            // opening from gaining the product twice. The new entry is built from
                            // the product's fields plus the id of space i.
                            if (!isHere) {
                                list.add(new QingDanDeitalBean.ChildSpaceBean.GoodsBean(jdGoodsBean.getCommissionInfo().getCommission(), jdGoodsBean.getCommissionInfo().getCommissionShare(), ""
                                        , jdGoodsBean.getImageInfo().getImageList().get(0).getUrl(), 1, jdGoodsBean.getMaterialUrl(), jdGoodsBean.getOwner()
                                        , jdGoodsBean.getPriceInfo().getPrice(), jdGoodsBean.getPriceInfo().getPrice(), jdGoodsBean.getSkuId(), jdGoodsBean.getSkuName(), qingDanDeitalBean.getChildSpace().get(i).getId(), ""));
                            }
                        }
                    } else {//未选中，删除
                        // An unchecked space drops the product by removing goods entries that
                        // carry its skuId.
                        if (list != null) {
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getSkuId() == jdGoodsBean.getSkuId()) {
                                    list.remove(k);
                                }
                            }
                        }
                    }
                }


                // The listener receives the very bean that was just edited, so the caller sees the
                // new goods lists through it.
                if (onDateCallBackListener != null) {
                    onDateCallBackListener.onOkClick(qingDanAndGoodsBean);
                }
                dismiss();

            }
        });
    }

    private void intentToJd(long id) {
        String JD_SCHEME = "openApp.jdMobile://virtual?params=";
        String CATEGORY_JUMP = "\"category\":\"jump\",";
        String DES_PRODUCT_DETAIL = "\"des\":\"productDetail\",";
        String SKU_ID = "\"skuId\":\"";
        String SOURCE_TYPE = "\",\"sourceType\":\"";
        String SOURCE_VALUE = "\",\"sourceValue\":\"";
        String END = "\"}";
        String JSHOP_SOURCE_TYPE = "JSHOP_SOURCE_TYPE";
        String JSHOP_SOURCE_VALUE = "JSHOP_SOURCE_VALUE";

        String JD_WEBURI = "https://item.m.jd.com/product/";
        String HTML = ".html";

        String APP_URL = JD_SCHEME + "{"
                + CATEGORY_JUMP
                + DES_PRODUCT_DETAIL
                + SKU_ID + id + SOURCE_TYPE + JSHOP_SOURCE_TYPE + SOURCE_VALUE + JSHOP_SOURCE_VALUE + END;
        String WEB_URL = JD_WEBURI + id + HTML;

        File file = new File("/data/data/" + "com.jingdong.app.mall");
        if (!file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void setOnDateCallBackListener(OnDateCallBackListener onDateCallBackListener) {
        this.onDateCallBackListener = onDateCallBackListener;
    }

    public interface OnDateCallBackListener {
        void onOkClick(QingDanAndGoodsBean qingDanAndGoodsBean);
    }
}
