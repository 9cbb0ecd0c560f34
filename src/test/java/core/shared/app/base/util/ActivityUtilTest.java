package core.shared.app.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.teltavik.manga.page.h5.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intent a tapped search result starts (SearchActivity passes the book's id as "book_id", from
 * the application context); H5Activity stands for BookDetailActivity until that one compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {

    @Test
    public void startFromTheApplicationCarriesTheExtrasInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", 104);
        // This starts from the application context, not an activity, so Android needs
        // FLAG_ACTIVITY_NEW_TASK, checked below.
        ActivityUtil.startActivity(app, H5Activity.class, bundle);

        // Robolectric records the started intent instead of launching it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("book_id", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
