package com.mivefen.student.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView adapter over a tree built from annotated data (see TreeHelper): it lists the visible
 * nodes depth-first, and a tap on a row with children expands or collapses it. Subclasses make
 * the row views.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /** Every node, depth-first. */
    protected List<Node> mAllNodes;
    /** The nodes shown: roots and the children of expanded nodes. */
    protected List<Node> mNodes;

    /**
     * @param defaultExpandLevel nodes down to this level (roots are level 1) start expanded
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The full depth-first list is built first, and the visible list is always derived from
        // it.
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        // This replaces any item click listener already set on the list.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header rows. With one header, a tap at position 3 opens
                // node 2.
                expandOrCollapse(position - ((ListView) parent).getHeaderViewsCount());
            }
        });
    }

    /** Expands or collapses the visible node at position, if it has children. */
    private void expandOrCollapse(int position) {
        // Taps on header or footer rows map outside mNodes and are ignored.
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // After the expand flag changes, the visible list is rebuilt from the full list before
            // the refresh.
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows above it expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        return getConvertView(node, position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
