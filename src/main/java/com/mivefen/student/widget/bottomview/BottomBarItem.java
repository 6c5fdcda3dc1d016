/*
 * Builds a vertical, centred tab from layout attributes: an icon view sized by iconWidth and
 * iconHeight (24dp each when not given) above a text view, with both icon resource ids and both
 * text colours kept for later. setStatus then picks one icon and one colour from those pairs and
 * sets the view's selected state. The constructor calls it with false, so every item starts in the
 * normal look until its owner selects it.
 */
package com.mivefen.student.widget.bottomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivefen.student.R;

/**
 * One tab of a BottomBarLayout: an icon above a label. In a layout it takes app:iconNormal,
 * app:iconSelected, app:itemText, app:itemTextSize, app:textColorNormal, app:textColorSelected,
 * app:itemMarginTop, app:iconWidth and app:iconHeight; setStatus switches between the normal and
 * the selected icon and colour.
 */
public class BottomBarItem extends LinearLayout {
    private int mIconNormalResourceId;
    private int mIconSelectedResourceId;
    /**
     * Fallback colours, replaced by textColorNormal and textColorSelected when the layout gives
     * them.
     */
    private int mTextColorNormal = Color.parseColor("#999999");
    private int mTextColorSelected = Color.parseColor("#58d68d");
    private final ImageView mImageView;
    private final TextView mTextView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        float density = context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormalResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        mIconSelectedResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // The 12sp fallback is turned into pixels here, and the size is later set in pixels, so it
        // is scaled only once: with a scaled density of 2 it becomes 24 px.
        int textSize = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemTextSize, Math.round(12 * context.getResources().getDisplayMetrics().scaledDensity));
        mTextColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, mTextColorNormal);
        mTextColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, mTextColorSelected);
        int marginTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemMarginTop, 0);
        int iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconWidth, Math.round(24 * density));
        int iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconHeight, Math.round(24 * density));
        // Every attribute is read before recycle, because the TypedArray must not be used after
        // it.
        ta.recycle();

        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(iconWidth, iconHeight));
        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(mTextView, textParams);
        // Runs last, once both child views exist, because setStatus uses them.
        setStatus(false);
    }

    /** Shows the selected icon and colour when isSelected, else the normal ones. */
    public void setStatus(boolean isSelected) {
        int icon = isSelected ? mIconSelectedResourceId : mIconNormalResourceId;
        // Zero means the attribute was not given, and the icon shown then stays as it was.
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        // On a LinearLayout this also passes the selected state to the icon and the label, so
        // state-list drawables or colours on them follow it.
        setSelected(isSelected);
    }
}
