/*
 * Models one filter group for choosing templates: a display name plus a list of options, each with
 * a numeric id and a name. Both levels are plain holders with no validation, so a missing list
 * simply stays null.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 筛选分组（名称与标签）
 */

public class SelectTemplateBean {
    private String name;
    private List<SecondBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondBean> getList() {
        return list;
    }

    public void setList(List<SecondBean> list) {
        this.list = list;
    }

    public static class SecondBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
