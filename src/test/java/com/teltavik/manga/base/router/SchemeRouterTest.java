package com.teltavik.manga.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.h5.H5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** utilcode keeps the first test's application; the app's code must see this test's one. */
    @Before
    public void useThisApplication() {
        // Without this, the app's code would go on using the application of whichever test ran
        // first.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bannerLinksOpenTheBookOrTheColumn() {
        Intent book = SchemeRouter.intentFor(app, "manga://book/detail?bookId=105");
        assertEquals(SchemeRouter.BOOK_DETAIL, book.getComponent().getClassName());
        // The bookId query value 105 arrives as the int extra book_id.
        assertEquals(105, book.getIntExtra("book_id", 0));

        Intent column = SchemeRouter.intentFor(app, "manga://discover/column?homePageCode=0&id=2&title=Completed");
        assertEquals(SchemeRouter.DISCOVER_LIST, column.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching homePageCode=0; id=2
        // becomes column_place_code 2.
        assertEquals(0, column.getIntExtra("home_page_code", -1));
        assertEquals(2, column.getIntExtra("column_place_code", -1));
        assertEquals("Completed", column.getStringExtra("title"));
    }

    @Test
    public void webLinksOpenInTheAppAndUnknownLinksOpenNothing() {
        // An https link opens H5Activity inside the app with the link as its url extra.
        assertTrue(SchemeRouter.route(app, "https://manga.test/follow"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://manga.test/follow", web.getStringExtra("url"));

        // A book link without bookId, an unknown host, another scheme and an empty string each
        // return false; the null below shows none of them started an activity, since the H5 intent
        // was already taken.
        assertFalse(SchemeRouter.route(app, "manga://book/detail"));
        assertFalse(SchemeRouter.route(app, "manga://nowhere"));
        assertFalse(SchemeRouter.route(app, "ftp://manga.test"));
        assertFalse(SchemeRouter.route(app, ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
