// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here: the navigator a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
