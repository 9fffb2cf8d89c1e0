/*
 * Holds the app's palette as one Kotlin object of Compose Color values. Each value is built from a
 * 32-bit ARGB literal in 0xAARRGGBB order, and composables read it directly as CustomColor.name.
 * Nothing here is computed or changed at runtime. Many hex values recur under several names: for
 * example, 0xFFDC362E appears as stageBreachSliderEndColor, redColor, trafficCardPercentDownColor,
 * digitalExpSliderStartColor and redOrange. Each name is a separate val, so editing one leaves the
 * others unchanged.
 */
package com.landeto.execinsights.android.theme

import androidx.compose.ui.graphics.Color

@Suppress("ktlint")
object CustomColor {

    /**
     * An alpha byte of FF makes a color fully opaque, and every entry except whiteTranslucent uses
     * it.
     */
    val profileIcon = Color(0xFFBAC2CF)

    val navigationItemTextColor = Color(0xFF2160E1)

    val stageBreachTitleTextColor = Color(0xFF191919)

    val stageBreachDetailTextColor = Color(0xFF767676)

    val stageBreachBackgroundColor = Color(0xFFF7F9FA)

    val stageBreachStrokeColor = Color(0xFFE9EEF3)

    val stageBreachSliderEndColor = Color(0xFFDC362E)

    /**
     * The stage breach slider colors run from this amber to the red in stageBreachSliderEndColor.
     * The digital-experience slider uses the same two colors in the reverse order.
     */
    val stageBreachSliderStartColor = Color(0xFFF2B933)
    /**
     * Has the same value as dimColor and lineSeparator.
     */
    val stageBreachSliderDimColor = Color(0xFFDDE3EA)

    val stageBreachIconHighlighterColor = Color(0xFFE9EEF3)
    val orange = Color(0xFFF19325)
    val redColor = Color(0xFFDC362E)
    val riskArcYellow = Color(0xFFEED51F)
    val riskArcMaroon = Color(0xFF8B1A4B)
    val riskArcRiskTextColor = Color(0xFF191919)
    val sapphire = Color(0xFF194CBB)
    val blueElemental = Color(0xFF5483E8)
    val trafficCardPercentUpColor = Color(0xFF62AB57)
    val trafficCardPercentDownColor = Color(0xFFDC362E)
    val lightestBlue = Color(0xFFF2F7FF)
    val trafficIncidentBlue = Color(0xFF1442A8)
    val trafficIncidentLightBlue = Color(0xFF25BAE2)
    val trafficIncidentLightPurple = Color(0xFF9F46D7)
    val dreamVapor = Color(0xFFCF9AE9)
    val trafficIncidentLightGray = Color(0xFFBAC2CF)
    val trafficCardBackground = Color(0xFFF7F9FA)
    val switchBackgroundColor = Color(0xFFE9EEF3)
    val trafficInsightItemTitleColor = Color(0xFF464646)
    val cardBackgroundColor = Color(0xFFF7F9FA)
    val contrastTextColor = Color(0xFF191919)
    val lightContrastTextColor = Color(0xFF464646)
    val digitalExpSliderMidColor = Color(0xFFF2B933)
    /**
     * Swaps the stage breach slider's pair: here the start is red and the midpoint is amber.
     */
    val digitalExpSliderStartColor = Color(0xFFDC362E)
    val progressThumbBorderColor = Color(0xFFFFFFFF)
    val legendPeerGroupColor = Color(0xFF9F46D7)
    val dimColor = Color(0xFFDDE3EA)
    val darkGreen = Color(0xFF3DA592)
    val lineSeparator = Color(0xFFDDE3EA)
    val blue = Color(0xFF2160E1)
    val grayBlue = Color(0xFFDDEAFF)
    val purple = Color(0xFF9F46D7)
    val brown = Color(0xFFA17664)
    val white = Color(0xFFFFFFFF)
    val subTitleGray = Color(0xFF8590A6)
    val maroon = Color(0xFF7A1614)
    val paleRed = Color(0xFFFFBBBC)
    val clayRed = Color(0xFFF88985)
    val digitalExpEndPointListColor = Color(0xFF19191A)
    /**
     * The uppercase 0X prefix is also a valid Kotlin hex literal, so this color is opaque like the
     * rest.
     */
    val lightBlue = Color(0XFFE6F5FF)
    val progressBarGradientColor = Color(0xFF7BA5FE)
    val progressTitleColor = Color(0xFF000000)
    val batteryChargedBlue = Color(0xFF25BAE2)
    val greenBambino = Color(0xFF91D9CC)
    val mulBerryMaroon = Color(0xFF8B1A4B)
    val lightBerryMaroon = Color(0xFFFDEFF9)
    val accentRed = Color(0xFF8E201C)
    val lightRed = Color(0xFFFFEDEE)
    val deepBerryMaroon = Color(0xFFFBC5DD)
    val catalinaBlue = Color(0xFF072F84)
    val coolBlack = Color(0xFF002260)
    val lighterContrastTextColor = Color(0xFF767676)
    val paleShale = Color(0xFFCAD0DC)
    val lightGray = Color(0xFFD3D3D3)
    val fogGray = Color(0xFF949EB2)
    val shimmerColor = Color(0xFFE9EEF3)
    /**
     * Alpha 0xDD is 221 of 255, about 0.867, which the comment rounds to 0.87. This is the only
     * entry here that is not opaque.
     */
    val whiteTranslucent = Color(0xDDFFFFFF) // rgba(255, 255, 255, 0.87)
    val greenishBeige = Color(0xFFCBD54C)
    val grayDisabled = Color(0xffdedede)
    val blueDisabled = Color(0xFF3478F6) // Constants to set the theme color used for disabled state.
    /**
     * The value is split over two lines only by formatting and is an ordinary opaque gray.
     */
    val grayTextDisabled =
        Color(0xffb8b8b8)
    val blueButterfly = Color(0xff1d98b9)
    val blueCleanPool = Color(0xff57c7e5)
    val black = Color(0xFF000000)
    val redBrown = Color(0xFFA32B24)
    val skyBlue = Color(0xFFC9DCFF)
    val mediumBlue = Color(0xFF7BA5FE)
    val indigo500 = Color(0xff3f51b5)
    val indigo300 = Color(0xFF7986CB)
    val lightBrown = Color(0xFFA17664)
    val lavenderBlue = Color(0xFFA2C1FF)
    val lightPeach = Color(0xFFFFF4EE)
    val peachyOrange = Color(0xFFFBAD7F)
    val lightGreen = Color(0xFFEDFFFC)
    val lightBlueGreen = Color(0xFFBDE5DE)
    val darkBlueGreen = Color(0xFF296D60)
    val darkBlue = Color(0xFF0E3896)
    val lightPurple = Color(0xFFD7C4FC)
    val lightPurpleSurface = Color(0xFFF7F3FF)
    val deepPurple = Color(0xFF50229E)
    val lightYellow = Color(0xFFF4C351)
    val paleGreen = Color(0xFFF0FFEE)
    val peachWhite = Color(0xFFFFEDEE)
    val forestGreen = Color(0xFF346C2B)
    val redOrange = Color(0xFFDC362E)
    val seaOrange = Color(0xFFFFF4EE)
    val darkOrange = Color(0xFFFDA2A1)
    val brinkPink = Color(0xFFF36185)
    val brinkPinkLight = Color(0xFFFAC1CF)
    val navyBlue = Color(0xff0076be)
    val sorbus = Color(0xFFEB6227)
    val darkNavyBLue = Color(0xFF133A8B)
    val blueBlack = Color(0xFF000E3D)
}
