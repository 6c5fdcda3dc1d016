// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): gives TagFlowLayout one view per
// item and says which items start out selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the item starts out selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
