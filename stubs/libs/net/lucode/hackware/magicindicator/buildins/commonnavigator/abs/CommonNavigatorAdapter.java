// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// what gives a CommonNavigator its tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The tabs of a CommonNavigator: how many, each tab's view, and the mark of the selected one.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
