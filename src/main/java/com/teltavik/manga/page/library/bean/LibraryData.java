package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * The user's shelf. items is null or empty when nothing is on it.
 */
public class LibraryData {
    private List<LibraryItem> items;

    /**
     * Callers treat null and empty alike as an empty shelf.
     */
    public List<LibraryItem> getItems() {
        return items;
    }
}
