// Stand-in for the Polyv cloud-class UI kit's chat list (com.easefun.polyv.commonui.widget.PolyvChatRecyclerView).
package com.easefun.polyv.commonui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PolyvChatRecyclerView extends RecyclerView {

    public PolyvChatRecyclerView(Context context) {
        super(context);
    }

    public PolyvChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Gives the list a vertical layout manager. */
    public void initRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
