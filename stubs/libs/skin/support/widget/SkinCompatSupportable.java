// Stand-in for skin-support (skin.support), which is not served here: a view that follows the
// active skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
