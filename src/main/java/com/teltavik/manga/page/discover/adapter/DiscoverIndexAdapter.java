/*
 * Flattens a DiscoverModel into one row per usable section and binds each row by its type. Banner
 * rows drive a BannerViewPager. Other rows fill a titled section with a nested RecyclerView and
 * its own adapter. setData rebuilds the rows and refreshes every view. Taps leave through the
 * static helpers: banners, columns and books go through SchemeRouter, some with analytics events.
 * Genres start the category activities by class name, with the whole genre list as parcelable
 * extras.
 */
package com.teltavik.manga.page.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverIndexMultiItem;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.zhpan.bannerview.BannerViewPager;

import app.common.api.ApiManager;
import app.core.module.page.discover.adapter.ClassifyTagAdapter;
import shared.app.core.feature.discover.banner.BannerHolder;
import shared.app.core.feature.discover.banner.BannerHolderCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a discover section page: banners, columns (hot, special, grid) and the genres.
 * Banners, columns and books open through SchemeRouter; a genre opens the category pages.
 */
public class DiscoverIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Started by name through setClassName in openGenre and openGenres.
     */
    public static final String CLASSIFY_DETAIL = "com.teltavik.manga.page.discover.ClassifyDetailActivity";
    public static final String CLASSIFY_TAG = "com.teltavik.manga.page.discover.ClassifyTagActivity";

    /**
     * Rebuilt by setData; an index here is the adapter position.
     */
    public final List<DiscoverIndexMultiItem> rows = new ArrayList<>();

    /** One row per section; a section of an unknown style, or without content, is left out. */
    public void setData(DiscoverModel model) {
        rows.clear();
        if (model != null && model.getItems() != null) {
            for (DiscoverModel.Items section : model.getItems()) {
                // The style decides both whether the section is kept and which view type its row
                // gets.
                int style = section.getStyle();
                if (style == DiscoverIndexMultiItem.TYPE_BANNER) {
                    // A banner row keeps its banner list; the other rows keep only the section and
                    // read its lists at bind time.
                    if (section.getBanners() != null && !section.getBanners().isEmpty()) {
                        rows.add(new DiscoverIndexMultiItem(style, DiscoverIndexMultiItem.SPAN_SIZE_1, section, section.getBanners()));
                    }
                } else if (style == DiscoverIndexMultiItem.TYPE_CLASSIFY_TAG) {
                    if (section.getGenresList() != null && !section.getGenresList().isEmpty()) {
                        rows.add(new DiscoverIndexMultiItem(style, DiscoverIndexMultiItem.SPAN_SIZE_1, section, null));
                    }
                } else if (style == DiscoverIndexMultiItem.TYPE_SECTION_HOT || style == DiscoverIndexMultiItem.TYPE_SECTION_SPECIAL
                        || style == DiscoverIndexMultiItem.TYPE_INDEX) {
                    // A TYPE_INDEX section with an empty item list adds no row, so every later row
                    // moves up one position.
                    if (section.getItems() != null && !section.getItems().isEmpty()) {
                        rows.add(new DiscoverIndexMultiItem(style, DiscoverIndexMultiItem.SPAN_SIZE_1, section, null));
                    }
                }
            }
        }
        // Whole-list refresh, since row count and types may all have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is the section style, which picks the layout in onCreateViewHolder and
        // the branch in onBindViewHolder.
        return rows.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Genre and book sections share item_discover_section and differ only in what
        // onBindViewHolder puts into it.
        int layout = viewType == DiscoverIndexMultiItem.TYPE_BANNER ? R.layout.item_discover_banner_row : R.layout.item_discover_section;
        // A bare anonymous holder is enough, because binding finds its views by id on itemView
        // each time.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DiscoverIndexMultiItem row = rows.get(position);
        View view = holder.itemView;
        if (row.getItemType() == DiscoverIndexMultiItem.TYPE_BANNER) {
            bindBanners(view, row.getBanners());
            // Banner rows have no title, list or more link to bind.
            return;
        }
        DiscoverModel.Items section = row.getItem();
        ((TextView) view.findViewById(R.id.tv_section_title)).setText(section.getTitle());
        RecyclerView list = view.findViewById(R.id.rv_section);
        TextView more = view.findViewById(R.id.tv_section_more);
        if (row.getItemType() == DiscoverIndexMultiItem.TYPE_CLASSIFY_TAG) {
            list.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            ClassifyTagAdapter genres = new ClassifyTagAdapter(false, R.layout.item_classify_tag);
            genres.setData(section.getGenresList());
            // The tapped position indexes the full genre list, so the detail page opens at that
            // genre.
            genres.setOnItemClickListener((at, genre) -> openGenre(view.getContext(), section.getGenresList(), at));
            list.setAdapter(genres);
            more.setOnClickListener(v -> openGenres(v.getContext(), section.getGenresList()));
        } else {
            // Index sections show books two per row; hot and special sections show one per row.
            list.setLayoutManager(row.getItemType() == DiscoverIndexMultiItem.TYPE_INDEX
                    ? new GridLayoutManager(view.getContext(), 2) : new LinearLayoutManager(view.getContext()));
            // A new adapter on every bind; replace with more false marks the section's books as
            // the complete list.
            SectionBookAdapter books = new SectionBookAdapter();
            books.replace(section.getItems(), false);
            books.setOnItemClickListener((at, book) -> openBook(view.getContext(), book.getBookId()));
            list.setAdapter(books);
            more.setOnClickListener(v -> openColumn(v.getContext(), section));
        }
    }

    @SuppressWarnings("unchecked")
    private void bindBanners(View view, List<DiscoverBannerBean> banners) {
        BannerViewPager<DiscoverBannerBean, BannerHolder> pager = view.findViewById(R.id.banner_view);
        pager.setHolderCreator(new BannerHolderCreator());
        // The tapped banner is looked up by page index in the pager's own data.
        pager.setOnPageClickListener((clicked, at) -> openBanner(clicked.getContext(), pager.getData().get(at)));
        pager.create(banners);
    }

    /** Opens the banner's link and reports the click. */
    public static void openBanner(Context context, DiscoverBannerBean banner) {
        // Navigation happens first. The click report then runs on an io thread; its answer is
        // ignored and a failure is only logged.
        SchemeRouter.route(context, banner.getCmd());
        Analytics.logEvent("discover_click", "banner");
        ApiManager.getInstance().getApi().clickBanner(String.valueOf(banner.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> LogUtils.e(error.getMessage()));
    }

    /** Opens the full list of the section's column. */
    public static void openColumn(Context context, DiscoverModel.Items section) {
        // The link is built from the home page code, place code and title. The event label is
        // "more_" plus the title, so a title of Hot gives more_Hot.
        SchemeRouter.route(context, SchemeRouter.columnLink(section.getHomePageCode(), section.getPlaceCode(), section.getTitle()));
        Analytics.logEvent("discover_click", "more_" + section.getTitle());
    }

    public static void openBook(Context context, int bookId) {
        SchemeRouter.route(context, SchemeRouter.bookLink(bookId));
    }

    /** Opens the category pages at the genre tapped. */
    public static void openGenre(Context context, List<DiscoverModel.Items.GenresList> genres, int position) {
        // Extras: the tapped position, that genre's name as title, and a copy of the whole list
        // under discover_classify_index.
        Intent intent = new Intent().setClassName(context, CLASSIFY_DETAIL);
        intent.putExtra("position", position);
        intent.putExtra("title", genres.get(position).getName());
        // putParcelableArrayListExtra needs an ArrayList; GenresList is Parcelable through
        // CategoryTagBean.
        intent.putParcelableArrayListExtra("discover_classify_index", new ArrayList<>(genres));
        start(context, intent);
    }

    /** Opens the grid of every genre. */
    public static void openGenres(Context context, List<DiscoverModel.Items.GenresList> genres) {
        Intent intent = new Intent().setClassName(context, CLASSIFY_TAG);
        intent.putParcelableArrayListExtra("discover_classify_index", new ArrayList<>(genres));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The books of one column row. */
    public static class SectionBookAdapter extends BookListAdapter<DiscoverModel.Items.InnerItems> {

        /**
         * Maps each InnerItems book to the name, author and intro texts of the shared book row.
         */
        @Override
        public String nameOf(DiscoverModel.Items.InnerItems item) {
            return item.getBookName();
        }

        @Override
        public String authorOf(DiscoverModel.Items.InnerItems item) {
            return item.getAuthorName();
        }

        @Override
        public String introOf(DiscoverModel.Items.InnerItems item) {
            return item.getIntro();
        }
    }
}
