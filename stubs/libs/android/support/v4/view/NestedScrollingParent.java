// Stand-in for the support library's NestedScrollingParent (android.support.v4.view), which is not
// served here: SmartRefreshLayout 2.0.6 (refresh-layout-kernel) names it among its interfaces. The
// app calls none of its members.
package android.support.v4.view;

/**
 * Declares none of the support interface's nested scrolling methods.
 */
public interface NestedScrollingParent {
}
