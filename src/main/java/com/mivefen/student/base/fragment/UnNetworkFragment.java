/*
 * Offline placeholder fragment whose reload view forwards a tap to a ReloadDataListener. The
 * listener is set through setReloadDataListener or taken from the host in onAttach when the host
 * implements the interface. The onAttach assignment replaces any listener set earlier. Views and
 * the click handler are bound by annotation when BaseFragment injects rootView.
 */
package com.mivefen.student.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;

public class UnNetworkFragment extends BaseFragment {
    @ViewInject(R.id.tv_reload)
    private TextView tvReload;
    @ViewInject(R.id.tv_image)
    private TextView tvImgage;
    public ReloadDataListener reloadDataListener;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_un_network;
    }

    public void setReloadDataListener(ReloadDataListener reloadDataListener) {
        this.reloadDataListener = reloadDataListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves any listener set earlier in place.
        if (context instanceof ReloadDataListener) {
            reloadDataListener = (ReloadDataListener) context;
        }
    }

    @Override
    public void initFragmentView(View view) {
    }

    /**
     * 网络重新刷新监听
     */
    public interface ReloadDataListener {
        void reLoadData();
    }

    @OnClick(R.id.tv_reload)
    public void reLoadData(View view) {
        // Without a listener the tap does nothing.
        if (reloadDataListener != null) {
            reloadDataListener.reLoadData();
        }
    }
}
