package app.novel.core.feature.ad;

/**
 * The layout a native ad is drawn into (the ad SDK's render placeholder).
 */
public class NativeAdPlaceholder {
    /**
     * A layout resource id; this class only holds it and inflates nothing.
     */
    public final int layoutId;

    public NativeAdPlaceholder(int layoutId) {
        this.layoutId = layoutId;
    }
}
