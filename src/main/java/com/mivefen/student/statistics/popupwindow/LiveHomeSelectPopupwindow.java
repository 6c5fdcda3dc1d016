/*
 * Shows a white, full-width, 290dp popup with three filter rows and a search box. On confirm it
 * reports three row flags and the trimmed search text to a ReloadDataListener. The first row
 * starts selected and its click handler is empty, so its flag is always true. The other two rows
 * toggle freely, and either may be off. Showing it through the overridden showAsDropDown or
 * showAtLocation fades the host Activity window to alpha 0.5, every close restores 1.0, and
 * confirm does nothing until a listener is set.
 */
package com.mivefen.student.statistics.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;

import org.xutils.common.util.DensityUtil;

public class LiveHomeSelectPopupwindow extends PopupWindow implements TextWatcher {

    Context mContext;
    View mView;

    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.ll_my_org)
    private LinearLayout llMyOrg;
    @ViewInject(R.id.ll_der_org)
    private LinearLayout llDerOrg;
    @ViewInject(R.id.ll_rel_org)
    private LinearLayout llRelOrg;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.iv3)
    private ImageView iv3;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;
    @ViewInject(R.id.tv3)
    private TextView tv3;

    /**
     * Assigned only here, so it stays true and is reported as true on every confirm.
     */
    private boolean isChooseMyOrg = true;
    /**
     * The second and third rows start off and have no guard, so confirm can report both as false.
     */
    private boolean isChooseDerOrg = false;
    private boolean isChooseRelOrg = false;
    /**
     * While this is null, tapping confirm neither reports nor closes the popup.
     */
    private ReloadDataListener mReloadDataListener;

    public LiveHomeSelectPopupwindow(Context context) {

        super(context);

        mContext = context;
        // No parent is passed, so the popup's size comes from the setHeight and setWidth calls
        // below rather than the XML root.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_course, null);

        // Populates the @ViewInject fields and binds the @OnClick handlers; everything after this
        // line depends on those fields being non-null.
        ViewUtils.inject(this, mView);

        setContentView(mView);
        setHeight(DensityUtil.dip2px(290));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The host window is dimmed when the popup is shown, not at construction.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Draws the first row as selected, matching isChooseMyOrg's initial true; unlike some
        // similar popups, the row stays enabled.
        llMyOrg.setSelected(true);
        iv1.setVisibility(View.VISIBLE);
        tv1.setSelected(true);

        etSearch.addTextChangedListener(this);

        // A close the framework starts, such as an outside touch, still reaches the overridden
        // dismiss through setOnShow(false), so the host alpha is restored.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setOnShow(false);
            }
        });
    }


    /**
     * Resets the host window to alpha 1.0, then lets the framework close the popup.
     */
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The host window fades only once super has shown the popup; if that call throws, the
        // alpha is left alone.
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    /**
     * true re-applies the 0.5 fade without showing anything; false closes the popup via dismiss.
     */
    public void setOnShow(boolean showing) {
        if (showing) {
            setBackgroundAlpha(0.5f);
        } else {
            dismiss();
        }
    }

    /**
     * Requires mContext to be an Activity, or the cast throws ClassCastException. The alpha sets
     * the host window's opacity, for example 0.5 for half transparent; FLAG_DIM_BEHIND is added
     * each time and never removed here.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * The body is empty, so a tap on the first row changes neither its flag nor its views.
     */
    @OnClick(R.id.ll_my_org)
    public void myOrgClick(View view) {

    }

    @OnClick(R.id.ll_der_org)
    public void derOrgClick(View view) {
        // Flips the flag, then sets the row's selected state, icon and text to match; when off,
        // the icon is removed with GONE.
        isChooseDerOrg = !isChooseDerOrg;
        if (isChooseDerOrg) {
            llDerOrg.setSelected(true);
            iv2.setVisibility(View.VISIBLE);
            tv2.setSelected(true);
        } else {
            llDerOrg.setSelected(false);
            iv2.setVisibility(View.GONE);
            tv2.setSelected(false);
        }
    }

    @OnClick(R.id.ll_rel_org)
    public void relOrgClick(View view) {
        isChooseRelOrg = !isChooseRelOrg;
        if (isChooseRelOrg) {
            llRelOrg.setSelected(true);
            iv3.setVisibility(View.VISIBLE);
            tv3.setSelected(true);
        } else {
            llRelOrg.setSelected(false);
            iv3.setVisibility(View.GONE);
            tv3.setSelected(false);
        }
    }

    @OnClick(R.id.tv_sure)
    public void sureClick(View view) {
        // Leading and trailing spaces are dropped, so a blank search arrives as an empty string.
        String searchStr = etSearch.getText().toString().trim();
        if (mReloadDataListener != null) {
            // Arguments follow row order; the popup closes only after a registered listener has
            // handled them.
            mReloadDataListener.reloadData(isChooseMyOrg, isChooseDerOrg, isChooseRelOrg, searchStr);
            dismiss();
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View view) {
        // This triggers onTextChanged with count 0, which hides the clear icon.
        etSearch.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this edit, so typing shows the icon and a
        // pure deletion hides it even if text remains, e.g. abc becoming ab.
        if (count > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface ReloadDataListener {
        void reloadData(boolean isMyOrg, boolean isDirOrg, boolean isRelOrg, String searchStr);
    }

    public void setOnReloadOrgDataListener(ReloadDataListener listener) {
        mReloadDataListener = listener;
    }
}
