// Stand-in for BannerViewPager (com.zhpan), which is not served here:
// what makes the holders of a banner's pages.
package com.zhpan.bannerview.holder;

/**
 * Makes the holder of a banner page.
 */
public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder(int viewType);
}
