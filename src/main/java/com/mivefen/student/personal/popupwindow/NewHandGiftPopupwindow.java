/*
 * Shows a popup that lists new-user gift items in a vertical RecyclerView fed from the list passed
 * in. The constructor inflates the layout and binds annotated views with xUtils. It then dims the
 * host Activity window to half opacity before the popup is even shown. Every dismissal, including
 * the cancel click, restores full opacity and posts a GiftEvent on the EventBus. The Context must
 * be an Activity, because setBackgroundAlpha casts it.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.personal.adapter.NewGiftsAdapter;
import com.mivefen.student.personal.model.GiftEvent;
import com.mivefen.student.personal.model.NewGiftInfo;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新人礼包
 *
 */
public class NewHandGiftPopupwindow extends PopupWindow{

    View mView;
    Context mContext;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.background_bg)
    private RelativeLayout background_bg;
    private NewGiftsAdapter mAdapter;
    private List<NewGiftInfo> giftList=new ArrayList<>();


    public NewHandGiftPopupwindow(Context mContext,List<NewGiftInfo> giftList){
        super(mContext);
        this.mContext=mContext;
        // Replaces the empty default list with the caller's list; the adapter later receives this
        // reference.
        this.giftList = giftList;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_new_hand_gift,null);
        // Fills the @ViewInject fields from mView; it must run before recyclerView is used below,
        // or that field would still be null.
        ViewUtils.inject(NewHandGiftPopupwindow.this,mView);
        setContentView(mView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Dims the Activity at construction time, so a popup created but never shown leaves the
        // screen dimmed until dismiss is called.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter=new NewGiftsAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItems(this.giftList);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void dismiss() {
        // Opacity is restored before the popup closes, so the host window returns to normal even
        // though the event is posted afterwards.
        setBackgroundAlpha(1f);
        super.dismiss();
        // Posted on every dismiss path, so subscribers are notified whether the user cancelled or
        // touched outside.
        EventBus.getDefault().post(new GiftEvent());
    }

    public void setBackgroundAlpha(float f) {
        // A ClassCastException follows here if the Context is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Bound by xUtils to a view id given as a number; it routes through dismiss, so the opacity
     * reset and GiftEvent still happen.
     */
    @OnClick(2131296920)
    public void cancleClick(View view){
        dismiss();
    }

}
