/*
 * Holds the continue-reading card's cover, book name, progress and continue views, each found once
 * by id. inflate always inflates without attaching, adds the view to the parent itself if asked,
 * then passes the card's own root to bind. This keeps the lookups inside the card even when the
 * card is added to a parent that holds other views.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binding of item_view_library_head, the shelf's continue-reading card: the last read book, where
 * the reader is in it and the button that opens it there.
 */
public class ItemViewLibraryHeadBinding extends ViewDataBinding {
    /**
     * The caller loads the image. The binding sets nothing here.
     */
    public final ImageView ivCover;
    public final TextView tvBookName;
    public final TextView tvProgress;
    public final TextView tvContinue;

    /**
     * Each field is null if root lacks that id.
     */
    public ItemViewLibraryHeadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivCover = root.findViewById(R.id.iv_cover);
        tvBookName = root.findViewById(R.id.tv_book_name);
        tvProgress = root.findViewById(R.id.tv_progress);
        tvContinue = root.findViewById(R.id.tv_continue);
        // Stores the binding on the card's root so DataBindingUtil can return it later.
        setRootTag(root);
    }

    public static ItemViewLibraryHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed as false so that inflate returns the card's root rather than the
        // parent. Passing root still lets the card's XML layout params be built for that parent.
        View view = inflater.inflate(R.layout.item_view_library_head, root, false);
        // Attaches only when asked and a parent exists. With root null and attachToRoot true, the
        // card comes back unattached and no error is raised.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // bind always receives the card's root, never the parent.
        return bind(view);
    }

    public static ItemViewLibraryHeadBinding bind(@NonNull View view) {
        return new ItemViewLibraryHeadBinding(null, view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
