/*
 * Lets the user choose interest categories from a two-column grid and submit them. initView reads
 * the Profile extra to find the categories already chosen, and loadData fetches all categories.
 * interestCallback flags each category whose id matches an earlier choice and records it in mIds.
 * Grid clicks toggle a category's flag and keep mIds in step with it. pay joins mIds into one
 * string for chooseCourseCates, whose success posts InterestEvent and closes the screen.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.InterestEvent;
import com.mivefen.student.personal.adapter.InterestManageAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.CoursecatagoryInfo;
import com.mivefen.student.personal.model.MyInterestInfo;
import com.mivefen.student.personal.model.Profile;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣管理
 */
public class InterestManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.gv_amount)
    private GridView mGridView;

    private Profile mProfile;
    private InterestManageAdapter mAdapter;

    /**
     * mInterestInfos is the adapter's backing list of all categories. categoryList holds the
     * profile's earlier choices and stays null when no profile extra was passed.
     */
    private List<CoursecatagoryInfo> mInterestInfos;
    private List<CoursecatagoryInfo> categoryList;

    /**
     * Holds one "id," string per selected category, for example "7,".
     */
    private List<String> mIds;

    private UserInfoLogic mUserInfoLogic;

    @Override
    public void initView() {
        mInterestInfos = new ArrayList<>();
        mProfile = (Profile) getIntent().getSerializableExtra("profile");
        mInterestInfos.clear();
        mIds = new ArrayList<>();
        mIds.clear();
        if (mProfile != null) {
            categoryList = mProfile.getCategoryList();
        }
        mAdapter = new InterestManageAdapter(this, mInterestInfos);
        mGridView.setNumColumns(2);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mUserInfoLogic = new UserInfoLogic(this);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_interest_manage;
    }

    @OnClick(R.id.iv_back)
    public void backClick(View aView) {
        finish();
    }

    @Override
    public void loadData() {
        mUserInfoLogic.selectCourseCates(interestCallback);
    }

    private ResponseListener<MyInterestInfo> interestCallback = new ResponseListener<MyInterestInfo>() {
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
        public void onSuccess(int total, MyInterestInfo info) {
            // Assumes a non-null response; a null info here would throw.
            List<CoursecatagoryInfo> coursecatagoryList = info.getCoursecatagoryList();
            if (coursecatagoryList != null && coursecatagoryList.size() > 0) {
                // Categories are appended to the adapter's list. Selection flags are then set on
                // these same objects, so the grid reflects them.
                mInterestInfos.addAll(coursecatagoryList);
                if (categoryList != null && categoryList.size() > 0) {
                    for (CoursecatagoryInfo interest : mInterestInfos) {
                        for (CoursecatagoryInfo selectedCategory : categoryList) {
                            // Each category that matches an earlier choice is flagged and its id
                            // recorded, so the earlier selection counts toward submission without
                            // any click.
                            if (interest.getCategoryId() == selectedCategory.getCategoryId()) {
                                interest.setSelected(true);
                                mIds.add(interest.getCategoryId() + ",");
                            }
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @OnClick(2131296435)
    public void pay(View aView) {
        // Entries "3," and "8," join to "3,8,", keeping the trailing comma. With nothing selected,
        // no request is sent and a toast is shown instead.
        if (mIds != null && mIds.size() > 0) {
            StringBuilder idBuilder = new StringBuilder();
            for (int i = 0; i < mIds.size(); i++) {
                idBuilder.append(mIds.get(i));
            }
            mUserInfoLogic.chooseCourseCates(idBuilder.toString(), callBack);
        } else {
            showToast("请至少选择1个");
        }
    }

    private ResponseListener<Object> callBack = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int total, Object list) {
            showToast("选择成功");
            // Subscribers to InterestEvent are notified before this screen finishes.
            EventBus.getDefault().post(new InterestEvent());
            finish();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CoursecatagoryInfo item = (CoursecatagoryInfo) parent.getItemAtPosition(position);
        // Toggles the flag on the shared object in mInterestInfos, so the adapter shows the change
        // after notifyDataSetChanged.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            mIds.add(item.getCategoryId() + ",");
        } else {
            // Removes the first entry equal to this id followed by a comma.
            mIds.remove(item.getCategoryId() + ",");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
