/*
 * Holds a list of entries, each a title string and a URL string with getters only; the fields stay
 * null unless a reflective mapper fills them.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class Exposure {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String etitle;
        private String eurl;

        public String getEtitle() {
            return etitle;
        }

        public String getEurl() {
            return eurl;
        }
    }
}
