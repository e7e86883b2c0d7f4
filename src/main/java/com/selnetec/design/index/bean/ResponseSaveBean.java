/*
 * Reads the response to saving a work and keeps only the new work's id inside workinfo; the id
 * arrives as a string.
 */
package com.selnetec.design.index.bean;

/**
 * 保存作品的返回
 */

public class ResponseSaveBean {
    private WorkinfoBean workinfo;

    public WorkinfoBean getWorkinfo() {
        return workinfo;
    }

    public void setWorkinfo(WorkinfoBean workinfo) {
        this.workinfo = workinfo;
    }

    public static class WorkinfoBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
