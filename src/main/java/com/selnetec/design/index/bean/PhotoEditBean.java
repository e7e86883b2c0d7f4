/*
 * Holds a photo-editing response: a work record with its id and H5 page URL, plus a work list
 * whose element type is not fixed.
 */
package com.selnetec.design.index.bean;

import java.util.List;

/**
 * 图片编辑
 */

public class PhotoEditBean {

    private WorkinfoBean workinfo;
    /**
     * Wildcard element type, so callers must cast each element they read.
     */
    private List<?> worklist;

    public WorkinfoBean getWorkinfo() {
        return workinfo;
    }

    public void setWorkinfo(WorkinfoBean workinfo) {
        this.workinfo = workinfo;
    }

    public List<?> getWorklist() {
        return worklist;
    }

    public void setWorklist(List<?> worklist) {
        this.worklist = worklist;
    }

    /**
     * Static nested class, so it can be created without an outer PhotoEditBean.
     */
    public static class WorkinfoBean {

        private String works_id;
        private String photo_h5_url;

        public String getWorks_id() {
            return works_id;
        }

        public void setWorks_id(String works_id) {
            this.works_id = works_id;
        }

        public String getPhoto_h5_url() {
            return photo_h5_url;
        }

        public void setPhoto_h5_url(String photo_h5_url) {
            this.photo_h5_url = photo_h5_url;
        }
    }
}
