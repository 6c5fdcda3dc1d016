/*
 * Shows a white, full-width, 290dp popup with four filter rows and a search box. On confirm it
 * turns the chosen rows into a comma-separated list of codes, which it hands to a
 * ReloadDataListener with the trimmed search text. The four click handlers keep at least one row
 * chosen, and handleSort relies on that rule to build a non-empty list. Showing it through the
 * overridden showAsDropDown or showAtLocation fades the host Activity window to alpha 0.5, and
 * every close restores 1.0. Nothing is reported until a listener is set through
 * setOnReloadOrgDataListener.
 */
package com.mivefen.student.statistics.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class OrgRankSelectPopupwindow extends PopupWindow implements TextWatcher {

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
    @ViewInject(R.id.ll_oth_org)
    private LinearLayout llOthOrg;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.iv3)
    private ImageView iv3;
    @ViewInject(R.id.iv4)
    private ImageView iv4;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;
    @ViewInject(R.id.tv3)
    private TextView tv3;
    @ViewInject(R.id.tv4)
    private TextView tv4;

    /**
     * Invariant: at least one of these four flags is true. It starts with only the first row
     * chosen, and each click handler refuses to clear the last chosen flag.
     */
    private boolean isChooseMyOrg = true;
    private boolean isChooseDerOrg = false;
    private boolean isChooseRelOrg = false;
    private boolean isChooseOthOrg = false;
    /**
     * While null, confirm does nothing at all, including closing the popup.
     */
    private ReloadDataListener mReloadDataListener;

    public OrgRankSelectPopupwindow(Context context) {
        super(context);
        mContext = context;
        // This layout carries a fourth row, whose views ll_oth_org, iv4 and tv4 are injected
        // alongside the other three.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_org_rank, null);

        // Fills the @ViewInject fields and wires the @OnClick handlers; the setup that follows
        // needs them non-null.
        ViewUtils.inject(this, mView);

        setContentView(mView);
        setHeight(DensityUtil.dip2px(290));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The host window is dimmed when the popup is shown, not at construction.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Puts the first row's icon, text and row in the state matching isChooseMyOrg's initial
        // true.
        iv1.setVisibility(View.VISIBLE);
        tv1.setSelected(isChooseMyOrg);
        llMyOrg.setSelected(isChooseMyOrg);

        etSearch.addTextChangedListener(this);

        // Framework-started closes, such as an outside touch, also reach the overridden dismiss
        // through setOnShow(false), so the host alpha is restored.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setOnShow(false);
            }
        });
    }


    /**
     * Puts the host window back to alpha 1.0 before the framework closes the popup.
     */
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Applied after super has shown the popup, so a show that throws leaves the host window
        // unchanged.
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    /**
     * true re-applies the fade without showing the popup; false closes it through dismiss.
     */
    public void setOnShow(boolean showing) {
        if (showing) {
            setBackgroundAlpha(0.5f);
        } else {
            dismiss();
        }
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. The value sets the host
     * window's opacity: 0.5 is half transparent and 1.0 is opaque. FLAG_DIM_BEHIND is added on
     * every call.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(R.id.ll_my_org)
    public void myOrgClick(View view) {
        // Returns early when all other rows are off, because this row is then the only chosen one
        // and a toggle would leave none. For example, with only the first row chosen a tap does
        // nothing, but once the second row is chosen the first can be cleared. The & on booleans
        // gives the same result as && here.
        if (!isChooseDerOrg & !isChooseRelOrg & !isChooseOthOrg) {
            return;
        }

        isChooseMyOrg = !isChooseMyOrg;
        if (isChooseMyOrg) {
            llMyOrg.setSelected(true);
            iv1.setVisibility(View.VISIBLE);
            tv1.setSelected(true);
        } else {
            llMyOrg.setSelected(false);
            // Deselection uses INVISIBLE, which keeps the icon's space in the layout, unlike GONE.
            iv1.setVisibility(View.INVISIBLE);
            tv1.setSelected(false);
        }
    }

    @OnClick(R.id.ll_der_org)
    public void derOrgClick(View view) {
        // The same guard as the first row: the tap is ignored when this row is the only chosen
        // one.
        if (!isChooseRelOrg & !isChooseMyOrg & !isChooseOthOrg) {
            return;
        }

        isChooseDerOrg = !isChooseDerOrg;
        if (isChooseDerOrg) {
            llDerOrg.setSelected(true);
            iv2.setVisibility(View.VISIBLE);
            tv2.setSelected(true);
        } else {
            llDerOrg.setSelected(false);
            iv2.setVisibility(View.INVISIBLE);
            tv2.setSelected(false);
        }
    }

    @OnClick(R.id.ll_rel_org)
    public void relOrgClick(View view) {
        // Ignored when the first, second and fourth rows are all off, which keeps the invariant.
        if (!isChooseDerOrg & !isChooseMyOrg & !isChooseOthOrg) {
            return;
        }

        isChooseRelOrg = !isChooseRelOrg;
        if (isChooseRelOrg) {
            llRelOrg.setSelected(true);
            iv3.setVisibility(View.VISIBLE);
            tv3.setSelected(true);

        } else {
            llRelOrg.setSelected(false);
            iv3.setVisibility(View.INVISIBLE);
            tv3.setSelected(false);
        }
    }

    /**
     * Toggles the fourth row, with the same guard so the last chosen row cannot be cleared.
     */
    @OnClick(R.id.ll_oth_org)
    public void OthOrgOrgClick(View view) {
        if (!isChooseDerOrg & !isChooseMyOrg & !isChooseRelOrg) {
            return;
        }

        isChooseOthOrg = !isChooseOthOrg;
        if (isChooseOthOrg) {
            llOthOrg.setSelected(true);
            iv4.setVisibility(View.VISIBLE);
            tv4.setSelected(true);
        } else {
            llOthOrg.setSelected(false);
            iv4.setVisibility(View.INVISIBLE);
            tv4.setSelected(false);
        }
    }

    @OnClick(R.id.tv_sure)
    public void sureClick(View view) {
        String searchStr = etSearch.getText().toString().trim();

        if (mReloadDataListener != null) {
            // The flags pass through handleSort in row order, so the listener receives codes
            // rather than booleans.
            mReloadDataListener.reloadData(handleSort(isChooseMyOrg, isChooseDerOrg, isChooseRelOrg, isChooseOthOrg), searchStr);
            dismiss();
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View view) {
        // Setting empty text runs onTextChanged with count 0, which hides the clear icon.
        etSearch.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, so typing shows the icon and an
        // edit that only deletes hides it, e.g. abc becoming ab.
        if (count > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Maps the rows, in order, to the codes 0 to 3. Each chosen code is appended with a leading
     * comma, and the first character is then dropped. For example, the first and third rows give
     * ",0,2", which becomes "0,2"; only the fourth row gives "3". With no row chosen the string
     * would be empty and substring(1) would throw StringIndexOutOfBoundsException, which the
     * click-handler invariant prevents.
     */
    private String handleSort(boolean isMyOrg, boolean isDerOrg, boolean isRelOrg, boolean isOthOrg) {
        String mOrgType = "";
        mOrgType = mOrgType + (isMyOrg ? ",0" : "");
        mOrgType = mOrgType + (isDerOrg ? ",1" : "");
        mOrgType = mOrgType + (isRelOrg ? ",2" : "");
        mOrgType = mOrgType + (isOthOrg ? ",3" : "");
        mOrgType = mOrgType.substring(1, mOrgType.length());

        // Logs the finished list at error level on every confirm.
        Log.e("jordan", "mOrgType : " + mOrgType);
        return mOrgType;
    }

    /**
     * mOrgType is the comma-separated code list from handleSort; it is never empty while the
     * invariant holds.
     */
    public interface ReloadDataListener {
        void reloadData(String mOrgType, String searchStr);
    }

    public void setOnReloadOrgDataListener(ReloadDataListener listener) {
        mReloadDataListener = listener;
    }
}
