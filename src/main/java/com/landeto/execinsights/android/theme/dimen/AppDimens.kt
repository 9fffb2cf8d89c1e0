/*
 * Holds the single Dimensions instance the theme uses for spacing and fixed component sizes. Every
 * value is set in dp by named argument, and any parameter left out here takes the default declared
 * in Dimensions.
 */
package com.landeto.execinsights.android.theme.dimen

import androidx.compose.ui.unit.dp

object AppDimens {
    /**
     * Named arguments let this list follow its own order, not the constructor's. Those not passed
     * (xxLarge3, cardHeight, logoBoxHeight, newsThumbHeight and the other defaulted sizes) get
     * Dimensions' defaults, such as 28.dp and 200.dp. Names do not track size: mini is 1.dp, below
     * minor at 2.dp.
     */
    val defaultDimens = Dimensions(
        extraSmallNegative = (-2).dp,
        zero = 0.dp,
        minor = 2.dp,
        mini = 1.dp,
        extraSmall = 4.dp,
        small = 6.dp,
        normal = 8.dp,
        normal2 = 10.dp,
        large = 12.dp,
        large2 = 14.dp,
        extraLarge = 16.dp,
        extraLarge2 = 18.dp,
        xxLarge = 20.dp,
        xxLarge2 = 24.dp,
        xxLarge4 = 30.dp,
        huge = 32.dp,
        huge1 = 44.dp,
        huge2 = 48.dp,
        huge3 = 52.dp,
        huge4 = 56.dp,
        huge5 = 64.dp,
        huge6 = 84.dp,
        sliderWidth = 150.dp,
        dataCenterConnectorsMapView = 320.dp,
        defaultMapViewHeight = 350.dp,
        networkIconWidth = 70.dp,
        dataCenterConnectorsDetailsMapView = 180.dp,
        xAxisPadding = 130.dp,
        verticalProgressBarWidth = 68.dp,
        xAxisPadding2 = 272.dp,
        oneThousand = 1000.dp,
        hundredDp = 100.dp,
        fiftyDp = 50.dp,
        otherRecommendationCardHeight = 260.dp,
        topDepartmentChartHeight = 171.dp,
        mapViewHeightLanding = 320.dp,
        verticalDistance = 312.dp
    )
}
