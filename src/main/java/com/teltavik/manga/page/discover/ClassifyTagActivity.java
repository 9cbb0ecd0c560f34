/*
 * Shows the category tags passed in the intent as a two-column grid. Tapping a tag opens the
 * category detail screen at that tag's position. It passes the tag's name and the full tag list,
 * so every tag becomes a page there, and it also sends a click report to the API in the
 * background.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.manga.core.base.mvp.BasePresenter;
import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import shared.utils.android.helper.DensityUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.core.module.page.discover.adapter.ClassifyTagAdapter;
import app.core.module.page.discover.decoration.GridSpacingDecoration;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签列表页
 *
 */

public class ClassifyTagActivity extends BaseMvpActivity<BasePresenter> implements ClassifyTagAdapter.OnItemClickListener {

    /**
     * Set in onAfterCreate from the intent and reused on click to pass the whole list on. It is
     * null if the extra was absent.
     */
    public List<DiscoverModel.Items.GenresList> classifyTags;// 分类数据

    @Override
    public void onItemClick(int position, DiscoverModel.Items.GenresList classify) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", classify.getName());
        // The detail screen reads these three keys: position as its start page, title as its first
        // title and the list as its pages.
        bundle.putSerializable("discover_classify_index", (ArrayList) classifyTags);
        NavigationUtils.startActivity(this, ClassifyDetailActivity.class, bundle);
        // Also reports the click; a success is ignored and only a failure message is
        // shown.
        ApiManager.getInstance().getApi().clickCategoryTag(String.valueOf(classify.getCid()), classify.getType())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {

                }, throwable -> LogUtils.e(throwable.getMessage()));
    }

    @Override
    public void onAfterCreate() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Used for both the grid and the spacing decoration, so the gaps match the column count.
        // The gap is 10dp converted to pixels.
        int spanCount = 2;//控制列数的变量
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DensityUtils.dp2px(this, 10.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));//设置RecyclerView 布局
        ClassifyTagAdapter adapter = new ClassifyTagAdapter(true, R.layout.item_classify_tag);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        classifyTags = getIntent().getParcelableArrayListExtra("discover_classify_index");
        // The adapter only gets data when the list is non-empty, so otherwise the grid stays
        // empty.
        if (classifyTags != null && classifyTags.size() > 0) {
            adapter.setData(classifyTags);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_classify_tag);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
