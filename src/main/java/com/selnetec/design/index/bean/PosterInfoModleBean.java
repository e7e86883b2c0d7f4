/*
 * Carries the template id that the edit page sends back, kept as a string rather than a number.
 */
package com.selnetec.design.index.bean;

/**
 * 编辑页传回的海报信息
 */

public class PosterInfoModleBean {
    private String template_id;

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }
}
