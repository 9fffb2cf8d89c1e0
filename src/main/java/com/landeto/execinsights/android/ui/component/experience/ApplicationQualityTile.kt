/*
 * Renders a rounded card for one quality category: a colored dot and a title on top, then an app
 * count with a caption beside it, with weighted spacers above and below. The title comes from
 * getQualityCategoryTitle, which adds a range string resource for Good, Okay and Poor and uses the
 * quality's text alone for any other value. Each element gets a test tag built by filling a
 * tag-format string resource with tagIdentifier, so tiles given different identifiers get
 * different tags. Test previews a Poor tile.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textHugeBoldStyle
import com.landeto.execinsights.android.utils.textSmallBoldStyle
import com.landeto.execinsights.android.utils.textSmallStyle

/**
 * The caller's modifier goes only on the outer Row; the card Column builds its own modifier chain,
 * so sizing passed in reaches the card only through that Row.
 */
@Composable
fun ApplicationQualityTile(
    quality: Constant.Quality,
    totalApps: Long,
    modifier: Modifier,
    impactExperience: String,
    tagIdentifier: String = ""
) {
        Row(modifier = modifier) {
            // The background comes before the padding in the chain, so the rounded fill covers the
            // padded area and the content sits normal2 inside its edge.
            Column(
                modifier = Modifier
                    .background(
                        CustomColor.cardBackgroundColor,
                        RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
                    .padding(AppDimens.defaultDimens.normal2)
                    .addTestTag(stringResource(id = R.string.tag_card, tagIdentifier))
            ) {
                // This spacer and the one at the end have equal weight, so they split any spare
                // height evenly and keep the content centered vertically.
                Spacer(Modifier.weight(1f))

                Row(modifier = Modifier.padding(AppDimens.defaultDimens.mini), verticalAlignment = Alignment.CenterVertically) {
                    // Size comes before background, so the CircleShape fill is a circle of
                    // diameter normal2 in the quality's color.
                    Box(modifier = Modifier
                        .size(AppDimens.defaultDimens.normal2)
                        .background(quality.color, CircleShape)
                        .padding(AppDimens.defaultDimens.extraSmall)
                        .addTestTag(stringResource(id = R.string.tag_card_color, tagIdentifier))
                    )

                    // The title may wrap onto two lines, since range text is appended to the
                    // quality name.
                    Text(
                        modifier = Modifier
                            .padding(start = AppDimens.defaultDimens.small)
                            .addTestTag(stringResource(id = R.string.tag_card_title, tagIdentifier)),
                        text = getQualityCategoryTitle(quality = quality),
                        color = CustomColor.contrastTextColor,
                        softWrap = true,
                        maxLines = 2,
                        style = textSmallBoldStyle
                    )
                }

                Row {
                    // The count is the plain Long.toString, so 10L shows as "10" with no grouping
                    // separators.
                    Text(
                        modifier = Modifier
                            .addTestTag(stringResource(id = R.string.tag_card_count, tagIdentifier)),
                        text = totalApps.toString(),
                        color = CustomColor.lightContrastTextColor,
                        softWrap = true,
                        maxLines = 1,
                        style = textHugeBoldStyle
                    )
                    // Bottom alignment puts the smaller caption level with the base of the larger
                    // count text, and the extraSmall bottom padding raises it slightly.
                    Text(
                        modifier = Modifier
                            .padding(start = AppDimens.defaultDimens.minor, bottom = AppDimens.defaultDimens.extraSmall)
                            .align(Alignment.Bottom)
                            .addTestTag(stringResource(id = R.string.tag_card_count_text, tagIdentifier)),
                        text = impactExperience,
                        color = CustomColor.contrastTextColor,
                        softWrap = true,
                        maxLines = 2,
                        style = textSmallStyle
                    )
                }
    
                Spacer(Modifier.weight(1f))
            }
        }
}

@Composable
private fun getQualityCategoryTitle(quality: Constant.Quality): String {
    // For example, Poor gives quality.text, a space, then the poor_category_range string.
    return when (quality) {
        Constant.Quality.Good -> quality.text + " " + stringResource(id = R.string.good_category_range)
        Constant.Quality.Okay -> quality.text + " " + stringResource(id = R.string.okay_category_range)
        Constant.Quality.Poor -> quality.text + " " + stringResource(id = R.string.poor_category_range)
        else -> quality.text
    }
}

@Preview
@Composable
fun Test() {
    // Shows a count of 10 with the caption "apps", and leaves tagIdentifier at its empty default.
    ApplicationQualityTile(Constant.Quality.Poor, 10L, modifier = Modifier, "apps")
}
