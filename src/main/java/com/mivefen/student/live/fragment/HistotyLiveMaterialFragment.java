/*
 * Shows course materials as a three-column grid of thumbnails for the class whose id is read from
 * the hosting HistoryLiveActivity. loadData fetches the file list through WikeLogic and replaces
 * the grid contents. Tapping an item passes its document url to the activity through
 * ForScreenListener when the activity implements it.
 */
package com.mivefen.student.live.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.activity.HistoryLiveActivity;
import com.mivefen.student.live.adapter.HistoryLiveMaterialAdapter;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.LiveFilesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放的“课件”标签：课件缩略图网格，点击后交给页面在文档区显示（投屏）。
 */
public class HistotyLiveMaterialFragment extends BaseFragment
        implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<LiveFilesBean> {

    /**
     * 把选中课件的地址显示到文档区
     */
    public interface ForScreenListener {
        /**
         * Implemented by the host activity and called with the tapped item's document url.
         */
        void forScreen(String url);
    }

    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    private HistoryLiveMaterialAdapter mAdapter;
    private List<LiveFilesBean> mLiveFilesBeans = new ArrayList<>();
    private WikeLogic mWikeLogic;
    private String cId;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_history_live_material;
    }

    @Override
    public void initFragmentView(View view) {
        if (getActivity() instanceof HistoryLiveActivity) {
            // cId stays null when the fragment is hosted by any other activity.
            cId = ((HistoryLiveActivity) getActivity()).cId;
        }
        mWikeLogic = new WikeLogic(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new HistoryLiveMaterialAdapter();
        mAdapter.setItems(mLiveFilesBeans);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Requests a single batch with fixed arguments; the reported total is not used and no
        // further page is requested.
        mWikeLogic.getLiveFiles(cId, 1, 0, 10, new ResponseListener<List<LiveFilesBean>>() {
            @Override
            public void onSuccess(int totalSize, List<LiveFilesBean> list) {
                // Clearing before adding makes each loadData call replace the list rather than
                // append to it.
                mLiveFilesBeans.clear();
                if (list != null) {
                    mLiveFilesBeans.addAll(list);
                }
                // The empty tip shows when the request returns no files.
                tvTip.setVisibility(mLiveFilesBeans.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onRecyclerViewItemClick(View view, LiveFilesBean liveFilesBean, int position) {
        // Hosts that do not implement ForScreenListener ignore the tap.
        if (getActivity() instanceof ForScreenListener) {
            ((ForScreenListener) getActivity()).forScreen(liveFilesBean.getDocUrl());
        }
    }
}
