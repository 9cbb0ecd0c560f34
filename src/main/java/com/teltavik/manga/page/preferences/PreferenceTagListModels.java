package com.teltavik.manga.page.preferences;

import java.util.List;

/**
 * The ids of the tags the user prefers. The same shape is read from and sent to the server;
 * tagIdList is null when nothing was saved yet.
 */
public class PreferenceTagListModels {
    /**
     * Check for null before use; it stays null when nothing was saved.
     */
    public List<Integer> tagIdList;

    public PreferenceTagListModels(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
