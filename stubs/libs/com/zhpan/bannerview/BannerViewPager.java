// Stand-in for BannerViewPager (com.zhpan), which is not served here:
// a pager of banners with its indicator and page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.indicator.base.IIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages in a ViewPager2, made by the holder creator; a tap on a page goes to the click
 * listener with the page's position. It does not turn the pages by itself here: startLoop and
 * stopLoop only record whether it should.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    /**
     * Holds the banner pages in a ViewPager2 with one adapter item per data item, so paging stops
     * at the ends. The library's default loop mode wraps from the last page back to the first.
     */
    private final ViewPager2 pager;
    private final List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener clickListener;
    private IIndicator indicator;
    /**
     * Only stored here; the library observes this lifecycle to stop the loop on pause and start it
     * again on resume.
     */
    private Lifecycle lifecycle;
    private boolean looping;

    /** Told of a tap on a page. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T, VH> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Sets the pager up, with no pages until refreshData. */
    public void create() {
        create(new ArrayList<>());
    }

    public void create(List<T> list) {
        pager.setAdapter(new PageAdapter());
        refreshData(list);
    }

    public void refreshData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (pager.getAdapter() == null) {
            pager.setAdapter(new PageAdapter());
        }
        pager.getAdapter().notifyDataSetChanged();
        if (indicator != null) {
            indicator.setPageSize(data.size());
        }
        startLoop();
    }

    public List<T> getData() {
        return data;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void startLoop() {
        looping = data.size() > 1;
    }

    public void stopLoop() {
        looping = false;
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = holderCreator.createViewHolder(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTag(holder);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((VH) holder.itemView.getTag()).onBind(holder.itemView, data.get(position), position, data.size());
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPageClick(v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
