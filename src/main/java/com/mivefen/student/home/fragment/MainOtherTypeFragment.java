/*
 * Shows a paged vertical list for one home tag. Tag id 6 loads DaKaBean entries into
 * MainDakaListAdapter and tag id 8 loads LiveTopics into MainZhuanLanListAdapter; any other id
 * gets no adapter and sends no requests. initFragmentView sends the first request before initView
 * creates the adapter, so the response callbacks depend on initView having run by the time they
 * fire. A parent drives paging through onPullDownToRefresh and onPullUpToRefresh and is told
 * through OnDetailFragmentCallBackListener when each request ends. page, isClear and mTotalSize
 * are shared between those entry points and the callbacks.
 */
package com.mivefen.student.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.adapter.MainDakaListAdapter;
import com.mivefen.student.home.adapter.MainZhuanLanListAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.personal.params.DaKaBean;
import com.mivefen.student.personal.params.MainCommonTagBean;
import com.mivefen.student.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MainOtherTypeFragment extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;

    private HomeLogic mHomeLogic;


    /**
     * Total count from the last successful response; tag 8 uses it to decide whether another page
     * exists.
     */
    private int mTotalSize;
    /**
     * 1-based page index sent with each request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True replaces the adapter's data and reports a refresh; false appends and reports a
     * load-more.
     */
    private boolean isClear = true;
    /**
     * Read from the "position" argument and sent as the second request argument.
     */
    private int pagePosition;// 纵向滑动的页面position

    private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;
    private MainCommonTagBean mainCommonTagBean;
    private HomeTagBean homeTagBean;
    private MainDakaListAdapter mainDakaListAdapter;
    private MainZhuanLanListAdapter mainZhuanLanListAdapter;
    /**
     * Holds only the most recent tag-6 page, which is used to detect the end of the data.
     */
    private List<DaKaBean> daKaBeanList = new ArrayList<>();
    @ViewInject(R.id.view_set_height)
    private View view_set_height;
    private boolean isFirst = true;

    @Override
    public int getFragmentContentView() {
        return R.layout.frag_main_other_type;
    }

    @Override
    public void initFragmentView(View v) {
        // Arguments must be read here first, because initView chooses the adapter from
        // homeTagBean.
        onCreateInite();
        initView();
    }

    public void onCreateInite() {
        initDate();
        loadNetDate();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Gives children full-width, wrap-height default params so rows stretch across the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Hands scrolling to the enclosing scroll container, so the list itself does not scroll.
        recyclerView.setNestedScrollingEnabled(false);
        if (homeTagBean != null) {
            if (homeTagBean.getId() == 6) {
                mainDakaListAdapter = new MainDakaListAdapter(getActivity());
                recyclerView.setAdapter(mainDakaListAdapter);
            } else if (homeTagBean.getId() == 8) {
                mainZhuanLanListAdapter = new MainZhuanLanListAdapter(getActivity());
                recyclerView.setAdapter(mainZhuanLanListAdapter);
            }
        }

        recyclerView.setNestedScrollingEnabled(false);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_set_height.getLayoutParams();
        // Height is the screen height minus 185dp plus the status bar height. Example: with a 1920
        // px screen, 185dp as 555 px and a 72 px status bar, the height is 1437 px.
        layoutParams.height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 185) + DensityUtil.getStatusBarHeight(getActivity());
        view_set_height.setLayoutParams(layoutParams);
        view_set_height.requestLayout();
    }

    private void initDate() {
        mHomeLogic = new HomeLogic(getActivity());
        this.mainCommonTagBean = (MainCommonTagBean) getArguments().getSerializable("MainCommonTagBean");
        this.homeTagBean = (HomeTagBean) getArguments().getSerializable("homeTagBean");
        pagePosition = getArguments().getInt("position");
    }

    public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener) {
        this.onDetailFragmentCallBackListener = onDetailFragmentCallBackListener;
    }

    /**
     * The listener must be set through setParentListenter first, because the end-of-data branches
     * call it without a null check.
     */
    public void onPullUpToRefresh() {
        if (homeTagBean != null && homeTagBean.getId() == 6) {
            // Tag 6 treats a last page with fewer than 10 items as the end. For example, a page of
            // 7 stops paging.
            if (daKaBeanList == null || daKaBeanList.size() < 10) {
                onDetailFragmentCallBackListener.onLoadMoreCallBack();
                showToast(R.string.pull_to_refresh_no_more_data);
            } else {
                isClear = false;
                page++;

                loadNetDate();
            }
        } else if (homeTagBean != null && homeTagBean.getId() == 8) {
            // Tag 8 stops once page × psize covers the total. With a total of 25, page 2 (20)
            // loads page 3, and page 3 (30) stops.
            if (mTotalSize <= psize * page) {
                onDetailFragmentCallBackListener.onLoadMoreCallBack();
                showToast(R.string.pull_to_refresh_no_more_data);
            } else {
                isClear = false;
                page++;

                loadNetDate();
            }
        }
    }

    /**
     * Resets to page 1 in replace mode, so the response overwrites the list.
     */
    public void onPullDownToRefresh() {
        Log.e("robin", "mTotalSize : " + mTotalSize);
        isClear = true;
        page = 1;
        loadNetDate();
    }

    /**
     * 按标签加载大咖或专栏列表
     */
    private void loadNetDate() {
        if (homeTagBean != null && homeTagBean.getId() == 6) {
            loadDaKaNetDate();
        } else if (homeTagBean != null && homeTagBean.getId() == 8) {
            loadZhuanLanNetDate();
        }


    }

    private void loadDaKaNetDate() {
        mHomeLogic.getDaKaList(1, pagePosition, page, psize, new ResponseListener<List<DaKaBean>>() {
            // Set per request, so onFinished can tell whether this request succeeded.
            private boolean loaded;

            @Override
            public void onSuccess(int totalSize, List<DaKaBean> list) {
                super.onSuccess(totalSize, list);
                loaded = true;
                mTotalSize = totalSize;
                if (isClear) {
                    mainDakaListAdapter.setDate(list);
                } else {
                    mainDakaListAdapter.addAllDate(list);
                }

                // Replaced instead of appended, so the size check in onPullUpToRefresh sees only
                // the newest page.
                daKaBeanList.clear();
                daKaBeanList.addAll(list);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A failed load-more undoes the page++ from onPullUpToRefresh, so the next pull
                // asks for the same page again.
                if (!loaded && !isClear) {
                    page--;
                }
                // Ends the parent's refresh or load-more state whether the request succeeded or
                // failed.
                if (onDetailFragmentCallBackListener != null) {
                    if (isClear) {
                        onDetailFragmentCallBackListener.onRefreshCallBack();
                    } else {
                        onDetailFragmentCallBackListener.onLoadMoreCallBack();
                    }
                }
            }
        });
    }


    private void loadZhuanLanNetDate() {
        // Same flow as loadDaKaNetDate, but with no per-page copy, because tag 8 detects the end
        // through mTotalSize.
        mHomeLogic.getZhuanlanTopic(2, pagePosition, page, psize, new ResponseListener<List<LiveTopics>>() {
            private boolean loaded;

            @Override
            public void onSuccess(int totalSize, List<LiveTopics> list) {
                super.onSuccess(totalSize, list);
                loaded = true;
                mTotalSize = totalSize;
                if (isClear) {
                    mainZhuanLanListAdapter.setDate(list);
                } else {
                    mainZhuanLanListAdapter.addAllDate(list);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Rolls back the page on a failed load-more, the same way the tag-6 path does.
                if (!loaded && !isClear) {
                    page--;
                }
                if (onDetailFragmentCallBackListener != null) {
                    if (isClear) {
                        onDetailFragmentCallBackListener.onRefreshCallBack();
                    } else {
                        onDetailFragmentCallBackListener.onLoadMoreCallBack();
                    }
                }
            }
        });
    }

}
