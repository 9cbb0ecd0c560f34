package app.core.common.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages that are the given fragments, in order. The selected page is told through
 * setUserVisibleHint, which MyBaseFragment turns into its visibility.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        // With this behaviour every loaded page is resumed, and the selected one is told only
        // through setUserVisibleHint. The resume-only behaviour would stop those calls.
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
