/*
 * Groups a label, its display value and a float percent for one progress bar entry.
 */
package com.landeto.execinsights.android.ui.component.common

data class ProgressBarValues(
    val text: String,
    val value: String,
    val percent: Float,
)
