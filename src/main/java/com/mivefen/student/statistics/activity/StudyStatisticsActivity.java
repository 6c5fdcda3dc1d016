/*
 * Shows a study-statistics screen: a grid of shortcut tiles, and a header with the organisation's
 * logo, name and credits. initView reads the "isboss" intent extra and builds the tile list for
 * that role. It then attaches the adapter and the item listener, and asks StatisticsLogic for the
 * org home data of the stored user's organisation. The reply arrives in onResponseListener, which
 * fills the header views. onItemClick dispatches on the tile index alone, so its positions must
 * match the array order in initList.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.MyScoreActivity;
import com.mivefen.student.statistics.adapter.StudyStatisticsGridviewAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgHomeBean;
import com.mivefen.student.widget.LineGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习统计
 */
public class StudyStatisticsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.gridview)
    private LineGridView mGridView;
    @ViewInject(R.id.iv_header)
    private ImageView ivHeader;
    @ViewInject(R.id.tv_org)
    private TextView tvOrg;
    @ViewInject(R.id.tv_money)
    private TextView tvMoney;
    /**
     * Each entry maps "img" to a mipmap id and "text" to the tile label; initList fills it and it
     * is handed to the grid adapter.
     */
    private List<Map<String, Object>> dataList;
    private StudyStatisticsGridviewAdapter adapter;

    /**
     * Chooses both the tile set and the click mapping, so it must hold its final value before
     * initList runs.
     */
    private boolean mIsboss; //是否是boss

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    private StatisticsLogic mStatisticsLogic;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_study_statistics;
    }


    @Override
    public void initView() {
        tvTitle.setText("学习统计");
        // Must be read before initList, which branches on this flag; read later, the three-tile
        // list would always be built.
        mIsboss = getIntent().getBooleanExtra("isboss", false);
        initList();
        adapter = new StudyStatisticsGridviewAdapter(this, dataList);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(adapter);
        mStatisticsLogic = new StatisticsLogic(this);
        // The stored org id is a string parsed to int, so it must be a decimal integer or parseInt
        // throws NumberFormatException; with no stored user no request is sent and the header
        // keeps its layout defaults.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            mStatisticsLogic.getOrgHome(Integer.parseInt(userInfo.getOrgId()), onResponseListener);
        }
    }

    /**
     * 初始化数据集合
     */
    private void initList() {
        // The boss list has nine tiles (indices 0 to 8) and the other list three (0 to 2);
        // names[i] pairs with imgs[i], so both arrays must keep the same length and order.
        if (mIsboss) {
            int[] imgs = {R.mipmap.ic_company_sort, R.mipmap.ic_org_student, R.mipmap.ic_live,
                    R.mipmap.ic_must_course, R.mipmap.ic_choose_course, R.mipmap.ic_pk, R.mipmap.ic_hot_sort,
                    R.mipmap.ic_study_report, R.mipmap.ic_my_score};
            String[] names = {"公司排行", "学习统计", "直播", "必修课", "选修课", "同行比较", "热门排行", "学习报告", "我的成绩"};

            dataList = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("img", imgs[i]);
                stringObjectMap.put("text", names[i]);
                dataList.add(stringObjectMap);
            }
        } else {
            int[] imgs = {R.mipmap.ic_company_sort, R.mipmap.ic_my_score, R.mipmap.ic_hot_sort};
            String[] names = {"公司排行", "我的成绩", "热门排行"};

            dataList = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("img", imgs[i]);
                stringObjectMap.put("text", names[i]);
                dataList.add(stringObjectMap);
            }
        }

    }

    /**
     * 返回
     */
    @OnClick(R.id.back_home)
    public void backClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Dispatch is by index only: with mIsboss true, position 6 opens HotSortActivity, while
        // without it the same activity sits at position 2, so any reordering in initList needs the
        // same change here.
        if (mIsboss) {
            if (position == 0) {//公司排行
                Intent intent = new Intent(this, CompanySortActivity.class);
                startActivity(intent);
            } else if (position == 1) {//学习统计
                Intent intent = new Intent(this, OrgStuActivity.class);
                startActivity(intent);
            } else if (position == 2) {//直播
                Intent intent = new Intent(this, LiveHomeActivity.class);
                startActivity(intent);
            } else if (position == 3) {//必修课
                Intent intent = new Intent(this, CompusoryHomeActivity.class);
                startActivity(intent);
            } else if (position == 4) {//选修课
                Intent intent = new Intent(this, OptHomeActivity.class);
                startActivity(intent);
            } else if (position == 5) {//同行比较
                Intent intent = new Intent(this, OrgRankActivity.class);
                startActivity(intent);
            } else if (position == 6) {//热门排行
                Intent intent = new Intent(this, HotSortActivity.class);
                startActivity(intent);
            } else if (position == 7) {//学习报告
                // This tile opens no screen; it only shows a short toast.
                Toast.makeText(this, "开发中", Toast.LENGTH_SHORT).show();
            } else if (position == 8) {//我的成绩
                Intent intent = new Intent(this, MyScoreActivity.class);
                startActivity(intent);
            }
        } else {
            if (position == 0) {//公司排行
                Intent intent = new Intent(this, CompanySortActivity.class);
                startActivity(intent);
            } else if (position == 1) {//我的成绩
                Intent intent = new Intent(this, MyScoreActivity.class);
                startActivity(intent);
            } else if (position == 2) {//热门排行
                Intent intent = new Intent(this, HotSortActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Callbacks for the getOrgHome request started in initView; onStart and onFinished add nothing
     * beyond the base behaviour.
     */
    private ResponseListener<OrgHomeBean> onResponseListener = new ResponseListener<OrgHomeBean>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int code, OrgHomeBean orgHomeBean) {
            // FIT_XY stretches whatever drawable ends up in the view, including the circular one
            // built below, to the view bounds.
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            // If the logo cannot be loaded, Glide shows the default user header icon instead.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_header);
            // The logo is loaded as a Bitmap and centre-cropped; overriding setResource replaces
            // the plain bitmap Glide would set with a RoundedBitmapDrawable made circular.
            Glide.with(StudyStatisticsActivity.this)
                    .asBitmap()
                    .load(orgHomeBean.getLogo())
                    .apply(RequestOptions.centerCropTransform())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHeader) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHeader.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvOrg.setText(orgHomeBean.getOrgName());
            // Credits are shown in their String.valueOf form.
            tvMoney.setText(String.valueOf(orgHomeBean.getCredits()));
        }

        @Override
        public void onFailed(String msg) {
            // On failure only the message is toasted; the header keeps whatever it showed before.
            showToast(msg);
        }
    };
}
