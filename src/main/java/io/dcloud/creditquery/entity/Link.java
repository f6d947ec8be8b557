/*
 * Holds a list of entries that each carry a single image string, limage, read through a getter.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class Link {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String limage;

        public String getLimage() {
            return limage;
        }
    }
}
