// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v4.view;

/**
 * The support name of androidx NestedScrollingParent.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
