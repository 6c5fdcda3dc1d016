/*
 * Shows a paged list of goods filtered by a two-level category choice: a vertical list of
 * top-level categories, a horizontal strip of their child categories and a goods list below. On
 * start the categories are fetched, and the first category and its first child are selected. The
 * goods for that child are then loaded through getGoodDate. A category or child tap reloads from
 * page 1 and replaces the list, while scrolling to the bottom appends the next page. Tapping a
 * good opens its product page, and the add icon opens a dialog whose result goes to the parent
 * listener. The parent must call setParentListenter before any of these callbacks fire.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.ZhuanKeGoodLeftTabAdapter;
import com.mivefen.student.home.adapter.ZhuanKeGoodListMainAdapter;
import com.mivefen.student.home.adapter.ZhuanKeGoodTopTabAdapter;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdGoodsCatagory;
import com.mivefen.student.home.model.OnZhuankeMainClickListener;
import com.mivefen.student.home.model.QingDanAndGoodsBean;
import com.mivefen.student.talent.view.AddGoodsDialogFragment;
import com.mivefen.student.utils.QingDanGoodsUtils;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

public class ZhuanKeGoodListFragment extends BaseFragment {

    @ViewInject(R.id.recycler_tab_left)
    public RecyclerView recycler_tab_left;
    @ViewInject(R.id.recycler_tab)
    public RecyclerView recycler_tab;
    @ViewInject(R.id.pull_refresh)
    public SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;
    @ViewInject(R.id.recycler_goods)
    private RecyclerView recycler_goods;
    private ZhuanKeLogic zhuanKeLogic;
    public ZhuanKeGoodLeftTabAdapter zhuanKeGoodLeftTabAdapter;
    public ZhuanKeGoodTopTabAdapter zhuanKeGoodTopTabAdapter;
    private ZhuanKeGoodListMainAdapter zhuanKeGoodListMainAdapter;
    /**
     * Handle of the goods request in flight; getGoodDate cancels it before starting another so
     * late responses from an older selection do not land in the list.
     */
    private Callback.Cancelable catagoryGoodsNet;
    private OnZhuankeMainClickListener onZhuankeMainClickListener;
    private List<JdGoodsCatagory> jdGoodsCatagories;
    /**
     * One-based page index sent with each goods request; reset to 1 by refreshDate and advanced by
     * onLoadMoreDate.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True when the next response should replace the list (refresh), false when it should be
     * appended (load more).
     */
    private boolean isClear = true;
    private QingDanGoodsUtils qingDanGoodsUtils;
    private int mTotalSize;

    @Override
    public int getFragmentContentView() {
        return R.layout.frg_zhuanke_goods;
    }

    @Override
    public void initFragmentView(View view) {
        // Adapters are created in initDate before initListener registers click listeners on them,
        // so this order must hold.
        initDate();
        loadNetDate();
        initListener();
    }

    private void initDate() {
        zhuanKeLogic = new ZhuanKeLogic(getActivity());
        //初始化左侧TabLayout
        recycler_tab_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        zhuanKeGoodLeftTabAdapter = new ZhuanKeGoodLeftTabAdapter(getActivity());
        recycler_tab_left.setAdapter(zhuanKeGoodLeftTabAdapter);
        //初始化右侧RecyclerView
        recycler_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        zhuanKeGoodListMainAdapter = new ZhuanKeGoodListMainAdapter(getActivity());
        recycler_goods.setAdapter(zhuanKeGoodListMainAdapter);
        //初始化上面的TabLayout
        recycler_tab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        zhuanKeGoodTopTabAdapter = new ZhuanKeGoodTopTabAdapter(getActivity());
        recycler_tab.setAdapter(zhuanKeGoodTopTabAdapter);
        //初始化上拉下拉刷新控件
        pullRefresh.setEnableRefresh(false);
        pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        pullRefresh.setEnableAutoLoadMore(true);
    }

    private void initListener() {
        zhuanKeGoodLeftTabAdapter.setOnItemClickListener(new ZhuanKeGoodLeftTabAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(JdGoodsCatagory jdGoodsCatagory) {
                if (jdGoodsCatagory != null) {
                    zhuanKeGoodTopTabAdapter.setDate(jdGoodsCatagory);
                    for (int i = 0; i < jdGoodsCatagory.getChildGoodsCatagory().size(); i++) {
                        jdGoodsCatagory.getChildGoodsCatagory().get(i).setSelect(false);
                    }
                    // Only the first child is marked selected, so getSelectChildGoods picks it for
                    // the refresh below; this expects the category to have at least one child.
                    jdGoodsCatagory.getChildGoodsCatagory().get(0).setSelect(true);
                    // The goods list's first child view holds a nested list whose id is
                    // recycler_view; it is scrolled back to the top so the new category starts at
                    // its beginning.
                    View firstList = recycler_goods.getChildAt(0);
                    // the goods list has no children while it is empty
                    RecyclerView recyclerView = firstList == null ? null : (RecyclerView) firstList.findViewById(R.id.recycler_view);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    refreshDate();
                }

            }
        });
        zhuanKeGoodTopTabAdapter.setOnItemClickListener(new ZhuanKeGoodTopTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JdGoodsCatagory.ChildGoodsCatagoryBean childGoodsCatagoryBean) {
                refreshDate();
            }
        });
        zhuanKeGoodListMainAdapter.setOnItemClickListener(new ZhuanKeGoodListMainAdapter.OnItemClickListener() {
            @Override
            public void OnItemGoodClick(JdGoodsBean jdGoodsBean) {
                intentToJd(jdGoodsBean.getSkuId());
            }

            @Override
            public void OnAddOrDeleteClick(ImageView view, JdGoodsBean jdGoodsBean) {

                showAddGoodDialog(jdGoodsBean);
            }
        });
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Left empty because pull-down refresh is switched off in initDate.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreDate();
            }
        });
    }

    private void intentToJd(long skuId) {
        // The sku id is embedded in both an app deep link and a mobile web product URL; which one
        // is opened depends on the check below.
        String schemeUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + skuId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        String url = "https://item.m.jd.com/product/" + skuId + ".html";
        // The app is treated as installed when its data directory exists; the deep link is then
        // started as a new task, otherwise the web page opens in a browser.
        File file = new File("/data/data/" + "com.jingdong.app.mall");
        if (file.exists()) {//如果安装了京东
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    private void showAddGoodDialog(JdGoodsBean jdGoodsBean) {
        // Adding needs a selected list from qingDanGoodsUtils, which is set only through
        // setParentListenter; with none selected a toast asks the user to create one and no dialog
        // opens.
        if (qingDanGoodsUtils.getSelectQingDanAndGoodsBean() == null) {
            Toast.makeText(getActivity(), "请先创建您的方案清单", Toast.LENGTH_LONG).show();
            return;
        }
        AddGoodsDialogFragment addGoodsDialogFragment = new AddGoodsDialogFragment();
        Bundle bundle = new Bundle();
        // The good and the target list are passed to the dialog as serializable arguments; when
        // the user confirms, the updated list goes to the parent through upDesignDate.
        bundle.putSerializable("jdGoodsBean", jdGoodsBean);
        bundle.putSerializable("QingDanAndGoodsBean", qingDanGoodsUtils.getSelectQingDanAndGoodsBean());
        addGoodsDialogFragment.setArguments(bundle);
        addGoodsDialogFragment.setOnDateCallBackListener(new AddGoodsDialogFragment.OnDateCallBackListener() {
            @Override
            public void onOkClick(QingDanAndGoodsBean qingDanAndGoodsBean) {
                onZhuankeMainClickListener.upDesignDate(qingDanAndGoodsBean);
            }
        });
        addGoodsDialogFragment.show(getChildFragmentManager(), "1");

    }

    /**
     * Supplies the parent callback used by the add dialog and by every refresh's onFinished, and
     * the helper that tracks the selected list.
     */
    public void setParentListenter(OnZhuankeMainClickListener onZhuankeMainClickListener, QingDanGoodsUtils qingDanGoodsUtils) {
        this.onZhuankeMainClickListener = onZhuankeMainClickListener;
        this.qingDanGoodsUtils = qingDanGoodsUtils;
    }

    public void showTab(boolean isShow) {
        if (isShow) {
            recycler_tab_left.setVisibility(View.VISIBLE);
            recycler_tab_left.scrollToPosition(0);
        } else {
            // INVISIBLE rather than GONE keeps the column's space, so the goods list does not
            // shift sideways.
            recycler_tab_left.setVisibility(View.INVISIBLE);
        }
    }

    private void loadNetDate() {
        loadCatagoryType();
    }

    private void loadCatagoryType() {
        zhuanKeLogic.getCatagoryType(new ResponseListener<List<JdGoodsCatagory>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown when the request starts and dismissed in onFinished,
                // which runs whether the request succeeds or fails.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int total, List<JdGoodsCatagory> jdGoodsCatagories) {
                super.onSuccess(total, jdGoodsCatagories);
                setCateryDate(jdGoodsCatagories);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

    /**
     * Requires a non-empty list whose first category has a child: that category's tab and its
     * first child are marked selected before the first goods refresh.
     */
    private void setCateryDate(List<JdGoodsCatagory> jdGoodsCatagories) {
        this.jdGoodsCatagories = jdGoodsCatagories;
        zhuanKeGoodLeftTabAdapter.setDate(jdGoodsCatagories);
        zhuanKeGoodTopTabAdapter.setDate(jdGoodsCatagories.get(0));
        jdGoodsCatagories.get(0).setTabSelect(true);
        jdGoodsCatagories.get(0).getChildGoodsCatagory().get(0).setSelect(true);
        refreshDate();
    }


    /**
     * Resets to page 1 with replace mode; psize stays 10 on both paths.
     */
    public void refreshDate() {
        isClear = true;
        page = 1;
        psize = 10;
        getGoodDate();
    }

    public void onLoadMoreDate() {
        isClear = false;
        // Each load-more asks for the next page of 10 and appends the results. The page counter is
        // rolled back when the request fails, but not when it is cancelled.
        page++;
        psize = 10;
        getGoodDate();
    }

    public JdGoodsCatagory.ChildGoodsCatagoryBean getSelectChildGoods() {
        JdGoodsCatagory.ChildGoodsCatagoryBean selectChildGoods = null;
        // Scans every category whose tab is selected and takes its first selected child; break
        // only leaves the inner loop, so if two tabs were marked, the later one's child wins.
        // Returns null when nothing is selected.
        for (int i = 0; i < zhuanKeGoodLeftTabAdapter.getJdGoodsCatagories().size(); i++) {
            if (zhuanKeGoodLeftTabAdapter.getJdGoodsCatagories().get(i).isTabSelect()) {
                for (int j = 0; j < zhuanKeGoodLeftTabAdapter.getJdGoodsCatagories().get(i).getChildGoodsCatagory().size(); j++) {
                    if (zhuanKeGoodLeftTabAdapter.getJdGoodsCatagories().get(i).getChildGoodsCatagory().get(j).isSelect()) {
                        selectChildGoods = zhuanKeGoodLeftTabAdapter.getJdGoodsCatagories().get(i).getChildGoodsCatagory().get(j);
                        break;
                    }
                }
            }
        }
        return selectChildGoods;
    }


    public void getGoodDate() {
        // A request that is still running is cancelled before a new one is started.
        if (catagoryGoodsNet != null && !catagoryGoodsNet.isCancelled()) {
            catagoryGoodsNet.cancel();
        }
        final JdGoodsCatagory.ChildGoodsCatagoryBean childGoodsCatagoryBean = getSelectChildGoods();
        // With no selected child, nothing is fetched, so onFinished never runs and a pending
        // load-more footer is not finished here.
        if (childGoodsCatagoryBean == null) {
            return;
        }
        // Snapshot of the mode at request time, so onFinished and onFailed act on the mode this
        // request was sent with even if a newer call changes isClear.
        final boolean requestIsClear = isClear;
        catagoryGoodsNet = zhuanKeLogic.getCatagoryGoods(page, psize, childGoodsCatagoryBean.getCatagoryId(), childGoodsCatagoryBean.getGrade(), new ResponseListener<List<JdGoodsBean>>() {
            @Override
            public void onSuccess(int total, List<JdGoodsBean> jdGoodsBeans) {
                super.onSuccess(total, jdGoodsBeans);
                mTotalSize = total;
                // Refresh mode hides the goods list when the first page is empty and otherwise
                // replaces its contents; append mode adds the page to the end.
                if (isClear) {
                    if (jdGoodsBeans.size() == 0) {
                        recycler_goods.setVisibility(View.GONE);
                    } else {
                        recycler_goods.setVisibility(View.VISIBLE);
                        zhuanKeGoodListMainAdapter.setDate(jdGoodsBeans);
                    }
                } else {
                    if (jdGoodsBeans.size() >= 0) {
                        recycler_goods.setVisibility(View.VISIBLE);
                        zhuanKeGoodListMainAdapter.addAllDate(jdGoodsBeans);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A refresh notifies the parent through onRefreshCallBack, while a load-more only
                // stops the footer's loading state.
                if (requestIsClear) {
                    onZhuankeMainClickListener.onRefreshCallBack();
                } else {
                    pullRefresh.finishLoadMore();
                }

            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // Rolls back the increment from onLoadMoreDate: if page 3 fails, page returns to
                // 2, so the next load-more asks for page 3 again. Page 1 is never decremented.
                if (!requestIsClear && page > 1) {
                    page--;
                }
                showToast(msg);
            }
        });

    }

}
