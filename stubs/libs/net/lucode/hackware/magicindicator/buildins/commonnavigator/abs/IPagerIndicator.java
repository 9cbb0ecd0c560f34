// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// the mark under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark of the selected tab, told of the pager's moves.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
