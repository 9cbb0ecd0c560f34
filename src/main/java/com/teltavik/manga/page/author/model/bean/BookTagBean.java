package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag an author can put on a book. Parcelable because the chosen tags go back and forth between
 * the book form and the tag picker in intent extras.
 */
public class BookTagBean implements Parcelable {
    /**
     * Used by createTypedArrayList in AuthorBook.ItemsBean to rebuild the tags.
     */
    public static final Creator<BookTagBean> CREATOR = new Creator<BookTagBean>() {
        public BookTagBean createFromParcel(Parcel source) {
            return new BookTagBean(source);
        }

        public BookTagBean[] newArray(int size) {
            return new BookTagBean[size];
        }
    };
    public int tagId;
    /** The name a tag chip shows. */
    public String tagName;

    public BookTagBean(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
    }

    /**
     * 0: no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Same order the Parcel constructor reads, tagId first and then tagName; changing one side
     * alone misreads both fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
    }
}
