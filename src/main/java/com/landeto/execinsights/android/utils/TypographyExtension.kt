/*
 * Defines the app's shared text styles as top-level read-only properties, each pairing a TextSize
 * value with a FontType family, an optional FontWeight and, for most styles, a line height; one
 * style also sets a CustomColor. Every getter builds a fresh TextStyle, or a ParagraphStyle for
 * the last one, on each read, so nothing is cached and nothing is shared between reads. Because
 * the getters are @Composable, they can only be read from inside a composable function. The
 * properties do not depend on one another, so they can be read in any order.
 */
package com.landeto.execinsights.android.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.TextSize

/**
 * interBold is chosen as the family and no fontWeight is set, so the bold look comes from the
 * family itself rather than from a weight request.
 */
val header1: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.xxLarge,
            fontFamily = FontType.interBold,
            lineHeight = TextSize.huge
        )

/**
 * Requests ExtraBold on top of the interBold family, unlike header1, which relies on the family
 * alone.
 */
val header6: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontType.interBold
        )

/**
 * Has the same size, weight and family as header3 but no lineHeight, so line spacing falls back to
 * the TextStyle default.
 */
val header2: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
        )

/**
 * Holds the same values as textLargeSemiBoldStyle. The two are separate definitions, so editing
 * one does not change the other.
 */
val header3: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge
        )

/**
 * Holds the same values as textNormalStyle.
 */
val header4: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge
        )

/**
 * Shares its size and line height with textHugeBoldHugeStyle and differs from it only in weight,
 * SemiBold here against Medium there.
 */
val header5: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.huge,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxHuge
        )

/**
 * The only style that uses TextSize.xxLarge2 as its line height.
 */
val paragraph1: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge2
        )

val paragraph2: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge
        )

/**
 * Sets no lineHeight, so its spacing follows the default for the xxHuge font size.
 */
val headerHugeBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.xxHuge,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable,
        )

/**
 * Same size and family as textLargeNormal, but Bold and without a line height.
 */
val textLargeBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable,

            )

val textLargeNormal: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.Normal,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge
        )

/**
 * label, labelNormalBold and labelInterBold differ only in weight: Normal, Medium and Bold on the
 * same interRegular family, size and line height.
 */
val label: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.xxLarge,
        )

val labelNormalBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Medium,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.xxLarge,

            )

/**
 * Sets neither fontWeight nor lineHeight. It takes its boldness from the interBold family, as
 * header1 does.
 */
val labelBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontFamily = FontType.interBold
        )

val labelInterBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.xxLarge,

            )

/**
 * This style and textSmallBoldStyle differ only in weight. Neither sets a weight-free bold family.
 */
val textSmallStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.small,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.large,
        )

val textSmallBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.small,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.large,
        )

/**
 * Applies ExtraBold to the interRegular family rather than to interBold, with large as its line
 * height.
 */
val textHugeBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.huge,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.large,
        )

val textXXLargeSemiBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.extraLarge,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

val textLargeSemiBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

/**
 * textNormalStyle, textNormalThinStyle, textNormalBoldStyle and textNormalMediumBoldStyle share
 * size, family and line height and differ only in weight: SemiBold, Thin, Normal and Medium.
 */
val textNormalStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

val textNormalThinStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Thin,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge
        )

val textLargeMediumBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.Medium,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

/**
 * Differs from textLargeNormal only in line height, huge here against xxLarge there.
 */
val textLargeNormalStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.Normal,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.huge,
        )

val textNormalBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

val textNormalMediumBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Medium,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

/**
 * Holds the same values as textXXLargeBoldStyle.
 */
val textXXLargeBoldHugeStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.xxLarge,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.huge,
        )

val textHugeBoldHugeStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.huge,
            fontWeight = FontWeight.Medium,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxHuge,
        )

val textSmallMediumBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.small,
            fontWeight = FontWeight.Medium,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.large,
        )

/**
 * The only style that sets a color. All the others leave color unspecified, so their color comes
 * from where the style is used.
 */
val clickableTextStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            color = CustomColor.progressBarGradientColor,
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Normal,
            fontFamily = FontType.interRegular,
            lineHeight = TextSize.xxLarge,
        )

val textXXLargeBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.xxLarge,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.huge,
        )

val textExtraLargeThinStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.extraLarge,
            fontWeight = FontWeight.Thin,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

val textLargeThinStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.large,
            fontWeight = FontWeight.Thin,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

val textExtraLargeSemiBoldStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.extraLarge,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
        )

/**
 * Line height equals the font size, so wrapped lines get no extra spacing between them.
 */
val textSmallLabelStyle: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.small,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.small,
        )

/**
 * Uses extraLarge, not xxLarge, as its size. It differs from textExtraLargeSemiBoldStyle in being
 * Bold and in having no line height.
 */
val textXXLargeBold: TextStyle
    @Composable
    get() =
        TextStyle(
            fontSize = TextSize.extraLarge,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable,
        )

/**
 * Builds a hanging indent: restLine shifts every line after the first by TextSize.xxLarge, while
 * the first line starts flush. A wrapped paragraph therefore shows its first line at the margin
 * and its continuation lines indented by that amount. Line height is also fixed at
 * TextSize.xxLarge.
 */
val paragraphStyle: ParagraphStyle
    @Composable
    get() =
        ParagraphStyle(
            lineHeight = TextSize.xxLarge,
            textIndent = TextIndent(
                restLine = TextSize.xxLarge
            )
        )
