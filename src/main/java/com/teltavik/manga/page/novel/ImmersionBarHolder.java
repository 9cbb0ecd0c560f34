package com.teltavik.manga.page.novel;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status and navigation bar control of the reader screen, set when the reader is created.
 */
public class ImmersionBarHolder {
    /**
     * Static, so one value serves the whole process; it reads null until something assigns it.
     */
    public static ImmersionBar immersionBar;
}
