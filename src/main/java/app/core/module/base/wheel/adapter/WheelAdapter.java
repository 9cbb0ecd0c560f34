package app.core.module.base.wheel.adapter;

import java.util.List;

/**
 * The items of a WheelView; getItem gives what a row shows.
 */
public abstract class WheelAdapter<T> {
    public final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * A null list counts as empty.
     */
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * index runs from 0 to getItemsCount() - 1.
     */
    public abstract Object getItem(int index);
}
