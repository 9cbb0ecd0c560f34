/*
 * Serves the given fragment list as ViewPager pages, indexed by position.
 */
package app.client.core.feature.mine.card.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pass card history pages, one fragment per tab.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public HistoryPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages off screen stop at STARTED, so only
        // the current page reaches onResume.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Keeps the caller's list as given, so getItem and getCount read whatever it holds at the
        // time.
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
