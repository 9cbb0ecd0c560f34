// Stand-in for BannerViewPager (com.zhpan), which is not served here:
// what shows one banner page.
package com.zhpan.bannerview.holder;

import android.view.View;

/**
 * One page of a banner: its layout, and how it shows its item.
 */
public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
