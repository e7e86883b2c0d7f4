/*
 * Holds a list of groups, each with its own list of font rows. Each row has a name, a URL, a
 * category id and a title. Rows added as headers, which set only catid and title, leave name and
 * fonturl null. Code that loads or downloads fonts must therefore skip rows where those fields are
 * null.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 字体列表
 */

public class FontsNewBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Null until set, so callers must check each group before looping over it.
         */
        private List<FontlistBean> fontlist;

        public List<FontlistBean> getFontlist() {
            return fontlist;
        }

        public void setFontlist(List<FontlistBean> fontlist) {
            this.fontlist = fontlist;
        }

        /**
         * A font; the app also adds header rows with only catid and title set.
         */
        public static class FontlistBean {
            private String name;
            private String fonturl;
            /**
             * Defaults to 0 when never set, so this field alone cannot tell a row with no catid
             * from one in category 0.
             */
            private int catid;
            private String title;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFonturl() {
                return fonturl;
            }

            public void setFonturl(String fonturl) {
                this.fonturl = fonturl;
            }

            public int getCatid() {
                return catid;
            }

            public void setCatid(int catid) {
                this.catid = catid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
