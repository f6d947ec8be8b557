/*
 * Holds a list of records, each with uphone, itime and url strings exposed through getters;
 * nothing in the class sets the fields, so they stay null unless a reflective mapper fills them.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class Order {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uphone;
        private String itime;
        private String url;

        public String getUphone() {
            return uphone;
        }

        public String getItime() {
            return itime;
        }

        public String getUrl() {
            return url;
        }
    }
}
