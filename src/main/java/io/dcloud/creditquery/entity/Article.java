/*
 * Holds a list of articles, each with title, time and link strings and an icon block made of a
 * count and a list of image strings.
 */
package io.dcloud.creditquery.entity;

import java.util.List;

public class Article {
    /**
     * Nothing in these classes assigns the fields, so only a reflective mapper can fill them, and
     * each getter returns null or 0 for a key that was absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String atitle;
        private String atime;
        private String aurl;
        private AiconBean aicon;

        public String getAtitle() {
            return atitle;
        }

        public String getAtime() {
            return atime;
        }

        public String getAurl() {
            return aurl;
        }

        public AiconBean getAicon() {
            return aicon;
        }

        public static class AiconBean {
            private int num;
            private List<String> icon;

            /**
             * num is a separate int, and nothing here ties it to the size of icon.
             */
            public int getNum() {
                return num;
            }

            public List<String> getIcon() {
                return icon;
            }
        }
    }
}
