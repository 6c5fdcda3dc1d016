/*
 * Base for fragments that inflate their layout once and lazily load data the first time they are
 * created, visible and connected. The first onCreateView inflates the layout, injects views and
 * runs getFragmentArguments and then initFragmentView; later calls reuse rootView.
 * setUserVisibleHint and onResume both go through showData, which calls loadData at most once per
 * onCreate. A connectivity receiver is registered in onResume and removed in onPause. It feeds
 * onNetworkChanage, which also calls loadData when the connection comes back.
 */
package com.mivefen.student.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.luck.picture.lib.dialog.PictureDialog;
import com.mivefen.student.base.recevier.INetworkChanageListener;
import com.mivefen.student.base.recevier.NetworkChanageRecevier;
import com.mivefen.student.utils.ActivityManageUtils;
import com.mivefen.student.utils.NetworkStatusUtils;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseFragment extends Fragment implements INetworkChanageListener {
    /**
     * Last status passed to onNetworkChanage; -1 is treated as offline there.
     */
    protected int mNetworkStatus = -1;
    protected boolean mNetworkConnected = false;
    protected View rootView;
    protected static final String IS_LOAD_DATA = "isLoadData";
    /**
     * Set by onCreate and cleared once showData has called loadData, so the lazy load runs once
     * per creation.
     */
    private boolean isInit = true;//fragment 是否初始化
    /**
     * Only ever set true here, so a reused view keeps it set.
     */
    private boolean isCreate = false;//fragment 是否创建
    private PictureDialog loadingDailog;
    private NetworkChanageRecevier mRecevier;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is held only as the attachment guard for showToast and is
        // cleared in onDestroy.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained view is detached from its old parent because a View can have one parent only,
        // and the container would throw when adding it again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            //这里就根据我们传入的布局文件去初始化布局
            rootView = inflater.inflate(getFragmentContentView(), container, false);
            ViewUtils.inject(this,rootView);
            // Connectivity is sampled once here; after that only onNetworkChanage updates it.
            mNetworkConnected = NetworkStatusUtils.isNetworkConnected(getActivity());
            // Arguments are read before initFragmentView so subclasses can use them while building
            // the UI.
            getFragmentArguments(getArguments());
            initFragmentView(rootView);
        }
        isCreate = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 当展示给用户当前的fragment 懒加载数据
     *
     * @param isVisibleToUser 当前fragment 区域是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView, when isCreate is still false; onResume then retries
        // through showData.
        if (isVisibleToUser) {
            showData();
        }
    }

    /**
     * 判断数据是否需要加载
     */
    private void showData() {
        // For example, if the fragment becomes visible while offline nothing happens here, and the
        // load is left to onNetworkChanage.
        if (isInit && isCreate && mNetworkConnected) {
            isInit = false;
            loadData();
        }
    }


    @Override
    public void onResume() {
        // A receiver is registered only when none is held, and onPause releases it, so each resume
        // registers one receiver.
        if (mRecevier == null) {
            mRecevier = new NetworkChanageRecevier();
            mRecevier.setNetworkChanageListener(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(mRecevier, filter);
        }
        super.onResume();
        // Only the page marked visible loads on resume; hidden pages wait for setUserVisibleHint.
        if (getUserVisibleHint()) {

            showData();
        }
    }

    @Override
    public void onPause() {
        //取消注册 NetworkChanageRecevier
        if (mRecevier != null) {
            getActivity().unregisterReceiver(mRecevier);

        }
        // Nulled so the next onResume registers a fresh receiver.
        mRecevier = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Once mContext is null, later showToast calls do nothing.
        mContext = null;
        rootView = null;
        super.onDestroy();
    }

    protected boolean isShowProgress() {

        // False while no dialog has been created yet.
        if (loadingDailog != null) {
            return loadingDailog.isShowing();
        }
        return false;
    }

    protected void showLoadingDialog() {
        // A dialog needs a live activity window, so the call is skipped when the fragment is
        // detached or its activity is finishing.
        if(getActivity()!=null&&!getActivity().isFinishing()) {
            // The earlier dialog is closed first so that replacing the reference never leaves one
            // showing.
            dismissDialog();
            loadingDailog = new PictureDialog(getActivity());
            loadingDailog.show();
        }
    }

    protected void dismissDialog() {
        // Dismissing can throw if the window is already gone; the error is only printed.
        try {
            if (loadingDailog != null && loadingDailog.isShowing()) {

                loadingDailog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化fragment 的布局
     *
     * @return 资源文件
     */
    public abstract int getFragmentContentView();

    /**
     * 获取fragment 用户传的数据
     *
     * @param arguments
     */
    public void getFragmentArguments(Bundle arguments) {

    }

    /**
     * 初始化fragment 界面上的属性配置
     *
     * @param view 填充的布局
     */
    public abstract void initFragmentView(View view);

    /**
     * 加载数据
     */
    public void loadData() {

    }

    /**
     * 网络改变 进行回调的方法
     */
    @Override
    public void onNetworkChanage(int networkStatus) {
        // Reloads only on an offline-to-online transition: status 1 while mNetworkConnected is
        // false calls loadData, while a repeated status 1 does not.
        if (networkStatus != -1 && !mNetworkConnected) {
            // Here networkStatus is never -1, so this always sets true; going offline clears the
            // flag below.
            mNetworkConnected = (networkStatus == -1) ? false : true;
            loadData();
        }
        // Recomputed for every status, so a -1 arms the next reconnection reload.
        mNetworkConnected = networkStatus != -1;
        mNetworkStatus = networkStatus;
    }


    public void showToast(String msg) {
        if (mContext != null) {
            // The toast is attached to the top activity from ActivityManageUtils rather than to
            // this fragment's activity.
            Toast.makeText(ActivityManageUtils.getTopActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int id) {
        // getString resolves the resource through the attached activity, so this needs the
        // fragment attached.
        showToast(getString(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that its sharing flows started from this fragment
        // can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
