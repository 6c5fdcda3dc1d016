/*
 * Confirmation screen shown after a phone binding: it displays the signed-in user's portrait and,
 * on confirm, posts a CorrelationSuccessEvent on the default EventBus before closing. Views are
 * bound with ButterKnife in initView and unbound in onDestroy.
 */
package com.mivefen.student.personal.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.personal.model.CorrelationSuccessEvent;
import com.mivefen.student.utils.FrescoImagetUtil;

import io.rong.eventbus.EventBus;

public class CorrelationSuccessActivity extends BaseActivity
{
    @Bind(R.id.sdv_user_portrait)
    SimpleDraweeView mSdvUserPortrait;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    @Override public int getContentViewLayoutResId()
    {
        return R.layout.activity_correlationsuccess;
    }

    @Override public void initView()
    {
        ButterKnife.bind(this);
        // The portrait address is read from the application's stored user info each time the
        // screen is built.
        String pic = SoftApplication.newInstance().getUserInfo().getFace();
        Log.e("matthew","face : "+pic);
        FrescoImagetUtil.imageViewLoaderSearch(mSdvUserPortrait,pic);

    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_confirm:
                // The event is posted before finish, so subscribers hear of the binding as this
                // screen closes.
                EventBus.getDefault().post(new CorrelationSuccessEvent());
                finish();
                break;
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
