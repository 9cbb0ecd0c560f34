/*
 * Sends the book's name as plain text through Android's chooser, opened from the given activity.
 * The Builder collects the activity and book, and build passes them to the constructor. show needs
 * a non-null book, because it reads the name for both the shared text and the chooser title.
 */
package com.teltavik.manga.page.share;

import android.app.Activity;
import android.content.Intent;

import com.teltavik.manga.page.novel.bean.BookDetailsBean;

/**
 * Shares a book through the system share sheet.
 */
public class XShare {

    public final Activity activity;
    public final BookDetailsBean book;

    public XShare(Activity activity, BookDetailsBean book) {
        this.activity = activity;
        this.book = book;
    }

    public void show() {
        // Only the book's name goes into the shared text; no link or other detail is attached.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, book.getBookName());
        activity.startActivity(Intent.createChooser(send, book.getBookName()));
    }

    public static class Builder {
        public final Activity activity;
        public BookDetailsBean book;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The share goes through the system's sheet, which keeps its own theme. */
        public Builder setNightMode(boolean nightMode) {
            // The flag is not stored, and returning the builder keeps a chained call working.
            return this;
        }

        public Builder setBook(BookDetailsBean book) {
            this.book = book;
            return this;
        }

        public XShare build() {
            return new XShare(activity, book);
        }
    }
}
