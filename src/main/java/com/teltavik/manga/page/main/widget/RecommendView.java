/*
 * A panel of recommended books that loads from the home recommend API, shows the results as
 * expandable nodes in a RecyclerView, and hides itself again. initView inflates the layout and
 * wires the adapter and close button. loadRecommendData fetches the data and passes each response
 * to fillRecommendData, which builds the node list and starts a five second timer. release is the
 * single hide path shared by the close button, an empty or failed response and the timer; it also
 * cancels the timer and recycles bitmap.
 */
package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.HomeRecommendData;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import app.novel.manga.module.book.adapter.ItemAdapter;
import app.shared.common.base.util.rx.LifecycleTransformer;
import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.net.rx.SchedulerProvider;

import com.chad.library.adapter.base.entity.node.BaseNode;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendView extends ConstraintLayout {

    public Bitmap bitmap;
    public ItemAdapter adapter;

    public RecommendView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Disposable disposable;
    public AppCompatImageView closeButton;

    /**
     * Both constructors call this, so the adapter and close button exist before any load.
     */
    public final void initView(Context context) {
        ViewGroup.inflate(context, R.layout.recommend_view_layout, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_back_ground));


        RecyclerView rv = findViewById(R.id.rv_recyclerview);

        closeButton = findViewById(R.id.tv_close);

        adapter = new ItemAdapter();

        rv.setAdapter(adapter);

        rv.scheduleLayoutAnimation();

        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        release();
    }

    public final void loadRecommendData() {
        // The list is created once per load and filled only in the success callback.
        final List<BaseNode> child = new ArrayList<>();
        ApiManager.getInstance().getApi()
                .getHomeRecommend()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .as(LifecycleTransformer.bindLifecycle(((LifecycleOwner) getContext())))
                .subscribe(data -> fillRecommendData(child, data), e -> {
                    // A failed request hides the panel the same way an empty response does.
                    release();
                });
    }

    private void fillRecommendData(List<BaseNode> data, HomeRecommendData recommendData) throws Exception {
        // A null response, a null item list or an empty list hides the panel and leaves the
        // adapter's current contents unchanged.
        if (recommendData == null || recommendData.getItems() == null || recommendData.getItems().size() <= 0) {
            release();
            return;
        }
        List<HomeRecommendData.ItemsBean> recommendDataItems = recommendData.getItems();
        for (int i = 0; i < recommendDataItems.size(); i++) {
            HomeRecommendData.ItemsBean itemsBean = recommendDataItems.get(i);
            SecondRecommendBean secondRecommendBean;
            RootRecommendBean rootRecommendBean;
            // Each item becomes a root node holding exactly one child node; the root carries the
            // id, cover and recommend flag, and the child carries the name, chapter, types and
            // progress.
            List<BaseNode> child = new ArrayList<>();
            secondRecommendBean = new SecondRecommendBean();
            secondRecommendBean.setBookId(itemsBean.getBookId());
            secondRecommendBean.setBookName(itemsBean.getBookName());
            secondRecommendBean.setChapter(itemsBean.getChapter());
            secondRecommendBean.setRecommend(itemsBean.isIsRecommend());
            secondRecommendBean.setTypes(itemsBean.getTypes());
            secondRecommendBean.setProgress(itemsBean.getProgress());
            child.add(secondRecommendBean);

            rootRecommendBean = new RootRecommendBean();
            rootRecommendBean.setBookId(itemsBean.getBookId());
            rootRecommendBean.setCover(itemsBean.getCover());
            rootRecommendBean.setRecommend(itemsBean.isIsRecommend());
            rootRecommendBean.setSecondRecommendBeanData(child);
            //只展开一个
            rootRecommendBean.setExpanded(i == 0);
            data.add(rootRecommendBean);
        }
        //将后台倒叙排列
        Collections.reverse(data);
        adapter.setList(data);
        // Auto hide after five seconds; the handle is kept so release can cancel it early, and a
        // timer from an earlier load is cancelled here.
        if (disposable != null) disposable.dispose();
        disposable = Observable.timer(5L, TimeUnit.SECONDS)
                .compose(LifecycleTransformer.ioToMain())
                .subscribe(this::refreshRecommend, e -> {
                });
        // The panel becomes visible only after the adapter holds the new list.
        setVisibility(View.VISIBLE);
    }


    private void refreshRecommend(Long aLong) throws Exception {
        release();
    }

    /**
     * Each step checks its own state first, so a repeated call does nothing beyond setting GONE
     * again.
     */
    public void release() {
        setVisibility(GONE);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void hideAndReload(View view, int index) {
        // The panel is hidden but keeps its space while the new load runs; fillRecommendData or
        // release then sets the final visibility.
        setVisibility(INVISIBLE);
        loadRecommendData();
    }
}
