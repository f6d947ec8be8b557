/*
 * A list row for a multi-type adapter, which reads getItemType to choose the row layout.
 */
package io.dcloud.creditquery.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedBackLeft implements MultiItemEntity {

    public static final int content = 1;
    public static final int content2 = 2;
    /**
     * The default of 1 equals content, so the String constructor gives that type. The int
     * constructor leaves contentStr null.
     */
    private int itemType = 1;
    private String contentStr;

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public FeedBackLeft(int itemType) {
        this.itemType = itemType;
    }

    public FeedBackLeft(String contentStr) {
        this.contentStr = contentStr;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
