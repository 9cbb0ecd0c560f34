package com.teltavik.manga.kotlin.ui.mine.model;

/**
 * The tabs of the free pass history; the ordinal is the record type the server lists.
 */
public enum PassCardHistoryType {
    /**
     * Reordering these changes the record type each tab asks for.
     */
    RECEIVED, CONSUMPTION, EXPIRE
}
