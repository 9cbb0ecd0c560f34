// Stand-in for the Android Support Library's v4 NestedScrollingParent (not served here; refresh-layout-kernel, built
// against that library, names it): SmartRefreshLayout implements it; nothing calls through it.
package android.support.v4.view;

/**
 * Marks a view that takes part in nested scrolling as a parent.
 */
public interface NestedScrollingParent {
}
