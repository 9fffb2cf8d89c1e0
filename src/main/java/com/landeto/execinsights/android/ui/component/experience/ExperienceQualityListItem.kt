/*
 * Renders one row of an app quality list in Jetpack Compose. The left column shows the app icon,
 * the app name and a count of impacted users. The right column shows the score, its quality
 * category and a progress bar. The left column writes its measured height into remembered state,
 * and the right column is then sized to that height, so both sides line up after a layout pass. A
 * preview composable draws the row with sample data.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textXXLargeSemiBoldStyle
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.data.response.AppExperienceDetail

/**
 * Reads every value from appExperienceDetail, and uiTestTagName is formatted into the row's test
 * tag, so each list row can carry its own tag.
 */
@Composable
fun ExperienceQualityListItem(
    screen: Screen,
    appExperienceDetail: AppExperienceDetail,
    uiTestTagName: String = "",
) {
    val contextToUse = LocalContext.current
    val image = Utils.getAppIcon(appExperienceDetail.appName)

    // Picks one of four strings: VIP wording only on the unified communications screen, user
    // wording on every other screen. The plural form is used only above one, so 0 and 1 both get
    // the singular string. For example, 23 impacted users on that screen formats vips_impact with
    // 23.
    val usersAffected = if (screen == Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE) {
        if (appExperienceDetail.impactedUsers > 1) {
            contextToUse.getString(R.string.vips_impact, appExperienceDetail.impactedUsers)
        } else {
            contextToUse.getString(R.string.vip_impact, appExperienceDetail.impactedUsers)
        }
    } else {
        if (appExperienceDetail.impactedUsers > 1) {
            contextToUse.getString(R.string.users_impact, appExperienceDetail.impactedUsers)
        } else {
            contextToUse.getString(R.string.user_impact, appExperienceDetail.impactedUsers)
        }
    }

    val localDensity = LocalDensity.current
    // Height of the left column, mirrored by the right column
    val columnHeightDp = remember { mutableStateOf(AppDimens.defaultDimens.zero) }
    // A single lookup from the score supplies both the label text and the progress bar color, so
    // the text and the bar always agree.
    val category = Utils.getQualityCategoryByScore(appExperienceDetail.score)

    Row(
        modifier = Modifier
            .padding(
                start = AppDimens.defaultDimens.xxLarge3,
                top = AppDimens.defaultDimens.extraLarge,
                end = AppDimens.defaultDimens.xxLarge3,
                bottom = AppDimens.defaultDimens.extraLarge
            )
            .wrapContentHeight()
            .addTestTag(stringResource(R.string.tag_app_xp_list_item, uiTestTagName)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This is the only weighted child, so the Row measures the right column first and gives
        // this column all the width that is left.
        Column(
            modifier = Modifier
                .weight(2f)
                .onGloballyPositioned {
                    // Converts the measured pixel height to Dp with the current density. The
                    // callback runs after each placement, so if the text here changes height, the
                    // right column follows on the next recomposition.
                    columnHeightDp.value = with(localDensity) { it.size.height.toDp() }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Image(
                    painter = painterResource(image),
                    contentDescription = appExperienceDetail.appName,
                    modifier = Modifier.size(AppDimens.defaultDimens.xxLarge2)
                )
                Spacer(Modifier.width(AppDimens.defaultDimens.small))
                // A single line with an ellipsis stops a long name from wrapping, which would make
                // the mirrored height taller.
                Text(
                    text = appExperienceDetail.appName,
                    style = textXXLargeSemiBoldStyle,
                    color = CustomColor.contrastTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.normal))
            Text(
                text = usersAffected,
                fontSize = TextSize.large,
                color = CustomColor.lightContrastTextColor,
                fontFamily = FontType.interVariable,
            )
        }
        // Its height comes from the left column's state rather than from its own content. The
        // bottom padding is taken out of that shared height.
        Column(
            modifier = Modifier
                .height(columnHeightDp.value)
                .padding(bottom = AppDimens.defaultDimens.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = "${appExperienceDetail.score} / ${category.text}",
                style = textXXLargeSemiBoldStyle,
                color = CustomColor.contrastTextColor
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))

            // Clipping the box with rounded corners is what rounds the ends of the bar.
            Box(
                modifier = Modifier
                    .width(AppDimens.defaultDimens.qualityProgressBarWidth)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(AppDimens.defaultDimens.small)),
                contentAlignment = Alignment.TopStart
            ) {
                LinearProgressIndicator(
                    progress = { appExperienceDetail.score.toFloat() / 100 },
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.normal)
                        .width(AppDimens.defaultDimens.qualityProgressBarWidth),
                    color = category.color,
                    trackColor = CustomColor.dimColor,
                    strokeCap = ProgressIndicatorDefaults.CircularDeterminateStrokeCap,
                )
            }

        }
    }
}

@Preview
@Composable
fun CardPreview() {
    // Uses the unified communications screen, so the preview shows the VIP wording.
    ExperienceQualityListItem(Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE, AppExperienceDetail("Office 365", 30, 23))
}
