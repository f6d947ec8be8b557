/*
 * Holds a list of loan products, each with id and pid ints, title, user, description, image and
 * status strings, and a nested plist block of rate, maximum amount, link and split.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class Loan {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int pid;
        private String ptitle;
        private String puser;
        private String pdesc;
        private String pimage;
        private String pstatus;
        private PlistBean plist;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getPtitle() {
            return ptitle;
        }

        public String getPuser() {
            return puser;
        }

        public String getPdesc() {
            return pdesc;
        }

        public String getPimage() {
            return pimage;
        }

        public String getPstatus() {
            return pstatus;
        }

        public PlistBean getPlist() {
            return plist;
        }

        public static class PlistBean {
            /**
             * loan_rate and max_loan are kept as strings, so a caller must parse them before doing
             * any arithmetic.
             */
            private String loan_rate;
            private String max_loan;
            private String href;
            /**
             * split is an int, so it reads 0 when the source omits it.
             */
            private int split;

            public String getLoan_rate() {
                return loan_rate;
            }

            public String getMax_loan() {
                return max_loan;
            }

            public String getHref() {
                return href;
            }

            public int getSplit() {
                return split;
            }
        }
    }
}
