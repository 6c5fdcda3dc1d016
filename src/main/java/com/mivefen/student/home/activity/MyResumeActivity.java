/*
 * Lists the user's resumes and lets the user create, edit, delete or mark one as default. initDate
 * builds HomeLogic and the adapter, and loadNetDate fetches all resumes into the adapter.
 * initListener turns off pull gestures and wires adapter callbacks to the edit screen, the default
 * request and a delete confirmation. Result code 10 is the shared signal: an editor returning 10
 * triggers a reload, and both a reload and a delete set 10 on this activity so that its own caller
 * can refresh.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.JianLiListAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.JianLiBean;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import java.util.List;

public class MyResumeActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    public HomeLogic mHomeLogic;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    /**
     * Holds the list from the last successful load.
     */
    private List<JianLiBean> jianLiBeans;
    private JianLiListAdapter jianLiListAdapter;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;

    @Override
    public void initView() {
        initDate();
        // initDate must run first, because loadNetDate needs mHomeLogic and initListener needs the
        // adapter.
        loadNetDate();
        initListener();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_resume;
    }

    private void initDate() {
        tv_title.setText("我的简历");
        mHomeLogic = new HomeLogic(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jianLiListAdapter = new JianLiListAdapter(this);
        recyclerView.setAdapter(jianLiListAdapter);


    }

    @OnClick({R.id.iv_back, R.id.btn_create_jianli})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create_jianli:
                // 创建简历
                startActivityForResult(new Intent(this, CreateMyResumeActivity.class), 100);
                break;
        }
    }

    private void initListener() {
        // Refresh and load-more are both disabled and the listener bodies are empty, so the list
        // is always loaded whole.
        if (pullRefresh != null) {
            pullRefresh.setEnableRefresh(false);
            pullRefresh.setEnableLoadMore(false);
            pullRefresh.setRefreshHeader(new ClassicsHeader(this));
            pullRefresh.setRefreshFooter(new ClassicsFooter(this));
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                }
            });
        }

        jianLiListAdapter.setOnItemClickListener(new JianLiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JianLiBean jianLiBean) {
                // Passes the item as an extra so the editor opens on that resume.
                startActivityForResult(new Intent(MyResumeActivity.this, CreateMyResumeActivity.class).putExtra("JianLiBean", jianLiBean), 10);
            }

            @Override
            public void onDefultClick(JianLiBean jianLiBean) {
                setOnDefault(jianLiBean);
            }

            @Override
            public void OnItemLongClick(final JianLiBean jianLiBean) {
                // The resume is deleted only after confirmation. The negative button has no
                // listener and just closes the box.
                new MessageBox.Builder(MyResumeActivity.this).setMessage("确定删除这个简历吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                            @Override
                            public void onClick(MessageBoxInterface messageBox) {
                                deletResume(jianLiBean);
                            }
                        }).create().show();
            }
        });

    }

    private void deletResume(final JianLiBean jianLiBean) {

        mHomeLogic.delResume(jianLiBean.getId(), new ResponseListener<Object>() {
            @Override
            public void onSuccess(int total, Object data) {
                super.onSuccess(total, data);
                // The row is removed locally only after the server reports success. On failure the
                // list is left unchanged and the error text is shown.
                jianLiListAdapter.deleteResume(jianLiBean);
                setResult(10
                );
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                showToast(error);
            }
        });
    }

    private void setOnDefault(final JianLiBean jianLiBean) {
        mHomeLogic.setDefaultResume(jianLiBean.getId(), new ResponseListener<Object>() {


            @Override
            public void onSuccess(int total, Object objects) {
                // Marks the item as default in the adapter only once the request succeeds.
                jianLiListAdapter.setDefault(jianLiBean);
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the whole list instead of patching it, then forwards 10 so the screen that
        // opened this one also sees the change.
        if (resultCode == 10) {
            loadNetDate();
            setResult(10
            );
        }
    }

    private void loadNetDate() {
        mHomeLogic.getAllResume(new ResponseListener<List<JianLiBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int total, List<JianLiBean> data) {
                // Replaces the adapter contents with the full list. showLoadingDialog in onStart
                // is paired with dismissDialog in onFinished.
                jianLiBeans = data;
                super.onSuccess(total, data);
                jianLiListAdapter.setDate(data);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }
}
