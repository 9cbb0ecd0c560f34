/*
 * Binds activity_not_found_book's back image, title, message and recommendation list by id, once,
 * in the constructor. All factory methods end in bind, which wraps a view with no
 * DataBindingComponent; with no variables or observed fields, every binding step is a no-op.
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
 * Binding of activity_not_found_book: back, the message and the recommended books.
 */
public class ActivityNotFoundBookBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final RecyclerView rvRecommend;

    public ActivityNotFoundBookBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed fields, of which there are none.
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        rvRecommend = root.findViewById(R.id.rvRecommend);
    }

    public static ActivityNotFoundBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotFoundBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return bind(inflater.inflate(R.layout.activity_not_found_book, root, attachToRoot));
    }

    public static ActivityNotFoundBookBinding bind(View view) {
        // Any of the four ids not found under view leaves its field null.
        return new ActivityNotFoundBookBinding(null, view);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, as nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id: no variable is accepted.
        return false;
    }
}
