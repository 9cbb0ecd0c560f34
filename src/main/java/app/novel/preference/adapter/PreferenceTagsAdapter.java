/*
 * Lists preference tags as checkboxes below a single header row, so adapter position 0 is the
 * header and position n shows preferences[n - 1]. The checkbox listener on each tag row writes the
 * checked state back into that row's PreferenceTagsModel, then invokes the onSelectionChanged
 * callback given through setCallbacks. While multiSelectEnabled is true, checking a tag whose
 * model is not yet selected is refused: a toast appears and the box is unchecked again. The
 * adapter keeps the caller's list itself, so getPreferences and getData return that list with the
 * selection flags the rows have written into it.
 */
package app.novel.preference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import app.adapter.BindingViewHolder;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.databinding.ItemRdpreferenceHeadBinding;
import com.teltavik.manga.databinding.ItemPreferenceBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class PreferenceTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public boolean multiSelectEnabled;
    public Context context;
    public LayoutInflater inflater;
    public List<PreferenceTagsModel> preferences;
    /**
     * Never assigned here, so it stays 0 and differs from itemViewType 1; onCreateViewHolder tells
     * header rows from tag rows only by this difference.
     */
    public int headViewType;
    public Function0<Unit> onSelectLimit;
    public Function0<Unit> onSelectionChanged;
    public final int itemViewType;

    public PreferenceTagsAdapter(Context context, List<PreferenceTagsModel> preferences)
    {
        super();

        this.context = context;
        this.preferences = preferences;
        this.inflater = LayoutInflater.from(context);
        itemViewType = 1;
    }

    /**
     * Lets the static onCheckChanged read the callback from the adapter it is given.
     */
    public static final Function0 getSelectionCallback(PreferenceTagsAdapter adapter) {
        return adapter.onSelectionChanged;
    }

    public final boolean isMultiSelect()
    {
        return multiSelectEnabled;
    }

    public final void setMultiSelect(boolean multiSelect)
    {
        this.multiSelectEnabled = multiSelect;
    }

    public final List<PreferenceTagsModel> getPreferences() {
        return preferences;
    }

    public final List<PreferenceTagsModel> getData() {
        return preferences;
    }

    public final void setCallbacks(
        Function0<Unit> onSelectLimit,
        Function0<Unit> onSelectionChanged
    ) {
        this.onSelectLimit = onSelectLimit;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still gives a count of 1.
        return preferences.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return headViewType;
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder binds nothing, and tag rows shift by one: position 3 shows
        // preferences.get(2).
        if (holder instanceof PreferenceTagViewHolder)
        {
            ((PreferenceTagViewHolder) holder).bind(preferences.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headViewType)
        {
            View view = inflater.inflate(R.layout.item_rdpreference_head, parent, false);
            holder = new HeadViewHolder(view);
        }
        else
        {
            View view = inflater.inflate(R.layout.item_preference, parent, false);
            holder = new PreferenceTagViewHolder(view);
        }

        return holder;
    }

    public final class HeadViewHolder extends BindingViewHolder<ItemRdpreferenceHeadBinding>
    {
        public HeadViewHolder(View view)
        {
            super(view);
        }
    }

    public final class PreferenceTagViewHolder extends BindingViewHolder<ItemPreferenceBinding>
    {
        public PreferenceTagsModel model;

        public PreferenceTagViewHolder(View view)
        {
            super(view);

            ItemPreferenceBinding binding = getBinding();
            if (binding != null)
            {
                CheckBox checkBox = binding.checkBox;
                if (checkBox != null)
                {
                    final PreferenceTagViewHolder viewHolder = PreferenceTagViewHolder.this;
                    // The listener is attached once per holder and reads holder.model only when it
                    // fires, so it follows whichever model was bound last.
                    checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        onCheckChanged(PreferenceTagsAdapter.this, viewHolder, compoundButton, isChecked);
                    });
                }
            }
        }

        public static final void onCheckChanged(PreferenceTagsAdapter adapter, PreferenceTagViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
            Function0 callback;
            ItemPreferenceBinding binding;
            CheckBox checkBox;

            // Only checking a box with multiSelectEnabled on enters this branch; unchecking always
            // takes the else branch.
            if (isChecked && adapter.isMultiSelect())
            {
                PreferenceTagsModel _model = holder.model;
                // When the model is already selected, for example when a bind re-checks it,
                // nothing is written and no callback runs.
                if ((_model != null) && !_model.isSelected())
                {
                    // Toast the message
                    ToastUtils.show("You can choose up to 8");
                    // Put the CheckBox back to no state (default state)
                    binding = holder.getBinding();
                    checkBox = (binding == null) ? null : binding.checkBox;
                    if (checkBox != null)
                    {
                        // Unchecking fires the listener again with isChecked false, which takes
                        // the else branch: the model is set to not selected and onSelectionChanged
                        // is invoked.
                        checkBox.setChecked(false);
                    }
                }
            }
            else
            {
                PreferenceTagsModel _model = holder.model;
                if (_model != null)
                {
                    // Before the first bind the model is null, so no state is stored, but the
                    // callback below still runs.
                    _model.setSelected(isChecked);
                }
                callback = getSelectionCallback(adapter);
                if (callback != null)
                {
                    callback.invoke();
                }
            }
        }

        public final void bind(PreferenceTagsModel data)
        {
            // The model must be set before setChecked below, because setChecked fires the listener
            // when the state changes and that listener has to see this row's model, not the one
            // bound before.
            model = data;

            ItemPreferenceBinding binding = getBinding();
            CheckBox checkBox = (binding == null) ? null : binding.checkBox;
            if (checkBox != null)
            {
                checkBox.setText(data.getTagName());
            }

            binding = getBinding();
            checkBox = (binding == null) ? null : binding.checkBox;
            if (checkBox != null)
            {
                // When the box state differs, this fires the listener; the else branch writes the
                // same value back into the model and invokes onSelectionChanged.
                checkBox.setChecked(data.isSelected());
            }
        }
    }
}
