// Stand-in for BannerViewPager (com.zhpan), which is not served here:
// the dots under a banner.
package com.zhpan.indicator.base;

/**
 * Told how many pages there are and which one shows.
 */
public interface IIndicator {

    void setPageSize(int pageSize);

    void onPageSelected(int position);
}
