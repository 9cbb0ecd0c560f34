package com.teltavik.manga.page.author.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.MyBaseFragment;
import com.teltavik.manga.page.author.model.bean.ChapterBean;
import com.teltavik.manga.page.author.view.activity.AddChapterActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.module.base.util.ToastUtils;
import app.core.module.page.author.adapter.ChapterAdapter;
import d.d.a.a.s;

import java.util.ArrayList;

import m.a.a.c_2;

/**
 * 书章节列表页
 *
 */
@SuppressLint("NonConstantResourceId")
public class BookChapterFragment extends MyBaseFragment {
    public ChapterAdapter chapterAdapter;

    public int bookId;

    @BindView
    public RecyclerView mChapterList;
    @BindView
    public SmartRefreshLayout mRefresh;
    @BindView
    public TextView mEmptyView;

    public static BookChapterFragment newInstance(int param1) {
        BookChapterFragment fragment = new BookChapterFragment();
        Bundle args = new Bundle();
        args.putInt("bookId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when a chapter list arrives; the refresh spinner is stopped first so it finishes even
     * when the list is empty.
     */
    public void showChapters(ArrayList<ChapterBean> chapters) {
        mRefresh.u();

        // An empty result hides the list and shows the empty text instead; otherwise the adapter
        // takes the new items and the list is shown again.
        if (s.b(chapters)) {
            mChapterList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            chapterAdapter.setItems(chapters);
            mChapterList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void setEditMode(boolean editChapter) {
        chapterAdapter.setEditMode(editChapter);
    }

    /**
     * Chapters in state 1 or 3 cannot be opened for editing and only get a toast; any other state
     * opens the editor for this book and chapter.
     */
    private void openChapterEditor(int position, ChapterBean chapter) {
        if (chapter.state == 1 || chapter.state == 3) {
            ToastUtils.showShort("Chapter is under review");
        } else {
            startActivity(new Intent(L(), AddChapterActivity.class)
                    .putExtra("AddChapterActivity.bookId", this.bookId)
                    .putExtra("AddChapterActivity.chapterId", chapter.id));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments bookId stays 0, which is then what gets passed to the editor.
        if (getArguments() != null) {
            this.bookId = getArguments().getInt("bookId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created in initView, so it must already exist by the time the view is
        // created or this line throws.
        this.chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        mRefresh.G(true);
        // Pull to refresh does not reload anything here; it only posts the chapter modify event
        // and lets whoever listens for it reload the list.
        mRefresh.J(refreshLayout -> {
            c_2.c().o("AuthorEvent.EVENT_CHAPTER_MODIFY");
        });
        mChapterList.setLayoutManager(new LinearLayoutManager(L()));
        // The adapter is assigned here, so showChapters and setEditMode need initView to have run
        // first.
        mChapterList.setAdapter(this.chapterAdapter = new ChapterAdapter());
        chapterAdapter.setOnItemClickListener((position, chapter) -> openChapterEditor(position, chapter));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_chapter;
    }
}
