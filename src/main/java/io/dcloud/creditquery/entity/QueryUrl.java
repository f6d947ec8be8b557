/*
 * Wraps one data object whose only content is a url string; getData returns null if nothing filled
 * it.
 */
package io.dcloud.creditquery.entity;

public class QueryUrl {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
