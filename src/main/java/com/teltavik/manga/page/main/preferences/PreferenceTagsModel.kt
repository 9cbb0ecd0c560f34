/*
 * One preference tag from the server; only isSelected can change after creation.
 */
package com.teltavik.manga.page.main.preferences

import com.teltavik.manga.base.beans.ViewBean

data class PreferenceTagsModel(
    val tagName: String,
    var isSelected: Boolean,
    val id: Int,
    val tagType: Int,
    val state: Int,
    val bookType: Int
) : ViewBean
