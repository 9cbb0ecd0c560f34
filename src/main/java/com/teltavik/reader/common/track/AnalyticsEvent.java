package com.teltavik.reader.common.track;

/**
 * The conversion events the app tracks.
 */
public enum AnalyticsEvent {
    /**
     * Each constant's name is the logged event name, so renaming one renames the event.
     */
    ACHIEVEMENT_UNLOCK, ADD_TO_CART, AUTO_UNLOCK_ENABLE, BATCH_UNLOCK_COIN_COST, BATCH_UNLOCK_SUCCESS,
    COIN_DEDUCT, DONATE, READ_BOOK, START_TRIAL, TOP_UP_CLICK, TUTORIAL_COMPLETION, VIEW_CONTENT
}
