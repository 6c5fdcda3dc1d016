/*
 * Shows one page of subject icons, five per row in a non-scrolling grid, taken from a shared list
 * of DatasourceBean entries passed in the arguments. The page index ("position") selects which
 * slice of that list this page shows. updateArguments lets a reused instance take a new index,
 * list and flag before its view is rebuilt. Tapping an entry whose target is "3009" opens
 * MultiCourseActivity; any other entry opens a course list for its category.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.course.activity.MultiCourseActivity;
import com.mivefen.student.home.adapter.HomeTopSubjectAdapter;
import com.mivefen.student.home.model.DatasourceBean;

import java.util.ArrayList;

public class MultiSubjectFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HomeTopSubjectAdapter mHomeTopSubjectAdapter;
    private int mTag;
    private int flag;
    private ArrayList<DatasourceBean> mDatasourceList;
    private ArrayList<DatasourceBean> newDataList = new ArrayList<>();


    /**
     * Packs the index, list and flag into the arguments, which onCreate reads back into the
     * fields.
     */
    public static MultiSubjectFragment newInstance(
            int num, ArrayList<DatasourceBean> datasourceList,int flag) {
        MultiSubjectFragment multiSubjectFragment = new MultiSubjectFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("position", num);
        bdl.putSerializable("datasource", datasourceList);
        bdl.putInt("flag",flag);
        multiSubjectFragment.setArguments(bdl);
        return multiSubjectFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, and mDatasourceList stays null.
        if (getArguments() != null) {
            mTag = getArguments().getInt("position");
            mDatasourceList = (ArrayList<DatasourceBean>) getArguments().getSerializable("datasource");
            flag = getArguments().getInt("flag");
        }
    }


    /**
     * Writes both the fields and the argument bundle, so the new values also survive when the
     * fragment is recreated from its arguments. If there is no bundle, only the fields change.
     */
    public void updateArguments(int position, ArrayList<DatasourceBean> datasourceList,int destFlag) {
        // 设置成新的参数值,以备以后复用时,取到的是新的参数值;
        mTag = position;
        mDatasourceList = datasourceList;
        flag = destFlag;

        // 设置新参数值,以便更新前台UI显示
        Bundle bdl = getArguments();
        if (null != bdl) {
            bdl.putInt("position", position);
            bdl.putSerializable("datasource", datasourceList);
            bdl.putInt("flag", destFlag);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_home_mult_subject;
    }

    @Override
    public void initFragmentView(View view) {
        // Cleared first so that a rebuilt view doesn't append to the previous slice.
        newDataList.clear();
        //处理指定数据源
        if(mDatasourceList.size() < 5 ){
            newDataList.addAll(mDatasourceList);
        }else if(mDatasourceList.size() <= 10){
           if(mTag == 0){
              // For mTag 0 this is subList(0, 5), the first five entries.
              for(DatasourceBean datasourceBean : mDatasourceList.subList(mTag*5,(mTag+1)*5)){
                  newDataList.add(datasourceBean);
              }
           }else if(mTag == 1){
               for(int i = 0 ; i < mDatasourceList.size() ; i ++){
                   if( i >= 5){
                       newDataList.add(mDatasourceList.get(i));
                   }
               }
           }
        }



        // Five columns, with vertical scrolling turned off so the grid shows only as many rows as
        // its slice needs without scrolling itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mHomeTopSubjectAdapter = new HomeTopSubjectAdapter();
        mRecyclerView.setAdapter(mHomeTopSubjectAdapter);
        mHomeTopSubjectAdapter.setItems(newDataList);
        mHomeTopSubjectAdapter.notifyDataSetChanged();

        mHomeTopSubjectAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener<DatasourceBean>() {
            @Override
            public void onRecyclerViewItemClick(View v, DatasourceBean data, int position) {
                if (data != null) {
                    // Target "3009" opens MultiCourseActivity with no extras. Any other target
                    // opens CourseListActivity with the item's category id and its text as the
                    // title.
                    if("3009".equals(data.getTarget())){
                        //全部课程
                        Intent intent = new Intent(v.getContext(), MultiCourseActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(v.getContext(), CourseListActivity.class);
                        intent.putExtra("categoryId", data.getParam().getCategoryId());
                        intent.putExtra("title", data.getText());
                        startActivity(intent);
                    }
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
