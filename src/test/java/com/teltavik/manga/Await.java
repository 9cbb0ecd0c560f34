package com.teltavik.manga;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: requests answer on io threads and post their
 * results to the main thread, as on a device.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // Fails with "timed out" if the condition does not hold within 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets io threads answer and post their results before the looper runs
                // again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // until declares no checked exception, so an interrupt is turned into a test
                // failure.
                throw new AssertionError(e);
            }
        }
    }
}
