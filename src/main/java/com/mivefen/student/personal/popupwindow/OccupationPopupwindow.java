/*
 * Popup for picking an occupation: construction binds views, dims the host Activity, and starts
 * loading the list through UserInfoLogic. When the request returns, mResponseListener either fills
 * OccupationList and refreshes the adapter, or shows a toast with the error. A tapped row is
 * looked up by position in OccupationList and handed to the optional OnOccupationClickListener,
 * then the popup dismisses itself. Dismissal restores window opacity and posts a GiftEvent. The
 * Context must be an Activity, because setBackgroundAlpha casts it.
 */
package com.mivefen.student.personal.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.adapter.OccupationAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.GiftEvent;
import com.mivefen.student.personal.model.OccupationInfo;
import com.mivefen.student.widget.Toast;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择职业
 *
 */
public class OccupationPopupwindow extends PopupWindow{

    View mView;
    private UserInfoLogic mUserInfoLogic;
    Context mContext;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private OccupationAdapter mAdapter;
    /**
     * Initialised here and again in the constructor, and only ever cleared and refilled
     * afterwards, so item clicks always index the list last loaded.
     */
    private List<OccupationInfo> OccupationList=new ArrayList<>();

    public interface OnOccupationClickListener {
        void OnOccupationClick(OccupationInfo occupationInfo);
    }

    /**
     * Optional; if no listener is set, a row tap still closes the popup but the chosen item goes
     * nowhere.
     */
    private OnOccupationClickListener mOnOccupationClickListener;

    public void setmOnOccupationClickListener(OnOccupationClickListener mOnOccupationClickListener) {
        this.mOnOccupationClickListener = mOnOccupationClickListener;
    }

    public OccupationPopupwindow(Context mContext){
        super(mContext);
        this.mContext=mContext;
        // Reassigned before the request starts, so mResponseListener fills this same instance.
        OccupationList=new ArrayList<>();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_working_time,null);
        mUserInfoLogic =new UserInfoLogic(mContext);
        ViewUtils.inject(OccupationPopupwindow.this,mView);
        setContentView(mView);
        // Full width with content height; unlike NewHandGiftPopupwindow, the size is set
        // explicitly here.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Dimming starts before show; the matching reset to 1f happens only in dismiss.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter=new OccupationAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object o, int position) {
                // Taps before the list has loaded, or after an empty result, do nothing and leave
                // the popup open.
                if (null != OccupationList&&OccupationList.size()>0) {
                    // Uses the adapter position as an index into OccupationList, which relies on
                    // the adapter showing rows in the same order as this list.
                    OccupationInfo info=OccupationList.get(position);
                    if(mOnOccupationClickListener!=null){
                        mOnOccupationClickListener.OnOccupationClick(info);
                    }
                    OccupationPopupwindow.this.dismiss();
                }
            }
        });

        // Field initialisers run before this constructor body, so mResponseListener is already
        // assigned when it is passed here.
        mUserInfoLogic.getOccupationList(mResponseListener);

    }

    private ResponseListener<List<OccupationInfo>> mResponseListener
            = new ResponseListener<List<OccupationInfo>>() {
        @Override
        public void onSuccess(int code, List<OccupationInfo> responseObj) {
            // Clearing first keeps earlier entries from piling up if the callback runs more than
            // once.
            OccupationList.clear();
            OccupationList.addAll(responseObj);
            // Hands the adapter the same list instance the click handler reads, keeping positions
            // and items in step.
            mAdapter.setItems(OccupationList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errMsg) {
            // On failure the list stays empty, so row taps are ignored and the user can only close
            // the popup.
            Toast.makeText(mContext, errMsg, 1500).show();
        }
    };

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
        // Posts the same GiftEvent type as the gift popup, so its subscribers also react when an
        // occupation is picked or the popup is closed.
        EventBus.getDefault().post(new GiftEvent());
    }

    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
