/*
 * Tests DiscoverIndexAdapter against the fake server using real API calls: a guest login is saved,
 * the discover index for section "0" is fetched and given to setData. The test checks the row
 * types setData builds, in their order. It then calls the static openColumn, openBanner and
 * openBook helpers and reads the intents they start from the application's shadow; the banner
 * click must also be counted by the server.
 */
package com.teltavik.manga.page.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.Await;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.page.discover.bean.DiscoverIndexMultiItem;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import app.common.api.ApiManager;
import app.core.common.base.network.transform.IoScheduler;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverIndexAdapterTest {

    /**
     * Held for the whole test so the started intents and the helpers' context come from the same
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** utilcode keeps the first test's application; the app's code must see this test's one. */
    @Before
    public void useThisApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bannersAndColumnsOpenTheirTargetsThroughTheRouter() {
        // The server is kept in a local so its click counts can be read at the end.
        MangaServer server = MangaServer.start();
        // Saving the guest login makes the later getDiscoverIndex call run as that account;
        // blockingFirst waits for the first emission.
        AccountUtils.saveAccountInfo(app, ApiManager.getInstance().getApi().guestLogin()
                .compose(IoScheduler.transformer()).blockingFirst(), true);
        DiscoverModel model = ApiManager.getInstance().getApi().getDiscoverIndex("0")
                .compose(IoScheduler.transformer()).blockingFirst();
        DiscoverIndexAdapter adapter = new DiscoverIndexAdapter();
        adapter.setData(model);
        // setData turns the model into one banner row, the hot and special sections, two index
        // rows and a classify tag row, in that order.
        assertEquals(List.of(DiscoverIndexMultiItem.TYPE_BANNER, DiscoverIndexMultiItem.TYPE_SECTION_HOT,
                DiscoverIndexMultiItem.TYPE_SECTION_SPECIAL, DiscoverIndexMultiItem.TYPE_INDEX,
                DiscoverIndexMultiItem.TYPE_INDEX, DiscoverIndexMultiItem.TYPE_CLASSIFY_TAG),
                adapter.rows.stream().map(DiscoverIndexMultiItem::getItemType).collect(Collectors.toList()));

        // Row 1 is the hot section row; its item opens the class named by
        // SchemeRouter.DISCOVER_LIST with place code 1 and the title "Editor's Picks".
        DiscoverIndexAdapter.openColumn(app, adapter.rows.get(1).getItem());
        Intent column = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeRouter.DISCOVER_LIST, column.getComponent().getClassName());
        assertEquals(1, column.getIntExtra("column_place_code", 0));
        assertEquals("Editor's Picks", column.getStringExtra("title"));

        // The second banner links to a column; its click is counted by the server.
        DiscoverIndexAdapter.openBanner(app, adapter.rows.get(0).getBanners().get(1));
        Intent banner = shadowOf(app).getNextStartedActivity();
        assertEquals(2, banner.getIntExtra("column_place_code", 0));
        // The count arrives asynchronously, so the test waits for it; server.state is read under
        // its own lock, the same lock the presenter tests use when they read it.
        Await.until(() -> {
            synchronized (server.state) {
                return server.state.clicks.getOrDefault("banner:2", 0) == 1;
            }
        });

        // openBook takes a bare book id and puts it in the book_id extra.
        DiscoverIndexAdapter.openBook(app, 105);
        assertEquals(105, shadowOf(app).getNextStartedActivity().getIntExtra("book_id", 0));
    }
}
