package com.teltavik.manga.page.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

import java.io.Serializable;

/**
 * A category or tag that books can be listed by: cid is its id and type tells which kind it is.
 * The list of these goes to the category pages in a Bundle, put there as Serializable and read
 * back as a Parcelable list, so it is both.
 */
public class CategoryTagBean implements Parcelable, Serializable, ViewBean {
    /**
     * Fixed so a serialized list can still be read while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public static final Creator<CategoryTagBean> CREATOR = new Creator<CategoryTagBean>() {
        public CategoryTagBean createFromParcel(Parcel source) {
            return new CategoryTagBean(source);
        }

        public CategoryTagBean[] newArray(int size) {
            return new CategoryTagBean[size];
        }
    };
    private int cid;
    private String name;
    private int type;

    public CategoryTagBean() {
    }

    /**
     * Must read cid, name and type in the order writeToParcel writes them. Any added field must go
     * into both methods at the same place.
     */
    protected CategoryTagBean(Parcel in) {
        this.cid = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0: no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: cid, name, type.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }
}
