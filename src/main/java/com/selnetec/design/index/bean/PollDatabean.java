/*
 * Holds one state entry per work, with entries matched to works by the int id. The list is null
 * until set.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 作品渲染状态轮询
 */

public class PollDatabean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Render state of one work; status 8 = done, 9 = failed.
     */
    public static class DataBean {
        private int id;
        /**
         * Defaults to 0 when never set, so an unset status matches neither the done value nor the
         * failed value.
         */
        private int status;
        /**
         * A free-text message that stays null until set.
         */
        private String msg;
        /**
         * An int, and nothing here limits it to the range 0 to 100. Code drawing progress from it
         * must clamp the value itself.
         */
        private int percent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }
}
