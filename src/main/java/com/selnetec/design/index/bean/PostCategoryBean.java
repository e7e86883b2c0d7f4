/*
 * Holds a top-level list of named groups, each with children of type ChildBeanX. Because
 * ChildBeanX holds a list of ChildBeanX, the filter tree can nest to any depth.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 模板筛选条件
 */

public class PostCategoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Top-level groups have a name but no id, unlike the children below them.
     */
    public static class ListBean {
        private String name;
        private List<ChildBeanX> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanX> child) {
            this.child = child;
        }

        public static class ChildBeanX {
            /**
             * Defaults to 0 when never set, so this field alone cannot tell an unset id from a
             * real 0.
             */
            private int id;
            private String name;
            /**
             * This self-referencing list makes the tree recursive. A walk over it must null-check
             * child at every level, because a leaf may leave it unset, and a recursive walk goes
             * as deep as the nesting does.
             */
            private List<ChildBeanX> child;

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

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }
        }
    }
}
