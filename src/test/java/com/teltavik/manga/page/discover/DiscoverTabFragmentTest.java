/*
 * Starts the fake server, launches the main screen through AppStart and switches to its second
 * tab. It waits for four main fragments, takes the discover fragment and checks that its pager has
 * one page per section name. It then waits for the first page to become a DiscoverIndexFragment
 * whose adapter has rows.
 */
package com.teltavik.manga.page.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.teltavik.manga.AppStart;
import com.teltavik.manga.Await;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabFragmentTest {

    /** The main screen's discover tab shows its sections as tabs and the first section's page. */
    @Test
    public void theDiscoverTabShowsItsSectionsAndTheFirstSectionsPage() throws Exception {
        MangaServer.start();
        MainActivity activity = AppStart.launch();
        Await.until(() -> activity.fragments.size() == 4);
        activity.tlMainTap.getTabAt(1).select();
        // Idling the main looper runs the work posted by the tab selection before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverTabFragment discover = (DiscoverTabFragment) activity.fragments.get(1);
        Await.until(() -> discover.pagerAdapter != null);
        assertFalse(discover.tabNames.isEmpty());
        assertEquals(discover.tabNames.size(), discover.pagerAdapter.getCount());

        // getItem(0) is called once, so the wait below keeps checking this same fragment as its
        // adapter fills.
        Fragment first = discover.pagerAdapter.getItem(0);
        Await.until(() -> first instanceof DiscoverIndexFragment && ((DiscoverIndexFragment) first).adapter != null
                && ((DiscoverIndexFragment) first).adapter.getItemCount() > 0);
    }
}
