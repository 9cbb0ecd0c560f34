package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.InboxEvent;

/**
 * Binding of one row of the inbox's event list (layout/layout_inbox_event_item), as the adapter
 * uses it: its views and its one variable, the event. DataBinderMapperImpl makes the layout's
 * LayoutInboxEventItemBinding, which is this binding.
 */
public abstract class InboxEventBinding extends ViewDataBinding {
    public final ImageView ivPost;
    public final TextView tvTheme;
    public final TextView tvTime;

    @Nullable
    public InboxEvent event;

    protected InboxEventBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // 0: the binding watches no observable fields of its own.
        super(bindingComponent, root, 0);
        // A view missing from the layout leaves its field null.
        ivPost = root.findViewById(R.id.ivPost);
        tvTheme = root.findViewById(R.id.tvTheme);
        tvTime = root.findViewById(R.id.tvTime);
    }

    /**
     * event may be null.
     */
    public abstract void setEvent(@Nullable InboxEvent event);
}
