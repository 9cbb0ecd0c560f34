/*
 * Shows the created book's name and cover from the launching Intent's extras and offers two ways
 * out. Add chapter starts AddChapterActivity for the same book and closes this screen; done just
 * closes it. The book id is read once here and captured by the add-chapter click handler.
 */
package com.teltavik.manga.page.author.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.teltavik.manga.R;

/**
 * Shown once a book is created: its cover and name, and the way on to its first chapter.
 */
public class BookCreateSuccessActivity extends AppCompatActivity {
    public static final String BOOK_NAME = "BookCreateSuccessActivity.BOOK_NAME";
    public static final String BOOK_AVATAR = "BookCreateSuccessActivity.BOOK_AVATAR";
    public static final String BOOK_ID = "BookCreateSuccessActivity.BOOK_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_create_success);
        // With no BOOK_ID extra this is -1, and that -1 is passed on to AddChapterActivity
        // unchanged.
        int bookId = getIntent().getIntExtra(BOOK_ID, -1);
        ((TextView) findViewById(R.id.tv_book_name)).setText(getIntent().getStringExtra(BOOK_NAME));
        // Glide shows cover_default_img while the cover loads, and keeps it if the load fails.
        Glide.with(this).load(getIntent().getStringExtra(BOOK_AVATAR))
                .placeholder(R.drawable.cover_default_img)
                .error(R.drawable.cover_default_img)
                .into((ImageView) findViewById(R.id.iv_book_cover));
        findViewById(R.id.tv_add_chapter).setOnClickListener(v -> {
            startActivity(new Intent(this, AddChapterActivity.class)
                    .putExtra(AddChapterActivity.BOOK_ID, bookId)
                    .putExtra(AddChapterActivity.CHAPTER_ID, -1));
            // finish() runs right after the new screen starts, so back from the chapter screen
            // does not return here.
            finish();
        });
        findViewById(R.id.tv_done).setOnClickListener(v -> finish());
    }
}
