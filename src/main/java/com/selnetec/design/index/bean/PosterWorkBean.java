/*
 * Models the response that lists the user's poster works. An outer object holds lists, lists holds
 * data, and data is a list of per-work entries. Only the entries implement Serializable, so a
 * single work can be handed on by itself while the wrappers cannot. Nothing here checks for null,
 * so callers must cope with a missing lists or data.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的海报作品
 */

public class PosterWorkBean {
    /**
     * Wrapper level only; the works themselves sit one level down in data.
     */
    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public void setLists(ListsBean lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One work. Serializable lets it be written whole with Java serialization, apart from the
         * list that contains it.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String title;
            private String thumb;
            /**
             * Width and height of the work as plain ints; no unit or range is enforced here.
             */
            private int w_size;
            private int h_size;
            /**
             * Draft marker kept as an int flag exactly as received; its values are not interpreted
             * in this class.
             */
            private int is_draft;
            /**
             * Creation time as a long; the DateUtils helpers that take server timestamps treat
             * them as seconds, so check the unit before formatting it.
             */
            private long create_time;
            /**
             * Download address of the finished work; it stays null when the response omits it.
             */
            private String downurl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getW_size() {
                return w_size;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public int getH_size() {
                return h_size;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public int getIs_draft() {
                return is_draft;
            }

            public void setIs_draft(int is_draft) {
                this.is_draft = is_draft;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public String getDownurl() {
                return downurl;
            }

            public void setDownurl(String downurl) {
                this.downurl = downurl;
            }
        }
    }
}
