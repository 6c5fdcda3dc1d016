/*
 * Lets the user browse server goods by category, page through them, and build a selection that is
 * returned to the caller. The selection starts from the list passed in the JdGoodsGouWuCarBeans
 * extra and lives in zhuanKeGoodAdapter. The add/remove handler, the bottom count and price bar,
 * the selection dialog and setOkDate all read it there. Once loadCatagoryType delivers categories,
 * the first child of the first category is fetched; refresh and load-more then use the child that
 * the top tab adapter reports as selected. page, psize and isClear are set before each getGoodDate
 * call and read by its callbacks, and a pending earlier goods request is cancelled before a new
 * one starts.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.ZhuanKeGoodAdapter;
import com.mivefen.student.home.adapter.ZhuanKeGoodLeftTabAdapter;
import com.mivefen.student.home.adapter.ZhuanKeGoodTopTabAdapter;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdGoodsCatagory;
import com.mivefen.student.talent.view.GoodsDialogFragment;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.ShoppingCartAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZhuanKeGoodListActivity extends BaseActivity {
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.fl_root)
    private LinearLayout fl_root;
    @ViewInject(R.id.recycler_tab_left)
    private RecyclerView recycler_tab_left;
    @ViewInject(R.id.recycler_tab_top)
    private RecyclerView recycler_tab_top;
    @ViewInject(R.id.recycler_goods)
    private RecyclerView recycler_goods;
    @ViewInject(R.id.tv_sec_mun)
    private TextView tv_sec_mun;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.iv_nodate)
    private ImageView iv_nodate;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    private ZhuanKeGoodLeftTabAdapter zhuanKeGoodLeftTabAdapter;
    private ZhuanKeGoodTopTabAdapter zhuanKeGoodTopTabAdapter;
    private ZhuanKeGoodAdapter zhuanKeGoodAdapter;
    /**
     * Selection passed in by the caller; when present it is handed to the goods adapter, whose
     * list is then edited, shown and returned.
     */
    private ArrayList<JdGoodsBean> jdGoodsGouWuCarBeans;
    private ZhuanKeLogic zhuanKeLogic;
    /**
     * 1-based page of the latest goods request; incremented before a load-more and stepped back
     * when that load-more fails.
     */
    private int page = 1;
    private int mTotalSize;//数据总条数
    private int psize = 10;
    /**
     * true makes the next response replace the goods list (refresh), false appends it (load more);
     * onFinished also uses it to choose which indicator to close.
     */
    private boolean isClear = true;
    /**
     * Handle of the latest goods request, kept so it can be cancelled when another starts.
     */
    private org.xutils.common.Callback.Cancelable catagoryGoodsNet;
    private List<JdGoodsCatagory> jdGoodsCatagories;

    @Override
    public void initView() {
        // iniDate must run first: it creates the adapters that initListener registers on and that
        // loadCatagoryType's callback fills.
        iniDate();
        initListener();
        loadCatagoryType();
    }

    private void iniDate() {
        // The cast expects an ArrayList. A missing extra yields null, which skips the adapter
        // hand-off and bottom-bar update below.
        jdGoodsGouWuCarBeans = (ArrayList<JdGoodsBean>) getIntent().getSerializableExtra("JdGoodsGouWuCarBeans");
        tv_title.setText("选择商品");
        recycler_tab_left.setLayoutManager(new LinearLayoutManager(this));
        zhuanKeGoodLeftTabAdapter = new ZhuanKeGoodLeftTabAdapter(this);
        recycler_tab_left.setAdapter(zhuanKeGoodLeftTabAdapter);

        recycler_tab_top.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zhuanKeGoodTopTabAdapter = new ZhuanKeGoodTopTabAdapter(this);
        recycler_tab_top.setAdapter(zhuanKeGoodTopTabAdapter);

        recycler_goods.setLayoutManager(new LinearLayoutManager(this));
        zhuanKeGoodAdapter = new ZhuanKeGoodAdapter(this);
        recycler_goods.setAdapter(zhuanKeGoodAdapter);

        if (jdGoodsGouWuCarBeans != null) {
            zhuanKeGoodAdapter.setJdGoodsGouWuCarBeans(jdGoodsGouWuCarBeans);
            showBottomDate();
        }
        zhuanKeLogic = new ZhuanKeLogic(this);
        // Pull-down refresh is disabled; with auto load-more on, paging is driven by reaching the
        // list end.
        pullRefresh.setEnableRefresh(false);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.ll_sec_goods})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                setOkDate();
                break;
            case R.id.ll_sec_goods:
                // The selection dialog opens only when at least one item is chosen.
                if (zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().size() == 0) {
                    Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                GoodsDialogFragment fragment = new GoodsDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("jdGoodsGouWuCarBeans", zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans());
                fragment.setArguments(bundle);
                // Deletions made in the dialog come back through onDeleteDate, which removes the
                // item from the adapter, updates its row and recomputes the bottom bar.
                fragment.setOnDateCallBackListener(new GoodsDialogFragment.OnDateCallBackListener() {
                    @Override
                    public void onOkClick() {
                        setOkDate();
                    }

                    @Override
                    public void onDeleteDate(JdGoodsBean jdGoodsBean) {
                        zhuanKeGoodAdapter.remove(jdGoodsBean);
                        zhuanKeGoodAdapter.notifyItemChanged(jdGoodsBean);
                        showBottomDate();

                    }
                });
                fragment.show(getSupportFragmentManager(), "4");
                break;
        }
    }

    /**
     * 设置相关监听
     */
    private void initListener() {
        zhuanKeGoodLeftTabAdapter.setOnItemClickListener(new ZhuanKeGoodLeftTabAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(JdGoodsCatagory jdGoodsCatagory) {
            }
        });

        zhuanKeGoodAdapter.setOnItemClickListener(new ZhuanKeGoodAdapter.OnItemClickListener() {

            @Override
            public void OnAddOrDeleteClick(ImageView imageView, JdGoodsBean jdGoodsBean) {
                addOrDeleteGoods(imageView, jdGoodsBean);
            }

            @Override
            public void OnItemClick(JdGoodsBean jdGoodsBean) {
                // Tapping a row opens its product page by sku id; the icon handler above toggles
                // selection instead.
                intentToJd(jdGoodsBean.getSkuId());
            }


        });
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // As in onRefresh, pages load only once a category is selected; otherwise the
                // footer is simply closed.
                if (zhuanKeGoodTopTabAdapter.getSecItem() != null)
                    onLoadMoreDate(zhuanKeGoodTopTabAdapter.getSecItem());
                else
                    refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (zhuanKeGoodTopTabAdapter.getSecItem() != null)
                    refreshDate(zhuanKeGoodTopTabAdapter.getSecItem());
            }
        });
    }

    /**
     * 进入京东商品详细界面
     */
    private void intentToJd(long skuId) {
        // App deep link carrying the sku id inside a JSON params value; used only when the app is
        // detected, otherwise the web url below is opened.
        String jdAppUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + skuId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        String url = "https://item.m.jd.com/product/" + skuId + ".html";
        // The app counts as installed when its data directory exists under /data/data.
        boolean isInstallJd = new File("/data/data/" + "com.jingdong.app.mall").exists();

        if (isInstallJd) {
            //已安装京东时通过openApp.jdMobile协议打开商品详情，否则打开网页
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdAppUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 添加或删除单个商品
     */
    private void addOrDeleteGoods(ImageView imageView, JdGoodsBean jdGoodsBean) {
        // The adapter's isExist decides the branch. Removal swaps the icon back to add and updates
        // the bar at once, while an addition updates the bar only when the fly animation ends.
        if (zhuanKeGoodAdapter.isExist(jdGoodsBean)) {
            zhuanKeGoodAdapter.remove(jdGoodsBean);
            imageView.setImageResource(R.mipmap.icon_add_focus2);
            showBottomDate();
        } else {
            // Adds straight to the adapter's list, so the shown count lags until OnAnimationEnd
            // calls showBottomDate.
            zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().add(jdGoodsBean);
            imageView.setImageResource(R.mipmap.icon_delete);
            /**
             * 显示抛物线
             */
            ShoppingCartAnimationView shoppingCartAnimationView = new ShoppingCartAnimationView(this);
            //开始的位置
            int[] shopLoc = new int[2];
            // Window coordinates of the tapped icon and of the count label give the curve's start
            // and end, e.g. an icon at (900, 600) flies to a label at (120, 1800).
            imageView.getLocationInWindow(shopLoc);
            Point shopPoint = new Point(shopLoc[0], shopLoc[1]);
            shoppingCartAnimationView.setStartPosition(shopPoint);
            //为动画布局添加动画视图
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            // Added to the decor view so the animation can draw across the whole window, above the
            // lists.
            rootView.addView(shoppingCartAnimationView);
            int[] carLoc = new int[2];
            tv_sec_mun.getLocationInWindow(carLoc);
            Point carPoint = new Point(carLoc[0], carLoc[1]);
            //结束位置
            shoppingCartAnimationView.setEndPosition(carPoint);
            //开始动画效果
            shoppingCartAnimationView.startBeizerAnimation();
            shoppingCartAnimationView.setOnAnimationListener(new ShoppingCartAnimationView.OnAnimationListener() {
                @Override
                public void OnAnimationEnd() {
                    showBottomDate();
                }
            });
        }
    }

    /**
     * 更新底部数据
     */
    private void showBottomDate() {
        // Counts of 99 or more show as 99+: 120 items show 99+, while 42 items show 42.
        if (zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().size() >= 99) {
            tv_sec_mun.setText("99+");
        } else {
            tv_sec_mun.setText("" + zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().size());
        }
        double asum = 0;
        // Sums each item's commission string as a double, e.g. "1.5" and "2.25" give 3.75; a
        // commission that is not a number makes Double.parseDouble throw.
        for (int i = 0; i < zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().size(); i++) {
            double price = Double.parseDouble(zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().get(i).getCommissionInfo().getCommission());
            asum = asum + price;
        }
        tv_price.setText(StringUtils.getMoneyTowDot(asum));
    }

    /**
     * Replace mode restarting at page 1, then fetches the child category by its id and grade.
     */
    private void refreshDate(JdGoodsCatagory.ChildGoodsCatagoryBean childGoodsCatagoryBean) {
        isClear = true;
        page = 1;
        psize = 10;
        getGoodDate(childGoodsCatagoryBean.getCatagoryId(), childGoodsCatagoryBean.getGrade());
    }

    private void onLoadMoreDate(JdGoodsCatagory.ChildGoodsCatagoryBean childGoodsCatagoryBean) {
        isClear = false;
        // Append mode for the next page; if that request fails, onFailed steps page back so the
        // same page is requested again next time.
        page++;
        psize = 10;
        getGoodDate(childGoodsCatagoryBean.getCatagoryId(), childGoodsCatagoryBean.getGrade());
    }

    /**
     * 确定，返回所选商品
     */
    private void setOkDate() {
        if (zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans().size() == 0) {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // Result code 101 returns the whole selection under the same extra key it was received
        // with.
        setResult(101, new Intent().putExtra("JdGoodsGouWuCarBeans", zhuanKeGoodAdapter.getJdGoodsGouWuCarBeans()));
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_zhuan_ke_good_list;
    }


    /**
     * 获取商品的分组
     */

    private void loadCatagoryType() {
        zhuanKeLogic.getCatagoryType(new ResponseListener<List<JdGoodsCatagory>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int i, List<JdGoodsCatagory> extra) {
                super.onSuccess(i, extra);
                setCateryDate(extra);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

    /**
     * 分组赋值
     *
     * @param date
     */
    private void setCateryDate(List<JdGoodsCatagory> date) {
        jdGoodsCatagories = date;
        zhuanKeGoodLeftTabAdapter.setDate(date);
        // Precondition: at least one category holding at least one child, otherwise get(0) throws
        // IndexOutOfBoundsException.
        JdGoodsCatagory.ChildGoodsCatagoryBean secItem = date.get(0).getChildGoodsCatagory().get(0);
        refreshDate(secItem);
    }

    /**
     * 获取子类商品
     */
    public void getGoodDate(int cid, int grade) {
        // Only the newest request's handle is kept, so any earlier one still pending is cancelled
        // first.
        if (catagoryGoodsNet != null && !catagoryGoodsNet.isCancelled()) {
            catagoryGoodsNet.cancel();
        }
        // page and psize are read when the request is built; isClear is read only when the
        // callbacks run.
        catagoryGoodsNet = zhuanKeLogic.getCatagoryGoods(page, psize, cid, grade, new ResponseListener<List<JdGoodsBean>>() {
            @Override
            public void onSuccess(int totalSize, List<JdGoodsBean> extra) {
                super.onSuccess(totalSize, extra);
                mTotalSize = totalSize;
                // In replace mode an empty page shows the no-data image instead of the list, while
                // a non-empty page replaces the adapter's data.
                if (isClear) {
                    if (extra.size() == 0) {
                        iv_nodate.setVisibility(View.VISIBLE);
                        recycler_goods.setVisibility(View.GONE);
                    } else {
                        iv_nodate.setVisibility(View.GONE);
                        recycler_goods.setVisibility(View.VISIBLE);
                        zhuanKeGoodAdapter.setDate(extra);
                    }
                } else {
                    if (extra.size() >= 0) {
                        iv_nodate.setVisibility(View.GONE);
                        recycler_goods.setVisibility(View.VISIBLE);
                        // Append mode shows the list and adds the page's items after the existing
                        // ones, even when the page is empty.
                        zhuanKeGoodAdapter.addAllDate(extra);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // Only a failed load-more steps page back: if page 3 fails, page returns to 2 so
                // the next load-more asks for 3 again.
                if (!isClear && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // isClear picks whether the refresh header or the load-more footer is closed.
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }
}
