/*
 * Wires BookDetailActivity's fields to views found under a source view and routes clicks on eleven
 * views to target.onViewClicked. The constructor must run after the layout exists, because every
 * lookup is required and fails when an id is missing. unbind reverses the work by nulling the
 * fields and detaching the listeners. Some views are bound only for a click and have no field on
 * the target, so the view fields held here let unbind reach them.
 */
package com.teltavik.manga.page.novel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.RatingBar;
import com.youth.banner.Banner;

/**
 * Binding for BookDetailActivity: its views, and its clickable views sent to target.onViewClicked
 * with debouncing.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    public BookDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener, which still refers to target.
     */
    public View viewLlRefresh;

    public View viewFlDownloadContainer;

    /**
     * Like clCatalog, ivShare and ivBannerClose, ivClose has no field on target, so this is the
     * only reference unbind has to it.
     */
    public View viewIvClose;

    public View viewTvStartRead;

    public View viewSvImage;

    public View viewClCatalog;

    public View viewIvLikeAdd;

    public View viewIvLikeDel;

    public View viewIvShare;

    public View viewIvBannerClose;

    public View viewRlBanner;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole activity;
     * call it only after the content view is set.
     */
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; the target's fields are assigned in place, so the
     * activity must declare each one with a compatible type.
     */
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the target field, kept
        // in its own field here, and then given a listener.
        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in its message.
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'tvToolbar'", Toolbar.class);
        // The description names both the field and the method, so an error message tells which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.fl_download_container, "field 'downloadContainer' and method 'onViewClicked'");
        // castView checks the view already found against FrameLayout before storing it, so the
        // lookup is not repeated.
        target.downloadContainer = Utils.castView(view, R.id.fl_download_container, "field 'downloadContainer'", FrameLayout.class);
        viewFlDownloadContainer = view;
        // The debouncing listener ignores further clicks, on any debounced view, until the main
        // thread has handled the current one, so a double tap cannot start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share this handler, and the activity tells them apart by the
                // view passed in as p0.
                target.onViewClicked(p0);
            }
        });
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tvSeeNum, "field 'tvSeeNum'", TextView.class);
        target.tvStateName = Utils.findRequiredViewAsType(source, R.id.tvStateName, "field 'tvStateName'", TextView.class);
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
        target.tvSimilarBooks = Utils.findRequiredViewAsType(source, R.id.tvSimilarBooks, "field 'tvSimilarBooks'", TextView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvScoreTextView = Utils.findRequiredViewAsType(source, R.id.tvScoreTextView, "field 'tvScoreTextView'", TextView.class);
        target.tvChaptersTotal = Utils.findRequiredViewAsType(source, R.id.tvChaptersTotal, "field 'tvChaptersTotal'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        // svImage is both a field and a click target, so it follows the same find, cast, keep and
        // listen steps.
        view = Utils.findRequiredView(source, R.id.svImage, "field 'svImage' and method 'onViewClicked'");
        target.svImage = Utils.castView(view, R.id.svImage, "field 'svImage'", SVGAImageView.class);
        viewSvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivLikeDel and ivLikeAdd are bound separately, each with its own listener and its own
        // field for unbind.
        view = Utils.findRequiredView(source, R.id.ivLikeDel, "field 'ivLikeDel' and method 'onViewClicked'");
        target.ivLikeDel = Utils.castView(view, R.id.ivLikeDel, "field 'ivLikeDel'", ImageView.class);
        viewIvLikeDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLikeAdd, "field 'ivLikeAdd' and method 'onViewClicked'");
        target.ivLikeAdd = Utils.castView(view, R.id.ivLikeAdd, "field 'ivLikeAdd'", ImageView.class);
        viewIvLikeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartRead, "field 'tvStartRead' and method 'onViewClicked'");
        target.tvStartRead = Utils.castView(view, R.id.tvStartRead, "field 'tvStartRead'", TextView.class);
        viewTvStartRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler need only the typed lookup and keep no extra field here.
        target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.ivDiscount, "field 'ivDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRefresh, "field 'llRefresh' and method 'onViewClicked'");
        target.llRefresh = Utils.castView(view, R.id.llRefresh, "field 'llRefresh'", LinearLayoutCompat.class);
        viewLlRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The catalog view and its DrawerLayout are bound as separate fields; the activity uses
        // both.
        target.dlDrawerLayoutCatalogView = Utils.findRequiredViewAsType(source, R.id.dlDrawerLayoutCatalogView, "field 'dlDrawerLayoutCatalogView'", DrawerLayoutCatalogView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.dlDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dlDrawerLayout, "field 'dlDrawerLayout'", DrawerLayout.class);
        // Bound as a plain View, so any view class under this id fits.
        target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View.class);
        target.clIntro = Utils.findRequiredViewAsType(source, R.id.clIntro, "field 'clIntro'", ConstraintLayout.class);
        // The layout must hold the app's ExpandableTextView under this id, or the typed lookup
        // throws.
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", ExpandableTextView.class);
        target.clTags = Utils.findRequiredViewAsType(source, R.id.clTags, "field 'clTags'", ConstraintLayout.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AppCompatImageView.class);
        // rlBanner is cast to FrameLayout, so the layout must use that class under this id.
        view = Utils.findRequiredView(source, R.id.rlBanner, "field 'rlBanner' and method 'onViewClicked'");
        target.rlBanner = Utils.castView(view, R.id.rlBanner, "field 'rlBanner'", FrameLayout.class);
        viewRlBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTypes = Utils.findRequiredViewAsType(source, R.id.llTypes, "field 'llTypes'", LinearLayoutCompat.class);
        target.tvAdventureNum = Utils.findRequiredViewAsType(source, R.id.tvAdventureNum, "field 'tvAdventureNum'", AppCompatTextView.class);
        target.rbStar = Utils.findRequiredViewAsType(source, R.id.rbStar, "field 'rbStar'", RatingBar.class);
        target.tvTypes = Utils.findRequiredViewAsType(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
        target.llPercent = Utils.findRequiredViewAsType(source, R.id.llPercent, "field 'llPercent'", LinearLayoutCompat.class);
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.clTitle, "field 'clTitle'", ConstraintLayout.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
        target.clChapterOneContent = Utils.findRequiredViewAsType(source, R.id.clChapterOneContent, "field 'clChapterOneContent'", ConstraintLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
        // Only the method is bound here: the view gets a listener but is not stored on target.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clCatalog, "method 'onViewClicked'");
        viewClCatalog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // With this one, seven views bound as field and method and four bound as method only all
        // route clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivBannerClose, "method 'onViewClicked'");
        viewIvBannerClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called only once; a second call throws, because the first one set target to null.
     */
    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first marks the binding as released before any of the fields are nulled.
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity object
        // stays alive longer.
        target.tvToolbar = null;
        target.downloadContainer = null;
        target.tvBookName = null;
        target.tvTitle = null;
        target.nestedScrollView = null;
        target.tvSeeNum = null;
        target.tvStateName = null;
        target.recommendRecyclerView = null;
        target.tvSimilarBooks = null;
        target.emptyErrorView = null;
        target.tvScore = null;
        target.tvScoreTextView = null;
        target.tvChaptersTotal = null;
        target.mBanner = null;
        target.svImage = null;
        target.ivLikeDel = null;
        target.ivLikeAdd = null;
        target.tvStartRead = null;
        target.ivDiscount = null;
        target.llRefresh = null;
        target.dlDrawerLayoutCatalogView = null;
        target.smartRefreshLayout = null;
        target.dlDrawerLayout = null;
        target.viewLine = null;
        target.clIntro = null;
        target.tvIntro = null;
        target.clTags = null;
        target.rvTags = null;
        target.ivBanner = null;
        target.rlBanner = null;
        target.llTypes = null;
        target.tvAdventureNum = null;
        target.rbStar = null;
        target.tvTypes = null;
        target.llPercent = null;
        target.clTitle = null;
        target.tvPercent = null;
        target.clChapterOneContent = null;
        target.tvContent = null;

        // Removing each listener drops the anonymous class's reference to target, so a view held
        // elsewhere cannot keep the activity alive.
        viewLlRefresh.setOnClickListener(null);
        viewLlRefresh = null;
        viewFlDownloadContainer.setOnClickListener(null);
        viewFlDownloadContainer = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvStartRead.setOnClickListener(null);
        viewTvStartRead = null;
        viewSvImage.setOnClickListener(null);
        viewSvImage = null;
        viewClCatalog.setOnClickListener(null);
        viewClCatalog = null;
        viewIvLikeAdd.setOnClickListener(null);
        viewIvLikeAdd = null;
        viewIvLikeDel.setOnClickListener(null);
        viewIvLikeDel = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvBannerClose.setOnClickListener(null);
        viewIvBannerClose = null;
        viewRlBanner.setOnClickListener(null);
        viewRlBanner = null;
    }
}
