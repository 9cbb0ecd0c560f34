/*
 * Holds the recommend-book dialog's close icon, title, list and exit text, each looked up once by
 * id. Nothing here gives the RecyclerView an adapter or layout manager, so a caller must supply
 * both before the list shows anything. The inflate overloads end in bind, which calls the
 * constructor with no binding component.
 */
package com.teltavik.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

/**
 * Binding of dialog_recommend_book, offered on leaving a book: the books (name and cover), a
 * button to leave anyway and one to close the dialog.
 */
public class DialogRecommendBookBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final TextView tvTitle;
    /**
     * Owns no adapter and no data. The caller sets both.
     */
    public final RecyclerView rvRecommend;
    public final TextView tvExit;

    /**
     * A field is null when root has no view with its id.
     */
    public DialogRecommendBookBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // These R.id names are camelCase, matching the XML ids exactly, so renaming an id in the
        // layout breaks this line at compile time.
        ivClose = root.findViewById(R.id.ivClose);
        tvTitle = root.findViewById(R.id.tvTitle);
        rvRecommend = root.findViewById(R.id.rvRecommend);
        tvExit = root.findViewById(R.id.tvExit);
    }

    /**
     * Leaves the view unattached, with its layout params not fitted to a container.
     */
    public static DialogRecommendBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRecommendBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, inflate returns root, and the lookups then
        // run under root.
        return bind(inflater.inflate(R.layout.dialog_recommend_book, root, attachToRoot));
    }

    public static DialogRecommendBookBinding bind(View view) {
        return new DialogRecommendBookBinding(null, view);
    }

    /**
     * Empty because no variable values exist to apply.
     */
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
