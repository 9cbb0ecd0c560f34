package com.teltavik.manga.page.discover.bean;

import android.os.Parcel;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * The discover page: its tabs and the sections of the page asked for. Each section holds books
 * (InnerItems) or genres (GenresList).
 */
public class DiscoverModel implements ViewBean {
    private List<DiscoverTabNameBean> homepageNameList;
    private List<Items> items;

    public List<DiscoverTabNameBean> getHomepageNameList() {
        return homepageNameList;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * One section of the discover page.
     */
    public static class Items implements ViewBean {
        private List<InnerItems> items;
        private List<GenresList> genresList;

        public List<GenresList> getGenresList() {
            return genresList;
        }

        public List<InnerItems> getItems() {
            return items;
        }

        /**
         * One book of a section.
         */
        public static class InnerItems implements ViewBean {
            private int bookId;

            public int getBookId() {
                return bookId;
            }

            private String bookName;
            private String authorName;

            public String getBookName() {
                return bookName;
            }

            public String getAuthorName() {
                return authorName;
            }
        }

        /**
         * One genre of a section. It is a CategoryTagBean, since the genre list is handed on to the
         * category pages that read CategoryTagBean; it has its own CREATOR so it comes back from a
         * Parcel as a GenresList.
         */
        public static class GenresList extends CategoryTagBean {
            private static final long serialVersionUID = 1L;
            public static final Creator<GenresList> CREATOR = new Creator<GenresList>() {
                public GenresList createFromParcel(Parcel source) {
                    return new GenresList(source);
                }

                public GenresList[] newArray(int size) {
                    return new GenresList[size];
                }
            };

            protected GenresList(Parcel in) {
                super(in);
            }
        }
    }
}
