/*
 * Holds one data object carrying two lists of filter choices, ptype and prange, where each choice
 * pairs an int id with a label string.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class FilterInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PtypeBean> ptype;
        private List<PrangeBean> prange;

        public List<PtypeBean> getPtype() {
            return ptype;
        }

        public List<PrangeBean> getPrange() {
            return prange;
        }

        public static class PtypeBean {
            /**
             * id is an int, so it reads 0 when the key is absent, and that cannot be told apart
             * from a real id of 0.
             */
            private int id;
            private String ptype;

            public int getId() {
                return id;
            }

            public String getPtype() {
                return ptype;
            }
        }

        public static class PrangeBean {
            private int id;
            private String prange;

            public int getId() {
                return id;
            }

            public String getPrange() {
                return prange;
            }
        }
    }
}
