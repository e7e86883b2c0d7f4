/*
 * One page of template items, with the current page number and total page count. The class is
 * Parcelable so it can pass between Android components. The Parcel constructor must read page,
 * pages and list in exactly the order writeToParcel writes them, or values land in the wrong
 * fields.
 */
package com.selnetec.design.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 模板首页列表
 */

public class TemplateIndexBean implements Serializable, Parcelable {

    private int page;
    private int pages;
    private List<TemplateDetailBean.ListBean.TemplateListBean> list;


    /**
     * The read order mirrors writeToParcel: two ints, then the typed list.
     */
    protected TemplateIndexBean(Parcel in) {
        page = in.readInt();
        pages = in.readInt();
        // Items are rebuilt through the item class's CREATOR; a null list written by
        // writeTypedList comes back as null.
        list = in.createTypedArrayList(TemplateDetailBean.ListBean.TemplateListBean.CREATOR);
    }

    public static final Creator<TemplateIndexBean> CREATOR = new Creator<TemplateIndexBean>() {
        @Override
        public TemplateIndexBean createFromParcel(Parcel in) {
            return new TemplateIndexBean(in);
        }

        @Override
        public TemplateIndexBean[] newArray(int size) {
            return new TemplateIndexBean[size];
        }
    };

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<TemplateDetailBean.ListBean.TemplateListBean> getList() {
        return list;
    }

    public void setList(List<TemplateDetailBean.ListBean.TemplateListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // 0 because nothing parcelled here carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pages);
        // Each item is written through its own writeToParcel.
        dest.writeTypedList(list);
    }
}
