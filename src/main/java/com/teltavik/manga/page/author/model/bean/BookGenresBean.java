package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A genre an author can give a book. Parcelable because it travels inside AuthorBook.ItemsBean.
 */
public class BookGenresBean implements Parcelable {
    /**
     * Used by readParcelable in AuthorBook.ItemsBean to rebuild the genre.
     */
    public static final Creator<BookGenresBean> CREATOR = new Creator<BookGenresBean>() {
        public BookGenresBean createFromParcel(Parcel source) {
            return new BookGenresBean(source);
        }

        public BookGenresBean[] newArray(int size) {
            return new BookGenresBean[size];
        }
    };
    public int categoryId;
    public String categoryName;

    public BookGenresBean(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
    }

    /**
     * 0: no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: categoryId, then categoryName.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
    }
}
