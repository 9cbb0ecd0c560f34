package com.teltavik.manga.base.beans;

/**
 * Marker for data objects that a view shows. It declares nothing; beans implement it only to say
 * what they are.
 */
public interface ViewBean {
}
