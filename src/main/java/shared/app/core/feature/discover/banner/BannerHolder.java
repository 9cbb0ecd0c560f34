/*
 * Gives the banner view the page layout and, on each bind, writes the bean's title into
 * tv_banner_title; position and size are not used.
 */
package shared.app.core.feature.discover.banner;

import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * One banner page: its title over a placeholder picture.
 */
public class BannerHolder implements ViewHolder<DiscoverBannerBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_page;
    }

    @Override
    public void onBind(View itemView, DiscoverBannerBean data, int position, int size) {
        // The title view is looked up on every bind, since the holder keeps no view reference.
        TextView title = itemView.findViewById(R.id.tv_banner_title);
        title.setText(data.getTitle());
    }
}
