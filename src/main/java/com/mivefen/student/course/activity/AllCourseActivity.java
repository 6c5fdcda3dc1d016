/*
 * Shows course categories in two levels: a vertical RecyclerView of first-level tabs and a grid of
 * the selected tab's subcategories. initView wires both adapters and then requests the categories,
 * choosing the request by whether the launching intent carried a non-empty dataSource list. The
 * shared response listener fills the tabs, highlights the first one and shows its subcategories,
 * and later tab clicks repeat that through showData. categoryId holds the selected tab's id, so
 * the synthetic 全部 grid entry opens SearchCourseResultActivity for the whole tab, while other grid
 * entries open it with their own id.
 */
package com.mivefen.student.course.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.adapter.AllCourseGridAdapter;
import com.mivefen.student.course.adapter.AllCourseRecycleAdapter;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.home.model.DatasourceBean;
import com.mivefen.student.search.activity.SearchActivity;
import com.mivefen.student.search.activity.SearchCourseResultActivity;
import com.mivefen.student.widget.WxGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程分类
 */

public class AllCourseActivity extends BaseActivity implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<AllCourseCategoriesBean.CategoriesBean>, AdapterView.OnItemClickListener {

    CourseLogic mCourseLogic;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    // tab
    @ViewInject(R.id.rv_tab)
    private RecyclerView mRecyclerView;
    private AllCourseRecycleAdapter mAdapter;
    /**
     * Backing list for the tab adapter; it starts empty and is filled once the category request
     * succeeds.
     */
    private List<AllCourseCategoriesBean.CategoriesBean> mCourseTabs;

    // grid
    @ViewInject(R.id.gv_course)
    private WxGridView mGridView;
    /**
     * Grid content for the selected tab, rebuilt by showData each time with a trailing 全部 entry.
     */
    private List<AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean> mGridCourses;
    private AllCourseGridAdapter mGridAdapter;

    //首页传递过来的数据
    private ArrayList<DatasourceBean> dataSource;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_course;
    }

    @Override
    public void initView() {
        tvTitle.setText("全部课程");
        mCourseLogic = new CourseLogic(this);
        mCourseTabs = new ArrayList<>();
        mAdapter = new AllCourseRecycleAdapter();

        //dataSource 首页传过来的数据源
        dataSource = (ArrayList<DatasourceBean>) getIntent().getSerializableExtra("dataSource");

        mAdapter.setItems(mCourseTabs);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mGridCourses = new ArrayList<>();
        mGridAdapter = new AllCourseGridAdapter(this, mGridCourses);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mGridAdapter);
        // A non-null, non-empty dataSource selects getCourseCategories with argument 3; otherwise,
        // including when the extra is absent, all categories are requested. Both paths report to
        // onResponseListener.
        if (dataSource != null && dataSource.size() > 0) {
            mCourseLogic.getCourseCategories(3, onResponseListener);
        } else {
            mCourseLogic.getAllCourseCategories(onResponseListener);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.iv_search)
    public void onSearchClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_type", 1);
        startActivity(intent);
    }

    /**
     * Id of the currently selected first-level category; it stays 0 until a response with at least
     * one category arrives.
     */
    private int categoryId = 0;

    private ResponseListener<AllCourseCategoriesBean> onResponseListener = new ResponseListener<AllCourseCategoriesBean>() {
        @Override
        public void onSuccess(int code, AllCourseCategoriesBean bean) {
            if (bean != null) {
                mCourseTabs.addAll(bean.getCategories());
                // The first tab is highlighted and, when categories exist, its id and
                // subcategories are applied, so a successful load starts with the first tab
                // selected.
                mAdapter.setClickPosition(0);
                mAdapter.notifyDataSetChanged();

                if (bean.getCategories() != null && bean.getCategories().size() > 0) {
                    categoryId = bean.getCategories().get(0).getCategoryId();
                    showData(bean.getCategories().get(0));
                }
            }
        }

        @Override
        public void onFailed(String failMsg) {
            // A failure only shows the message; tabs and grid keep their current contents.
            AllCourseActivity.this.showToast(failMsg);
        }
    };

    /**
     * recyclerview  点击事件
     */
    @Override
    public void onRecyclerViewItemClick(View view, AllCourseCategoriesBean.CategoriesBean bean, int position) {
        // Highlight, categoryId and grid are updated together so that a later 全部 click uses this
        // tab's id.
        mAdapter.setClickPosition(position);
        categoryId = bean.getCategoryId();
        mAdapter.notifyDataSetChanged();
        showData(bean);
    }

    /**
     * 二级课程分类
     */
    private void showData(AllCourseCategoriesBean.CategoriesBean bean) {

        // Clearing first stops the previous tab's subcategories from piling up; a null bean leaves
        // only the 全部 entry in the grid.
        if (mGridCourses.size() > 0) {
            mGridCourses.clear();
        }
        if (bean != null) {
            mGridCourses.addAll(bean.getSubCategories());
        }
        // The appended 全部 entry has only a name set; onItemClick recognises it by that name, not
        // by id.
        AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean allSubBean = new AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean();
        allSubBean.setCategoryName("全部");
        mGridCourses.add(allSubBean);
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * gridview  item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean bean = (AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean) parent.getItemAtPosition(position);
        if (bean != null) {
            // Any entry named 全部 sends categoryId, the selected tab's id; e.g. with tab id 5
            // selected, tapping 全部 opens the results screen with categoryId 5.
            if ("全部".equals(bean.getCategoryName())) {
                Intent intent = new Intent(this, SearchCourseResultActivity.class);
                intent.putExtra("categoryId", categoryId);
                startActivity(intent);
            } else {
                // Other entries pass their own subcategory id under the same categoryId key.
                Intent intent = new Intent(this, SearchCourseResultActivity.class);
                intent.putExtra("categoryId", bean.getCategoryId());
                startActivity(intent);
            }
        }
    }
}
