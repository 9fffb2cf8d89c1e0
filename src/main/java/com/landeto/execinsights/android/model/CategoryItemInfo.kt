/*
 * Category label and Compose color, with an optional tag identifier value.
 */
package com.landeto.execinsights.android.model

import androidx.compose.ui.graphics.Color

data class CategoryItemInfo(
    val label: String,
    val color: Color,
    val tagIdentifierValue: String = "",
)
