/*
 * Builds one bottom tab: an inflated TabButton showing the bean's image and text, paired with the
 * fragment that the bean's index selects.
 */
package com.teltavik.manga.page.main.datasource;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.page.discover.DiscoverTabFragment;
import com.teltavik.manga.page.genres.GenresTabFragment;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.widget.TabButton;
import com.teltavik.manga.page.mine.MineFragment;

public class TabFactory {

    public static Pair<TabButton, Fragment> createTabButtonAndFragment(LayoutInflater inflater,
                                                                      TabBean bean,
                                                                      ViewGroup root) {
        // Passing root with attachToRoot false gives the button layout params from root without
        // adding it, so the caller must add the button itself.
        TabButton button = (TabButton) inflater.inflate(R.layout.layouy_tab_button, root, false);
        button.setTabImage(bean.getTabImage());
        button.setTabText(bean.getTabText());
        BaseMvpFragment fragment = null;
        // Index 0 gives LibraryFragment, 1 DiscoverTabFragment, 2 GenresTabFragment and 3
        // MineFragment; any other index leaves the pair's fragment null.
        if (bean.getTabIndex() == 0) {
            fragment = new LibraryFragment();
        } else if (bean.getTabIndex() == 1) {
            fragment = new DiscoverTabFragment();
        } else if (bean.getTabIndex() == 2) {
            fragment = new GenresTabFragment();
        } else if (bean.getTabIndex() == 3) {
            fragment = new MineFragment();
        }
        return new Pair<>(button, fragment);
    }
}
