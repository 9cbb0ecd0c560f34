// Stand-in for the Android Support Library's v4 NestedScrollingChild (not served here; refresh-layout-kernel, built
// against that library, names it): read by instanceof only.
package android.support.v4.view;

/**
 * Marks a view that takes part in nested scrolling as a child.
 */
public interface NestedScrollingChild {
}
