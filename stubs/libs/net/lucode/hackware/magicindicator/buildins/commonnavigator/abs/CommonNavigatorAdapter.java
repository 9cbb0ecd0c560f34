// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// what gives a CommonNavigator its tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import android.content.Context;

/**
 * The tabs of a CommonNavigator: how many, each tab's view, and the mark of the selected one.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** Tells the navigators that show these tabs to build them again. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
