// Stand-in for BaseRecyclerViewAdapterHelper's multi-type delegate: item type per item, row layout per type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getTypeOf(T item) {
        return getItemType(item);
    }

    public int getLayoutId(int type) {
        return layouts.get(type);
    }
}
