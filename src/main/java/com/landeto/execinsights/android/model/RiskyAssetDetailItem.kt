/*
 * Groups a drawable resource icon and title with a list of text lines.
 */
package com.landeto.execinsights.android.model

import androidx.annotation.DrawableRes

data class RiskyAssetDetailItem(
    @DrawableRes val icon: Int,
    val title: String,
    val subList: List<String>
)
