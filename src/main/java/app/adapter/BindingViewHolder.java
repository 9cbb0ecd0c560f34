package app.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row whose view is bound through data binding; the binding is made once, with the holder.
 */
public class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final B binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        // Bound once here, so each bind reuses it. The item's root must be a data binding layout
        // for a binding to exist.
        binding = DataBindingUtil.bind(itemView);
    }

    public B getBinding() {
        return binding;
    }
}
