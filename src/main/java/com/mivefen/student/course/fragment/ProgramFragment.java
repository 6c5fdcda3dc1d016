/*
 * Builds and shows a course's chapter tree and decides which chapter plays. When a course detail
 * arrives, whether before or after the view exists, it collects the finished downloads for the
 * current account and course. It then turns the catalogue into TreeNodeCatalogue nodes, marking a
 * chapter local when a download matches, and installs a ProgramAdapter on the list. The actual
 * playback is left to a host implementing OnPlayVideoListener: the first playable row is announced
 * after each rebuild, and taps and next-video requests choose local or network playback. A row is
 * highlighted only once playback starts, and every position used here is a row position of
 * mProgramAdapter.
 */
package com.mivefen.student.course.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.course.adapter.ProgramAdapter;
import com.mivefen.student.course.database.PolyvDownloadSQLiteHelper;
import com.mivefen.student.course.model.Catalogue;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.DownloadInfo;
import com.mivefen.student.course.model.TreeNodeCatalogue;
import com.mivefen.student.course.model.VideoNode;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.tree.Node;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程目录：章节树，点击章节交给宿主 Activity（OnPlayVideoListener）播放
 */
public class ProgramFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * 宿主 Activity 实现，负责真正的播放
     */
    public interface OnPlayVideoListener {
        /**
         * 播放已下载到本地的章节
         */
        void onPlayLocalVideo(Node node, int bitrate, int position, String cid);

        /**
         * 目录加载完成，告知第一个可播放的章节
         */
        void onInitPlayVideo(Node node, int position, int videoPosition);

        /**
         * 播放网络章节，返回是否开始播放
         */
        boolean onPlayVideo(Node node, int position, boolean isLastVideo);
    }

    @ViewInject(R.id.lv_program)
    private ListView mListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private ProgramAdapter<TreeNodeCatalogue> mProgramAdapter;
    /**
     * Holds only the top-level nodes; sub-chapters sit inside each node's sub-list.
     */
    private List<TreeNodeCatalogue> mTreeNode = new ArrayList<>();
    /**
     * Finished downloads for the current account and course, rebuilt on every setCourseProgram
     * call.
     */
    private List<DownloadInfo> downloadDirs = new ArrayList<>();
    private CourseDetail mCourseDetail;
    /**
     * The course's selected state, copied into every node that is built.
     */
    private boolean isSelected;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_program;
    }

    @Override
    public void initFragmentView(View view) {
        // The detail may have arrived before the view was created.
        if (mCourseDetail != null) {
            setCourseProgram();
        }
    }

    /**
     * 设置课程详情，生成目录
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
        // mListView is null until the view is injected; in that case initFragmentView builds the
        // tree later.
        if (mCourseDetail != null && mListView != null) {
            setCourseProgram();
        }
    }

    /**
     * Returns null when the host does not implement the interface, and callers then skip playback.
     */
    private OnPlayVideoListener getListener() {
        if (getActivity() instanceof OnPlayVideoListener) {
            return (OnPlayVideoListener) getActivity();
        }
        return null;
    }

    private void setCourseProgram() {
        isSelected = mCourseDetail.getSelected() == 1;
        // Must run before the nodes are built, because createTreeNode marks local chapters from
        // downloadDirs.
        loadDownloadDirs();
        mTreeNode.clear();
        List<Catalogue> catalogues = mCourseDetail.getCatalogues();
        if (catalogues != null) {
            for (Catalogue catalogue : catalogues) {
                mTreeNode.add(createTreeNode(0, catalogue));
            }
        }
        // An empty or null catalogue shows the tip instead of the list.
        tvTip.setVisibility(mTreeNode.isEmpty() ? View.VISIBLE : View.GONE);
        try {
            // If the adapter constructor throws IllegalAccessException, the method returns without
            // announcing a first chapter.
            mProgramAdapter = new ProgramAdapter<TreeNodeCatalogue>(mListView, getActivity(), mTreeNode, 10);
            mListView.setAdapter(mProgramAdapter);
            // Set after the adapter, whose constructor installs its own expand/collapse listener.
            mListView.setOnItemClickListener(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        // After every rebuild the host is told the first playable row, with videoPosition 0.
        VideoNode first = getPlayFistPositon();
        OnPlayVideoListener listener = getListener();
        if (first != null && listener != null) {
            listener.onInitPlayVideo(first.getNode(), first.getPosition(), 0);
        }
    }

    /**
     * 本账号、本课程已下载完成的章节
     */
    private void loadDownloadDirs() {
        downloadDirs.clear();
        // A download counts only when the account, the course id and the finished flag "true" all
        // match; a missing account matches nothing.
        String account = SharedPreferencesUtil.newInstance(getActivity()).getString("account");
        LinkedList<DownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(getActivity()).getAll();
        for (DownloadInfo info : all) {
            if (account != null && account.equals(info.getAccoutId())
                    && String.valueOf(mCourseDetail.getcId()).equals(info.getcId())
                    && "true".equals(info.getIsFinished())) {
                downloadDirs.add(info);
            }
        }
    }

    /**
     * level receives 0 for top-level chapters and the parent's catalogue id for sub-chapters. The
     * catalogue is marked local in the model when any finished download has its id.
     */
    private TreeNodeCatalogue createTreeNode(int level, Catalogue catalogue) {
        for (DownloadInfo info : downloadDirs) {
            if (String.valueOf(catalogue.getId()).equals(info.getId())) {
                catalogue.setLocal(true);
            }
        }
        List<TreeNodeCatalogue> subNodes = new ArrayList<>();
        if (catalogue.getSubCatelogues() != null) {
            for (Catalogue sub : catalogue.getSubCatelogues()) {
                subNodes.add(createTreeNode(catalogue.getId(), sub));
            }
        }
        return new TreeNodeCatalogue(catalogue.getId(), level, catalogue.getName(), catalogue.getVideoUrl(),
                catalogue.getDuration(), catalogue.getTimeAt(), subNodes, isSelected, catalogue.isLocal());
    }

    private static boolean isPlayable(Node node) {
        // A URL that is empty or the literal text "null" makes the row unplayable, like a chapter
        // heading.
        return !TextUtils.isEmpty(node.getVideoUrl()) && !"null".equals(node.getVideoUrl());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mProgramAdapter == null) {
            return;
        }
        // position is the row position used by the adapter, which is what getItem expects.
        Node node = mProgramAdapter.getItem(position);
        OnPlayVideoListener listener = getListener();
        // Chapter headings have no video and are not playable.
        if (node == null || !isPlayable(node) || listener == null) {
            return;
        }
        // A local chapter is highlighted as soon as the host is asked to play it.
        if (node.isLocal()) {
            listener.onPlayLocalVideo(node, 3, position, String.valueOf(mCourseDetail.getcId()));
            setPlayStstus(node, position);
        } else if (listener.onPlayVideo(node, position, position == getPlaySize() - 1)) {
            setPlayStstus(node, position);
        }
    }

    /**
     * 高亮正在播放的章节
     */
    public void setPlayStstus(Node node, int position) {
        if (mProgramAdapter == null) {
            return;
        }
        // Exactly one row, the one at position, is marked as playing; the node argument is not
        // used for this.
        for (int i = 0; i < mProgramAdapter.getCount(); i++) {
            mProgramAdapter.getItem(i).setIsPlaying(i == position);
        }
        mProgramAdapter.notifyDataSetChanged();
    }

    /**
     * 目录条数
     */
    public int getPlaySize() {
        return mProgramAdapter == null ? 0 : mProgramAdapter.getCount();
    }

    /**
     * 节点在目录中的位置，找不到时 position 为 -1
     */
    public VideoNode getPlayPositonNote(Node node) {
        // Matches nodes by id over the rows. A null node never matches and yields position -1 with
        // local set to false.
        for (int i = 0; i < getPlaySize(); i++) {
            Node item = mProgramAdapter.getItem(i);
            if (node != null && item.getId() == node.getId()) {
                return new VideoNode(item, i, item.isLocal());
            }
        }
        return new VideoNode(node, -1, node != null && node.isLocal());
    }

    /**
     * 第一个可播放的章节
     */
    public VideoNode getPlayFistPositon() {
        return findPlayable(0);
    }

    /**
     * Scans forward from the given index and returns null when no playable row remains, including
     * when from is past the end.
     */
    private VideoNode findPlayable(int from) {
        for (int i = from; i < getPlaySize(); i++) {
            Node item = mProgramAdapter.getItem(i);
            if (isPlayable(item)) {
                return new VideoNode(item, i, item.isLocal());
            }
        }
        return null;
    }

    /**
     * 播放 node 之后的下一个章节
     */
    public void setPlayNextVideo(Node node) {
        // An unknown node gives position -1, so the search starts at 0 and plays the first
        // playable chapter. The same local and network rules as a tap then apply.
        VideoNode next = findPlayable(getPlayPositonNote(node).getPosition() + 1);
        OnPlayVideoListener listener = getListener();
        if (next == null || listener == null) {
            return;
        }
        if (next.isLocal()) {
            listener.onPlayLocalVideo(next.getNode(), 3, next.getPosition(), String.valueOf(mCourseDetail.getcId()));
            setPlayStstus(next.getNode(), next.getPosition());
        } else if (listener.onPlayVideo(next.getNode(), next.getPosition(), next.getPosition() == getPlaySize() - 1)) {
            setPlayStstus(next.getNode(), next.getPosition());
        }
    }
}
