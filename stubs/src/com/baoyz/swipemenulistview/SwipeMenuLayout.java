// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuLayout): one list row, the
// adapter's view full width with the menu buttons laid out to its right; swiping shifts both left
// to show the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out one row with a title-only button for each menu item and moves the row and its menu to a
 * new offset at once through setOffset, whereas the library's row also shows each item's icon and
 * slides open and shut with a scroller animation.
 */
public class SwipeMenuLayout extends ViewGroup {

    private View mContentView;
    private final LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private int mOffset;

    SwipeMenuLayout(Context context) {
        super(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMenuView);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** Builds the buttons of the row's menu; a click is handed to the listener with the index. */
    void setMenu(SwipeMenu menu, int position, final SwipeMenuListView listView) {
        mMenu = menu;
        mPosition = position;
        mMenuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClicked(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        setOffset(0);
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    int getMenuWidth() {
        int width = 0;
        if (mMenu != null) {
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        return mOffset > 0;
    }

    /** Shows {@code offset} pixels of the menu, 0 to the menu width. */
    void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(getMenuWidth(), offset));
        if (mContentView != null) {
            mContentView.setTranslationX(-mOffset);
        }
        mMenuView.setTranslationX(-mOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null) {
            LayoutParams params = mContentView.getLayoutParams();
            int childHeightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = mContentView.getMeasuredHeight();
        }
        mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
    }
}
