/*
 * Holds the short tags shown on the home page as a list of entries, each with a name, a tag_type
 * code and a thumbnail address. TemplateDetailBean rows carry a tag_type field of the same name,
 * but nothing here links the two.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 首页短标签
 */

public class ShortTagBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private int tag_type;
        private String thumb;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
