package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of an author's own books.
 */
public class AuthorBook {
    /**
     * getItems returns this list itself, null when never set.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One book of the author, as shown in the list and edited in the book form. Parcelable so the
     * form can take it from its intent and keep it across recreation.
     */
    public static class ItemsBean implements Parcelable {
        /**
         * Parcelable requires this field to be named CREATOR.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
        private int bookId;
        private String bookName;
        private String cover;
        private String intro;
        private String stateName;
        /** 1 for serial, 0 for completed, as the state picker reports them. */
        private int state;
        /**
         * The book's genre; null when none was chosen yet.
         */
        private BookGenresBean type;
        private List<BookTagBean> tags;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getStateName() {
            return stateName;
        }

        public int getState() {
            return state;
        }

        public List<BookTagBean> getTags() {
            return tags;
        }

        public BookGenresBean getType() {
            return type;
        }

        /**
         * 0: no file descriptors in the parcel.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in the order the Parcel constructor reads them back.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bookId);
            dest.writeString(this.bookName);
            dest.writeString(this.cover);
            dest.writeString(this.intro);
            dest.writeString(this.stateName);
            dest.writeInt(this.state);
            // type may be null; writeParcelable writes a null marker and readParcelable gives null
            // back, so an unchosen genre survives.
            dest.writeParcelable(this.type, flags);
            // A null tags list is written as -1 and createTypedArrayList reads it back as null.
            dest.writeTypedList(this.tags);
        }

        /**
         * Reads in the exact order writeToParcel writes; a new field must go at the same place in
         * both or every later field is misread.
         */
        public ItemsBean(Parcel in) {
            this.bookId = in.readInt();
            this.bookName = in.readString();
            this.cover = in.readString();
            this.intro = in.readString();
            this.stateName = in.readString();
            this.state = in.readInt();
            // BookGenresBean's class loader is needed to find its CREATOR.
            this.type = in.readParcelable(BookGenresBean.class.getClassLoader());
            // Tags come back as a new ArrayList built through BookTagBean.CREATOR.
            this.tags = in.createTypedArrayList(BookTagBean.CREATOR);
        }
    }
}
