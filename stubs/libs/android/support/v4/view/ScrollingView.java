// Stand-in for the Android Support Library's v4 ScrollingView (not served here; refresh-layout-kernel, built
// against that library, names it): read by instanceof only.
package android.support.v4.view;

/**
 * Marks a view that scrolls its content.
 */
public interface ScrollingView {
}
