/*
 * Dialog, despite its name, that lists the working-time strings passed in and reports the tapped
 * one. The constructor inflates the same layout file as OccupationPopupwindow, binds views with
 * xUtils, and wires the adapter. A row tap sends that string to the optional listener and
 * dismisses. The cancel and sure buttons only dismiss without reporting anything. Every dismissal
 * resets the host Activity window to full opacity and posts a GiftEvent. The Context must be an
 * Activity for that reset to work.
 */
package com.mivefen.student.personal.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.adapter.WorkTimeAdapter;
import com.mivefen.student.personal.model.GiftEvent;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：选择工作年限
 *
 */
public class WorkingTimePopupwindow extends Dialog{

    View mView;
    Context mContext;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private WorkTimeAdapter mAdapter;
    private Map<Integer,Boolean> isCkicks;
    private List<String> workTimeList=new ArrayList<>();

    public interface OnWorkingTimeClickListener {
        void OnWorkingTimeClick(String workingTime);
    }

    private OnWorkingTimeClickListener mOnWorkingTimeClickListener;

    public void setmOnWorkingTimeClickListener(OnWorkingTimeClickListener mOnWorkingTimeClickListener) {
        this.mOnWorkingTimeClickListener = mOnWorkingTimeClickListener;
    }

    public WorkingTimePopupwindow(Context mContext,List<String> workTimeList){
        super(mContext);
        this.mContext=mContext;
        // The caller's list is used by reference for both the adapter and the click lookup, so
        // later changes to it shift what each position returns.
        this.workTimeList = workTimeList;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_working_time,null);

        isCkicks = new HashMap<>();
        // Must run before recyclerView is used and before the @OnClick handlers can fire, since
        // both rely on the bound views.
        ViewUtils.inject(WorkingTimePopupwindow.this,mView);
        setContentView(mView);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter=new WorkTimeAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItems(this.workTimeList);

        mAdapter.notifyDataSetChanged();

        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object o, int position) {
                // Clicks are ignored when the list is null or empty, leaving the dialog open.
                if (null != workTimeList&&workTimeList.size()>0) {
                    // The position indexes workTimeList directly; this matches the rows only while
                    // the adapter still shows this same list in this order.
                    String workTime = workTimeList.get(position);
                    if(mOnWorkingTimeClickListener!=null){
                        mOnWorkingTimeClickListener.OnWorkingTimeClick(workTime);
                    }
                    WorkingTimePopupwindow.this.dismiss();
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // The constructor never dims the window, so this call only sets the Activity to full
        // opacity; it affects the host window, not the dialog's own window.
        setBackgroundAlpha(1f);
        super.dismiss();
        EventBus.getDefault().post(new GiftEvent());
    }

    public void setBackgroundAlpha(float f) {
        // Casting here throws if the dialog was built with a non-Activity Context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(R.id.cancle)
    public void cancleClick(View view){
        dismiss();
    }

    /**
     * Confirms nothing and reports no value; a choice reaches the listener only through a row tap.
     */
    @OnClick(R.id.sure)
    public void sureClick(View view){
        dismiss();
    }

}
