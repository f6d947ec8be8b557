/*
 * Holds a list of slides, each with an int id, title and image strings, and a nested plist block
 * of href and split.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class SlideShow {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String btitle;
        private String bimage;
        private PlistBean plist;

        public int getId() {
            return id;
        }

        public String getBtitle() {
            return btitle;
        }

        public String getBimage() {
            return bimage;
        }

        public PlistBean getPlist() {
            return plist;
        }

        /**
         * This PlistBean carries only href and split, and it is a separate type from the larger
         * one inside Loan.
         */
        public static class PlistBean {
            private String href;
            private int split;

            public String getHref() {
                return href;
            }

            public int getSplit() {
                return split;
            }
        }
    }
}
