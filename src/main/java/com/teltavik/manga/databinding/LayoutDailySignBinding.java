/*
 * Wraps the inflated daily sign-in layout so callers reach its views as fields instead of looking
 * them up. The constructor finds each view once by id and binds every day slot as a nested
 * LayoutDailyItemInfoBinding; inflate and bind both end in that constructor. The layout declares
 * no variables, so the data binding hooks below do nothing and no rebind is ever pending.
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
 * Binding of layout_daily_sign, the daily sign-in panel: the run of days, the seven days of the
 * week (each a layout_daily_item_info), the sign-in button and the close button.
 */
public class LayoutDailySignBinding extends ViewDataBinding {
    public final TextView tvSignDays;
    public final TextView tvSign;
    public final ImageView ivClose;
    public final LayoutDailyItemInfoBinding day1;
    public final LayoutDailyItemInfoBinding day2;
    public final LayoutDailyItemInfoBinding day3;
    public final LayoutDailyItemInfoBinding day4;
    public final LayoutDailyItemInfoBinding day5;
    public final LayoutDailyItemInfoBinding day6;
    public final LayoutDailyItemInfoBinding day7;

    /**
     * Passes 0 to the superclass as the count of observed fields, since nothing here is observed.
     * A missing id leaves its field null, and a missing day view is handed to
     * LayoutDailyItemInfoBinding.bind as null.
     */
    public LayoutDailySignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvSignDays = root.findViewById(R.id.tv_sign_days);
        tvSign = root.findViewById(R.id.tv_sign);
        ivClose = root.findViewById(R.id.iv_close);
        day1 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day1));
        day2 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day2));
        day3 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day3));
        day4 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day4));
        day5 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day5));
        day6 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day6));
        day7 = LayoutDailyItemInfoBinding.bind(root.findViewById(R.id.day7));
        // Tags the root with this binding so data binding can find the binding again from the
        // view.
        setRootTag(root);
    }

    public static LayoutDailySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false so root only supplies layout params. The view is then
        // added by hand, and only when asked and root is present; a null root with attachToRoot
        // true just returns an unattached view.
        View view = inflater.inflate(R.layout.layout_daily_sign, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    public static LayoutDailySignBinding bind(@NonNull View view) {
        return new LayoutDailySignBinding(null, view);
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
