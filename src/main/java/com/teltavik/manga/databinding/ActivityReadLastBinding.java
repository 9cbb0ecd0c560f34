/*
 * Looks up the views of the read-last screen once, in the constructor, and keeps them in public
 * final fields for the activity to use directly. The layout has no variables or observed fields,
 * so each data binding callback is an empty body or returns false, and nothing is ever re-bound
 * after construction.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.widget.ScaleInRecyclerView;

/**
 * Binding of layout/activity_read_last.xml, written as the data binding compiler would: the views with ids,
 * created by DataBinderMapperImpl from the root tagged "layout/activity_read_last_0".
 */
public class ActivityReadLastBinding extends ViewDataBinding {
    /**
     * These fields are fixed at construction. Whichever view sits under the id at that moment is
     * the one every later caller sees.
     */
    @NonNull
    public final SimpleTitleView titleBar;
    @NonNull
    public final TextView tvReadState;
    @NonNull
    public final TextView tvToLibrary;
    @NonNull
    public final LinearLayout layoutRecommend;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * A ScaleInRecyclerView, not a plain RecyclerView, so callers get that widget's own API here
     * without a cast.
     */
    @NonNull
    public final ScaleInRecyclerView rvRecommend;
    @NonNull
    public final TextView tvBookName;
    @NonNull
    public final RecyclerView rvTags;
    @NonNull
    public final ExpandableTextView tvIntro;

    /**
     * The views are fetched in field order. Each lookup searches below root, so the constructor
     * needs the layout's own root view.
     */
    public ActivityReadLastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding that there are no observable fields to track, which matches
        // onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id it cannot find, so the @NonNull marks hold only
        // while the layout keeps each of these ids.
        this.titleBar = root.findViewById(R.id.title_bar);
        this.tvReadState = root.findViewById(R.id.tv_read_state);
        this.tvToLibrary = root.findViewById(R.id.tv_to_library);
        this.layoutRecommend = root.findViewById(R.id.layout_recommend);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.rvRecommend = root.findViewById(R.id.rv_recommend);
        this.tvBookName = root.findViewById(R.id.tv_book_name);
        this.rvTags = root.findViewById(R.id.rv_tags);
        this.tvIntro = root.findViewById(R.id.tv_intro);
        // Stores this binding on the root view, so DataBindingUtil can later return it from that
        // view instead of building a new one.
        setRootTag(root);
    }

    @NonNull
    public static ActivityReadLastBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the view unattached, and the root's layout params in the XML
        // are not resolved against any container. DataBindingUtil picks the binding class for this
        // layout and ends up calling the constructor above.
        return DataBindingUtil.inflate(inflater, R.layout.activity_read_last, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, so executePendingBindings finds nothing to run.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any id, because the layout declares no variables that could take a value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
