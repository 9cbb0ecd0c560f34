/*
 * Returns a new BannerHolder for each page the banner view creates, whatever its viewType.
 */
package shared.app.core.feature.discover.banner;

import com.zhpan.bannerview.holder.HolderCreator;

/**
 * Every banner page is a BannerHolder.
 */
public class BannerHolderCreator implements HolderCreator<BannerHolder> {

    @Override
    public BannerHolder createViewHolder(int viewType) {
        return new BannerHolder();
    }
}
