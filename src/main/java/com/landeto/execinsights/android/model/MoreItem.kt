/*
 * Drawable resource icon, title and summery text, plus an optional Screen that defaults to null.
 */
package com.landeto.execinsights.android.model

import androidx.annotation.DrawableRes
import com.landeto.execinsights.constant.Screen

data class MoreItem(
    @DrawableRes val icon: Int,
    val title: String,
    val summery: String,
    val screen: Screen? = null
)
