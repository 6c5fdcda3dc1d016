/*
 * Keeps an integer amount, starting at 1, shown in an EditText between decrease and increase
 * buttons. Button clicks change it by one and rewrite the text; typed text is parsed back into the
 * same field in afterTextChanged. Both paths report the new amount to the listener, and attributes
 * from the layout set button width, field width and text sizes.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivefen.student.R;

/**
 * 加减数量器控件
 */

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = AmountView.class.getSimpleName();
    private Button btnDecrease;
    private Button btnIncrease;
    private EditText etAmount;
    /**
     * Shared by the click and text paths; afterTextChanged overwrites it from whatever the field
     * shows.
     */
    private int amount = 1;
    private OnAmountChangeListener mListener;
    private int goods_storage = 1;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_view_amount, this);
        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        etAmount.setSelection(etAmount.getText().length()); // 设置光标至文本末尾

        //从attrs中取出自定义属性AmountView，当View在布局中使用时，调用该构造器
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        //获取各属性值
        final int btnWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fallback widths and sizes are in pixels, but the amount's fallback text size is 12sp. A
        // text size of 0 means the layout default is kept.
        final int tvWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        final int tvTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_tvTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        final int btnSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        // Recycling returns the array to the framework, so every value is read before this.
        typedArray.recycle();
        //修改默认的EditText和Button的宽高
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btnSize != 0){
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
        }
        LayoutParams tvParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        if (tvTextSize != 0)
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDecrease) {
            // Decrease stops at 1, and increase has no upper bound here.
            if (amount > 1) {
                amount--;
                // setText also runs afterTextChanged, which reports the amount, so a click that
                // changes the text reaches the listener twice; a decrease at 1 changes nothing and
                // reports once.
                etAmount.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease) {
            amount++;
            etAmount.setText(amount + "");
        }
        etAmount.clearFocus();
        if (mListener != null)
            mListener.onAmountChange(this, amount);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An emptied field keeps the previous amount and reports nothing.
        if (editable.toString().isEmpty())
            return;
        // Text that is not an int, or is out of int range, makes Integer.valueOf throw
        // NumberFormatException.
        amount = Integer.valueOf(editable.toString());
        // Typing 0 sets amount to 0, then setText("1") re-enters this method, which sets the field
        // to 1 and reports 1; back here amount is already 1, so 1 is reported again.
        if (amount < 1)
            etAmount.setText("1");
        etAmount.setSelection(etAmount.getText().length()); // 设置光标至文本末尾
        if (mListener != null)
            mListener.onAmountChange(this, amount);
    }

    /**
     * 商品数量变化监听
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
