/*
 * Holds immutable display and gesture settings for a map view.
 */
package com.landeto.execinsights.android.ui.component.common.maps

import androidx.compose.ui.unit.Dp
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * All flags default to false; only tagIdentifier has no default and must be passed.
 */
data class MapStyle(
    val shapeRounded: Boolean = false,
    val scrollGesturesEnabled: Boolean = false,
    val zoomGesturesEnabled: Boolean = false,
    val isMarkerIconSmall: Boolean = false,
    val tagIdentifier: String,
    val mapViewHeight: Dp = AppDimens.defaultDimens.defaultMapViewHeight,
    val mapMarkerCenter: Boolean = false
)
