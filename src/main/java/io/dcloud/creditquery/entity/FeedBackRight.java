/*
 * Holds one feedback text. Unlike FeedBackLeft it does not implement MultiItemEntity, and the
 * class itself never reads its two constants.
 */
package io.dcloud.creditquery.entity;

public class FeedBackRight {

    public static final int itemType = 0;
    public static final int itemType1 = 1;
    private String contentStr;

    public FeedBackRight(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }
}
