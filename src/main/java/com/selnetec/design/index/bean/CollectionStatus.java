/*
 * Holds a single collected flag, read by isIscollect and set by setIscollect.
 */
package com.selnetec.design.index.bean;

public class CollectionStatus {
    private boolean iscollect;

    public boolean isIscollect() {
        return iscollect;
    }

    public void setIscollect(boolean iscollect) {
        this.iscollect = iscollect;
    }
}
