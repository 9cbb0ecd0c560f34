package com.teltavik.manga.base.beans;

/**
 * One page of a list answer, the same shape as CommonBeanWrapper: the page's items and the total.
 */
public class ListModel<T> extends CommonBeanWrapper<T> {
}
