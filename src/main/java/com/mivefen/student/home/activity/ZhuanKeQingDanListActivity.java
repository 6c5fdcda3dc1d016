/*
 * Shows the user's lists in a paged, pull-to-refresh RecyclerView and lets the user pick, edit,
 * delete, share or add a list. Every load goes through getDesignList, which sends the shared page
 * and psize fields to ZhuanKeLogic. The isClear field decides whether the result replaces the
 * adapter's rows or is appended to them. Picking a row, or a child screen returning 111, ends this
 * screen with result 111 and a designId extra, while refresh, a child returning 10 and a
 * successful delete all reset to page 1 and reload.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.mivefen.student.home.adapter.ZhuanKeRecycleListAdapter;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import java.util.List;

public class ZhuanKeQingDanListActivity extends BaseActivity {
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    private ZhuanKeRecycleListAdapter zhuanKeRecycleAdapter;

    private ZhuanKeLogic zhuanKeLogic;
    /**
     * 1-based page index sent with each request; load-more advances it, and onFinished steps it
     * back when that load fails.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True for a full reload (replace rows, finish the refresh animation), false for load-more
     * (append rows, finish the load-more animation).
     */
    private boolean isClear = true;
    /**
     * Total row count reported by the server, compared against page *
     * psize to detect the last page.
     */
    private int mTotalSize;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_zhuan_ke_qing_dan_list;
    }

    @Override
    public void initView() {
        initDate();
        getDesignList();
        initListener();
    }

    private void initDate() {
        tv_title.setText("我的全部清单");
        iv_search.setImageResource(R.mipmap.icon_title_add_qingdan);
        zhuanKeLogic = new ZhuanKeLogic(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        zhuanKeRecycleAdapter = new ZhuanKeRecycleListAdapter(this);
        recycler_view.setAdapter(zhuanKeRecycleAdapter);
        pullRefresh.setEnableRefresh(true);
        // Load-more stays off until the first non-empty page arrives in getDesignList.
        pullRefresh.setEnableLoadMore(false);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search) {
            // Request code 10; onActivityResult dispatches on resultCode, not on this request
            // code.
            startActivityForResult(new Intent(this, AddGoodListingActivity.class), 10);
        }
    }

    /*
     * resultCode 10: 刷新列表; resultCode 111: 返回所选清单并关闭
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets to the first page so the reloaded rows replace the current ones.
        if (resultCode == 10) {
            isClear = true;
            page = 1;
            psize = 10;
            getDesignList();
        }
        if (resultCode == 111) {
            // designId falls back to 0 if the extra is absent and is passed on unchanged to this
            // screen's caller.
            int designId = data.getIntExtra("designId", 0);
            setResult(111, new Intent().putExtra("designId", designId));
            finish();
        }
    }

    private void initListener() {
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if (mTotalSize <= (page * psize)) {
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    isClear = false;
                    // page is advanced before the request; onFinished rolls it back if no success
                    // arrives.
                    page = page + 1;
                    psize = 10;
                    getDesignList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                isClear = true;
                page = 1;
                psize = 10;
                getDesignList();
            }
        });
        zhuanKeRecycleAdapter.setOnItemClickListener(new ZhuanKeRecycleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JdQingDanBean bean) {
                // Selecting a row returns its id to the caller and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("designId", bean.getId());
                setResult(111, intent);
                finish();
            }

            @Override
            public void onEditeClick(JdQingDanBean bean) {
                Intent intent = new Intent(ZhuanKeQingDanListActivity.this, AddGoodListingActivity.class).putExtra("jdQingDanBean", bean);
                // Started with request 111; if the edit screen replies 111, onActivityResult
                // passes its designId up and finishes as well.
                startActivityForResult(intent, 111);
            }

            @Override
            public void onDeleteClick(JdQingDanBean bean) {
                showDeleteDialog(bean);
            }

            @Override
            public void onShareClick(JdQingDanBean bean) {
                Intent intent = new Intent(ZhuanKeQingDanListActivity.this, ProgramListingActivity.class);
                intent.putExtra("designId", bean.getId());
                startActivityForResult(intent, 10);
            }
        });
    }

    public void getDesignList() {
        zhuanKeLogic.getDesignList(page, psize, new ResponseListener<List<JdQingDanBean>>() {
            // Per-request flag: each call to getDesignList creates a new listener, so a success
            // from one request never marks another as loaded.
            private boolean loaded;

            @Override
            public void onSuccess(int totalSize, List<JdQingDanBean> data) {
                super.onSuccess(totalSize, data);
                loaded = true;
                // Load-more depends on the total count.
                mTotalSize = totalSize;
                if (isClear) {
                    // A null or empty first page keeps load-more disabled, so the footer cannot
                    // trigger a request for more rows.
                    if (data == null || (data != null && data.size() == 0)) {
                        pullRefresh.setEnableLoadMore(false);
                    } else {
                        pullRefresh.setEnableLoadMore(true);
                    }
                    zhuanKeRecycleAdapter.setDate(data);
                } else {
                    zhuanKeRecycleAdapter.addDate(data);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // isClear is read when the callback runs, not when the request was sent.
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    // If load-more finished without onSuccess, undo the page increment so the next
                    // pull asks for the same page again.
                    if (!loaded) {
                        page = page - 1;
                    }
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }

    // 确认后从服务器删除清单
    private void showDeleteDialog(JdQingDanBean jdQingDanBean) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage("确定删除这个清单吗？");
        builder.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                mbi.dismiss();
            }
        });

        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                // The dialog is not dismissed here; the list reloads only after the server
                // confirms the delete.
                onDeleteDesign(jdQingDanBean.getId());
            }
        });

        builder.create().show();
    }

    public void onDeleteDesign(int designId) {
        zhuanKeLogic.deleteDesign(designId, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int tag, Object data) {
                super.onSuccess(tag, data);
                isClear = true;
                page = 1;
                psize = 10;
                getDesignList();
                // Result 111 with designId 0 is set without finishing, so the caller receives it
                // whenever this screen closes, unless a later setResult replaces it.
                Intent intent = new Intent();
                intent.putExtra("designId", 0);
                setResult(111, intent);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
