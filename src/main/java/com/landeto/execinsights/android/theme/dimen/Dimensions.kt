/*
 * Declares the set of named dp sizes that theme code reads spacing and component heights from.
 * Callers build one instance and read its immutable properties.
 */
package com.landeto.execinsights.android.theme.dimen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Parameters with defaults sit between required ones. A caller that skips any of them must pass
 * the rest by name, or the positional order will not line up. As a plain class rather than a data
 * class, it has no copy(), so changing one value means building a new instance with every required
 * size.
 */
class Dimensions(
    val extraSmallNegative: Dp,
    val zero: Dp = 0.dp,
    val minor: Dp,
    val mini: Dp,
    val extraSmall: Dp,
    val small: Dp,
    val normal: Dp,
    val normal2: Dp,
    val large: Dp,
    val large2: Dp,
    val extraLarge: Dp,
    val extraLarge2: Dp,
    val xxLarge3: Dp = 28.dp,
    val xxLarge4: Dp,
    val xxLarge: Dp,
    val xxLarge2: Dp,
    val huge: Dp,
    val huge1: Dp,
    val huge2: Dp,
    val huge3: Dp,
    val huge4: Dp,
    val huge5: Dp,
    val huge6: Dp,
    val sliderWidth: Dp,
    val cardHeight: Dp = 200.dp,
    val logoBoxHeight: Dp = 210.dp,
    val otherRecommendationCardHeight: Dp,
    val verticalDistance: Dp,
    val trafficIncidentCardHeight: Dp = 250.dp,
    val qualityProgressBarWidth: Dp = 110.dp,
    val dataCenterConnectorsMapView: Dp,
    val defaultMapViewHeight: Dp,
    val networkIconWidth: Dp,
    val dataCenterConnectorsDetailsMapView: Dp,
    val xAxisPadding: Dp,
    val verticalProgressBarWidth: Dp,
    val xAxisPadding2: Dp,
    val oneThousand: Dp,
    val comingSoonPadding: Dp = 105.dp,
    val newsThumbHeight: Dp = 96.dp,
    val hundredDp: Dp,
    val fiftyDp: Dp,
    val sandboxThreatCardHeight: Dp = 300.dp,
    val topDepartmentChartHeight: Dp,
    val mapViewHeightLanding: Dp,
    val usageInsightCardHeight: Dp = 250.dp,
    val newsDetailsImageHeight: Dp = 273.dp,
    val homeNewsThumbHeight: Dp = 72.dp,
    val riskyEventBlueBarHeight: Dp = 110.dp
)
