// Stand-in for BaseRecyclerViewAdapterHelper's multi-type item: an item that names its own type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
