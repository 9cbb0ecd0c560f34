// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// what draws a MagicIndicator's tabs.
package net.lucode.hackware.magicindicator.abs;

/**
 * Told of the pager's moves by the MagicIndicator that shows it.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
