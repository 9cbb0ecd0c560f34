// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here: the titles a CommonNavigator shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** A view that implements IPagerTitleView. */
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
