/*
 * Shows a popup where the user picks a gift from a horizontally scrolling two-row grid and sets a
 * count. After the total cost is checked against the user's credit balance, the choice is handed
 * to an `OnSendPresentClickListener`. The constructor asks `WikeLogic` for the gift list, reads
 * the balance from the local user database, and registers on `EventBus`. Through that registration
 * an `UpdateUserInfoEvent` re-reads the balance, and `dismiss` unregisters it. The current gift
 * lives in two places: the beans' select flags, which the grid draws, and the fields
 * `mNewPresentBean`, `presentId`, `presentUrl` and `presentPrice`, which the send handlers read.
 * Both are updated together on load and on item click.
 */
package com.mivefen.student.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.adapter.PresentAdapter2;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.live.model.UpdateUserInfoEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.activity.PayAmountActivity;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.widget.ToastCompat;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PresentPopupwindow extends PopupWindow implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<NewPresentBean> {

    Context mContext;
    WikeLogic mWikeLogic;
    View mView;

    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;

    PresentAdapter2 mAdapter;
    List<NewPresentBean> mPresentBeanList;
    /**
     * Stays null until the gift list loads, which keeps the send handlers from calling the
     * listener.
     */
    String presentId;
    String presentUrl;
    int presentNumber;
    /**
     * Unit price of the selected gift; the send handlers multiply it by the entered count to get
     * the total cost.
     */
    int presentPrice;

    UserInfo mUserInfo;
    InputMethodManager imm; //接收软键盘输入管理对象
    private long mShowtime;
    /**
     * Credits from the stored user info, clamped to at least 0.
     */
    int accountBalance;
    private NewPresentBean mNewPresentBean;



    @ViewInject(R.id.edt_amount)
    EditText edtAmount;
    @ViewInject(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @ViewInject(R.id.tv_subtract)
    TextView tvSubtract;
    @ViewInject(R.id.tv_plus)
    TextView tvPlus;

    /**
     * Receives the chosen bean, its id, the count, its small icon URL, the total price (unit price
     * times count) and this popup, so the receiver can dismiss it.
     */
    public interface OnSendPresentClickListener {
        void OnSendPresentnClick(NewPresentBean newPresentBean,String id, int number, String url, int price, PresentPopupwindow popupWindow);
    }

    private PresentPopupwindow.OnSendPresentClickListener mSendPresentClickListener;


    public PresentPopupwindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_present, null);
        ViewUtils.inject(this, mView);
        this.setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));

        // With horizontal orientation, a span count of 2 gives two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mPresentBeanList = new ArrayList<>();
        mAdapter = new PresentAdapter2();
        // The adapter is given `mPresentBeanList` itself, which `onSuccess` later fills before
        // calling `notifyDataSetChanged`.
        mAdapter.setItems(mPresentBeanList);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        accountBalance = mUserInfo.getCredits();
        // A negative stored value such as -5 shows as 0, so any gift with a positive total fails
        // the balance check.
        accountBalance = accountBalance<0 ? 0 : accountBalance;
        tvAccountBalance.setText(String.format(mContext.getString(R.string.live_account_balance), accountBalance));

        mWikeLogic.getPresent(mListResponseListener);
        // The check avoids registering twice on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @OnClick(2131296872)
    public void dismissClick(View view) {
        dismiss();
    }

    private ResponseListener<List<NewPresentBean>> mListResponseListener = new ResponseListener<List<NewPresentBean>>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int totalSize, List<NewPresentBean> list) {

            // A null or empty response selects nothing, so `presentId` stays null and sends stay
            // disabled.
            if (list != null && !list.isEmpty()) {
                mPresentBeanList.addAll(list);
                // Clears every flag, then marks the first gift, so exactly one item is selected
                // after loading.
                for (int i = 0; i < mPresentBeanList.size(); i++) {
                    mPresentBeanList.get(i).setSelect(false);
                }
                mPresentBeanList.get(0).setSelect(true);
                mNewPresentBean = mPresentBeanList.get(0);
                presentId = String.valueOf(mPresentBeanList.get(0).getiD());
                presentUrl = mPresentBeanList.get(0).getSmallIcon();
                presentPrice = mPresentBeanList.get(0).getPrice();
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            ToastCompat.show(mContext, msg, 1500);
        }

        @Override
        public void onFinished() {
        }
    };


    @Override
    public void onRecyclerViewItemClick(View view, NewPresentBean data, int position) {
        // Stores the tapped gift's data first, so a send right after the tap uses it.
        mNewPresentBean = data;
        presentId = String.valueOf(data.getiD());
        presentUrl = String.valueOf(data.getSmallIcon());
        presentPrice = data.getPrice();
        Log.e("matthew","Interval : " + data.getIntervals());

        // Turns off the marker of the old selection. findViewHolderForLayoutPosition returns null
        // if that row is off screen, and then only the flag below is cleared.
        RecyclerView.ViewHolder lastViewHolder = mRecyclerView.findViewHolderForLayoutPosition(getSelectPositon());
        if (lastViewHolder != null) {
            ImageView lastSelect = (ImageView)lastViewHolder.itemView.findViewById(R.id.present_select);
            lastSelect.setVisibility(View.INVISIBLE);
        }
        // `getSelectPositon` returns 0 when no flag is set, so in that case row 0's flag is
        // cleared.
        mPresentBeanList.get(getSelectPositon()).setSelect(false);

        // Finds the holder of the tapped row, which is on screen because it was just clicked, and
        // shows its marker.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        ImageView select = (ImageView)holder.itemView.findViewById(R.id.present_select);
        select.setVisibility(View.VISIBLE);

        mPresentBeanList.get(position).setSelect(true);

    }

    /**
     * Returns the index of the first bean whose select flag is set, or 0 if none is set or the
     * list is empty.
     */
    public int getSelectPositon() {
        int position = 0;
        for(int i = 0; i < mPresentBeanList.size(); i++) {
            if(mPresentBeanList.get(i).isSelect()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 赠送礼物
     *
     * @param view
     */
    @OnClick(2131296425)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void confirmSendPresent(View view) {

        // Empty or non-numeric text in the field sends nothing.
        int amout;
        try {
            amout = Integer.parseInt(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // Stops when the total cost exceeds the balance. For example, price 5 and count 3 give 15,
        // which is more than a balance of 10, so a toast is shown (only if the activity still
        // exists) and nothing is sent.
        if(presentPrice * amout > accountBalance) {
            Activity activity = (Activity)mContext;
            if(activity != null && !activity.isDestroyed()) {
                ToastCompat.show(activity, "学币不足", 1500);
            }
            return;
        }

        // The listener is expected to be set through `setOnSendPresentClickListener` before either
        // send button is pressed with a gift loaded.
        if (!TextUtils.isEmpty(presentId)) {
            mSendPresentClickListener.OnSendPresentnClick(mNewPresentBean,presentId, Integer.parseInt(edtAmount.getText().toString()), presentUrl, (presentPrice*amout), this);
        }


    }

    @OnClick(2131298547)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void tvSendPresent(View view) {

        int amout;
        try {
            amout = Integer.parseInt(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        if(presentPrice * amout> accountBalance) {
            Activity activity = (Activity)mContext;
            if(activity != null && !activity.isDestroyed()) {
                ToastCompat.show(activity, "学币不足", 1500);
            }
            return;
        }

        if (!TextUtils.isEmpty(presentId)) {
            mSendPresentClickListener.OnSendPresentnClick(mNewPresentBean,presentId, Integer.parseInt(edtAmount.getText().toString()), presentUrl, (presentPrice*amout), this);
        }


    }


    public void setOnSendPresentClickListener(PresentPopupwindow.OnSendPresentClickListener onSendPresentClickListener) {
        mSendPresentClickListener = onSendPresentClickListener;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0


        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    @OnClick(2131298636)
    public void topUpClick(View view) {
        // Opens the purchase screen for credits; `FLAG_ACTIVITY_NEW_TASK` lets `startActivity`
        // work when the context is not an Activity.
        Intent intent = new Intent(mContext, PayAmountActivity.class);
        intent.putExtra("title", mContext.getString(R.string.buy_credits));
        intent.putExtra("productType", ProductType.STUDENT_BUY_CREDITS.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Puts the same spacing on all four sides of every item.
     */
    static class MySpacesItemDecoration extends RecyclerViewAdapter.SpacesItemDecoration {

        private int space;

        public MySpacesItemDecoration(int space) {
            super(space);
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    @OnClick(2131296422)
    public void cancelCllic(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_subtract)
    public void subtractClick(View view) {
        int amount;
        try {
            amount = Integer.parseInt(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Keeps the count at 1 or more; a count of 1 stays 1.
        if(amount > 1) {
            amount--;
            edtAmount.setText(String.valueOf(amount));
        }
    }

    @OnClick(R.id.tv_plus)
    public void plusClick(View view) {
        int amount;
        try {
            amount = Integer.parseInt(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Keeps the count at 999 or less; 998 becomes 999, and 999 stays.
        if(amount < 999) {
            amount++;
            edtAmount.setText(String.valueOf(amount));
        }
    }

    /**
     * EventBus calls this on the main thread for each posted `UpdateUserInfoEvent` while the popup
     * is registered, so the balance label reflects the re-read credits, clamped at 0 again.
     */
    public void onEventMainThread(UpdateUserInfoEvent event) {
        if (event != null) {
            mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            accountBalance = mUserInfo.getCredits();
            accountBalance = accountBalance<0 ? 0 : accountBalance;
            tvAccountBalance.setText(String.format(mContext.getString(R.string.live_account_balance), accountBalance));
        }
    }
}
