/*
 * Shows the chapter list of one book, whose id arrives through the fragment arguments, with a
 * pull-to-refresh layout and an empty-state text. Pulling to refresh only posts an event on the
 * default EventBus. The list changes when showChapters is called with new data, which also ends
 * the refresh animation and switches between the list and the empty text. Tapping a chapter opens
 * AddChapterActivity for that book and chapter unless the chapter's state blocks it. initView
 * creates the adapter, so setEditMode and showChapters need it to have run.
 */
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

import com.teltavik.manga.base.utils.ToastUtils;
import app.core.module.page.author.adapter.ChapterAdapter;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 书章节列表页
 *
 */
@SuppressLint("NonConstantResourceId")
public class BookChapterFragment extends MyBaseFragment {
    /**
     * Created in initView and null before that.
     */
    public ChapterAdapter chapterAdapter;

    /**
     * Read from the "bookId" argument in onCreate and sent to the chapter editor. It stays 0 when
     * no arguments were set.
     */
    public int bookId;

    @BindView(R.id.rv_chapter_list)
    public RecyclerView mChapterList;
    @BindView(R.id.srlRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_chapter_empty)
    public TextView mEmptyView;

    /**
     * Stores the id under the same "bookId" key that onCreate reads, so the value is kept in the
     * arguments bundle when the fragment is re-created.
     */
    public static BookChapterFragment newInstance(int param1) {
        BookChapterFragment fragment = new BookChapterFragment();
        Bundle args = new Bundle();
        args.putInt("bookId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public void showChapters(ArrayList<ChapterBean> chapters) {
        mRefresh.finishRefresh();

        // A null list also counts as empty. In that case the adapter keeps its old items and only
        // the list is hidden.
        if (CollectionUtils.isEmpty(chapters)) {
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

    private void openChapterEditor(int position, ChapterBean chapter) {
        // Chapters in state 1 or 3 are not opened, and a toast is shown instead.
        if (chapter.state == 1 || chapter.state == 3) {
            ToastUtils.show("Chapter is under review");
        } else {
            startActivity(new Intent(getContext(), AddChapterActivity.class)
                    .putExtra("AddChapterActivity.bookId", this.bookId)
                    .putExtra("AddChapterActivity.chapterId", chapter.id));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.bookId = getArguments().getInt("bookId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        mRefresh.setEnableRefresh(true);
        // finishRefresh is only called from showChapters, so the refresh spinner keeps running
        // until that method runs.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            EventBus.getDefault().post("AuthorEvent.EVENT_CHAPTER_MODIFY");
        });
        mChapterList.setLayoutManager(new LinearLayoutManager(getContext()));
        mChapterList.setAdapter(this.chapterAdapter = new ChapterAdapter());
        chapterAdapter.setOnItemClickListener((position, chapter) -> openChapterEditor(position, chapter));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_chapter;
    }
}
