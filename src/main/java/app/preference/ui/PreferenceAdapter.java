/*
 * Shows a header row followed by one checkbox row for each preference tag in a RecyclerView. A tap
 * on the header text and any change to a tag's checkbox reach the caller through two Kotlin
 * Function0 callbacks set with setCallbacks. Each item holder writes its checkbox state into its
 * bound PreferenceTagsModel. The caller decides through setMaxReached when further checks must be
 * refused. Adapter positions are one ahead of preference indexes, which leaves room for the
 * header.
 */
package app.preference.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import app.adapter.BindingViewHolder;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.databinding.ItemPreferenceHeadBinding;
import com.teltavik.manga.databinding.ItemPreferenceBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * <pre>
 *     desc  : 首选项 适配器
 * </pre>
 */
public final class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // position 0 is the header
    public int headViewType;
    /**
     * headViewType is not set in this class, so it starts at 0, which differs from this value of
     * 1; getItemViewType and onCreateViewHolder rely on the two differing.
     */
    public final int itemViewType = 1;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Held by reference, so item holders change the selection flags on the caller's own models.
     */
    public List<PreferenceTagsModel> preferences;
    public Function0<Unit> onHeadClick;
    public Function0<Unit> onItemChanged;

    /**
     * Only read here, in onCheckChanged, so keeping it current is up to whoever calls
     * setMaxReached.
     */
    public boolean maxReached;

    public PreferenceAdapter(Context context, List<PreferenceTagsModel> preferences) {

        super();

        this.context = context;
        this.preferences = preferences;
        inflater = LayoutInflater.from(context);

    }

    public final boolean isMaxReached() {
        return this.maxReached;
    }

    public final void setMaxReached(boolean maxReached) {
        this.maxReached = maxReached;
    }

    public final void setCallbacks(Function0<Unit> onHeadClick, Function0<Unit> onItemChanged) {
        this.onHeadClick = onHeadClick;
        this.onItemChanged = onItemChanged;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 8 tags give 9 rows.
        return preferences.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headViewType : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Any viewType other than headViewType gets an item row.
        if (viewType == headViewType) {
            View view = inflater.inflate(R.layout.item_preference_head, parent, false);
            holder = new PreferenceHeadHolder(view);
        } else {
            View view2 = inflater.inflate(R.layout.item_preference, parent, false);
            holder = new PreferenceItemHolder(view2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders show no data, so only item holders are bound.
        if (holder instanceof PreferenceItemHolder) {
            // Shifts past the header, so adapter position 3 maps to preferences index 2.
            int index = position - 1;
            ((PreferenceItemHolder) holder).bind(preferences.get(index));
        }
    }

    public final class PreferenceHeadHolder extends BindingViewHolder<ItemPreferenceHeadBinding> {

        public PreferenceHeadHolder(View view) {

            super(view);
            ItemPreferenceHeadBinding binding = getBinding();
            // If the binding or the header text is missing, the header is left without a click
            // handler.
            if (binding != null) {
                TextView head = binding.headText;
                if (head != null) {
                    head.setOnClickListener((v) -> onHeadClicked(PreferenceAdapter.this, v));
                }
            }
        }

        public static final void onHeadClicked(PreferenceAdapter this$0, View v) {
            // The callback is read at click time, so callbacks set after the holders were created
            // still apply.
            Function0<Unit> onHeadClick = PreferenceAdapter.getOnHeadClick(this$0);
            if (onHeadClick != null) {
                onHeadClick.invoke();
            }
        }
    }

    public final class PreferenceItemHolder extends BindingViewHolder<ItemPreferenceBinding> {

        public PreferenceTagsModel tagModel;

        public PreferenceItemHolder(View view) {

            super(view);
            ItemPreferenceBinding binding = getBinding();
            if (binding != null) {
                CheckBox item = binding.checkBox;
                if (item != null) {
                    // Registered once per holder; it stays across rebinds and acts on whatever
                    // tagModel the holder holds when it fires.
                    item.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(PreferenceAdapter.this, this, buttonView, isChecked));
                }
            }
        }

        public static final void onCheckChanged(PreferenceAdapter this$0, PreferenceItemHolder this$1, CompoundButton buttonView, boolean isChecked) {
            // While the limit is reached, a new check is undone and neither the model nor
            // onItemChanged is touched; unchecking, and binding a selected row, are let through.
            if (isChecked && this$0.isMaxReached() && (this$1.tagModel == null || !this$1.tagModel.isSelected())) {
                // The text is fixed; the limit itself comes only from maxReached.
                ToastUtils.show("You can choose up to 8");
                ItemPreferenceBinding binding = this$1.getBinding();
                CheckBox item = binding == null ? null : binding.checkBox;
                if (item != null) {
                    // Unchecking here fires this listener again with false. That call takes the
                    // else branch, so the model is set to unselected and onItemChanged runs once.
                    item.setChecked(false);
                }
            } else {
                PreferenceTagsModel model = this$1.tagModel;
                if (model != null) {
                    model.setSelected(isChecked);
                }
                Function0<Unit> onItemChanged = PreferenceAdapter.getOnItemChanged(this$0);
                if (onItemChanged != null) {
                    onItemChanged.invoke();
                }
            }
        }


        public final void bind(PreferenceTagsModel data) {
            // Set before setChecked because setChecked can fire onCheckChanged, which must see
            // this row's model. In the other order, a recycled holder would write this row's state
            // into the previous row's model.
            tagModel = data;
            ItemPreferenceBinding binding = getBinding();
            CheckBox item = binding == null ? null : binding.checkBox;
            if (item != null) {
                item.setText(data.getTagName());
            }
            ItemPreferenceBinding checkedBinding = getBinding();
            CheckBox checkedItem = checkedBinding == null ? null : checkedBinding.checkBox;
            if (checkedItem != null) {
                // When this changes the checkbox state, the listener fires during binding: the
                // model gets its own value back, and onItemChanged is invoked.
                checkedItem.setChecked(data.isSelected());
            }
        }
    }

    /**
     * These static accessors let the holders' static handlers read the callbacks of the adapter
     * passed in.
     */
    public static final Function0 getOnItemChanged(PreferenceAdapter $this) {
        return $this.onItemChanged;
    }

    public static final Function0 getOnHeadClick(PreferenceAdapter $this) {
        return $this.onHeadClick;
    }
}
