/*
 * Draws one tappable row of the networking experience list: an icon beside a title, then an
 * incidents count and a users count split by a thin vertical divider. The row's index picks an
 * ExperienceNetworkingType entry, and getScreenTitle turns that entry's value into the route
 * string that a tap navigates to. The icon, the title and both counts get test tags built from a
 * string resource formatted with tagIdentifier, with the index appended, so rows in one list get
 * distinct tags. A preview renders a single Wifi row with sample counts.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.ExperienceNetworkingType
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * icon must be a vector drawable resource id, because it is loaded with
 * ImageVector.vectorResource. The two counts are shown exactly as given.
 */
@Composable
fun NetworkingListCardItem(
    @DrawableRes icon: Int,
    title: String,
    incidents: Long,
    users: Long,
    navController: NavController,
    tagIdentifier: String,
    index: Int
) {
    // The view model is resolved through Koin and is used only to record the tap event.
    val experienceVM: ExperienceViewModel = koinViewModel()
    // The rows come in ExperienceNetworkingType order, so the index names the incident route.
    val screeTitle = getScreenTitle(ExperienceNetworkingType.entries[index].value)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A tap records an analytics event labelled with the title and opens the incident
                // route. The clickable comes before padding, so the padded area also responds.
                experienceVM.collectAnalyticsEvent("digital_experience", title)
                navController.navigate(screeTitle)
            }
            .padding(
                start = AppDimens.defaultDimens.networkIconWidth,
                top = AppDimens.defaultDimens.normal,
                bottom = AppDimens.defaultDimens.normal2
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer adds to the column's top padding, so the gap above the icon is twice the
        // normal dimension.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.padding(end = AppDimens.defaultDimens.small)
            ) {
                // contentDescription is null, so accessibility services skip the icon and the
                // title text carries the meaning.
                Image(
                    imageVector = ImageVector.vectorResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_icon, tagIdentifier) + index)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = title,
                    modifier = Modifier.addTestTag(
                        stringResource(id = R.string.tag_text, tagIdentifier) + index
                    ),
                    style = header2,
                    color = CustomColor.stageBreachTitleTextColor
                )
                // This empty box has no width but a fixed height, so the title row is at least
                // extraLarge2 tall whatever the text size.
                Box(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2)) {}
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(top = AppDimens.defaultDimens.normal),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "$incidents Incidents",
                style = label,
                color = CustomColor.lightContrastTextColor,
                modifier = Modifier.addTestTag(
                    stringResource(
                        id = R.string.tag_incident_subtext,
                        tagIdentifier
                    ) + index
                )
            )
            VerticalDivider(
                modifier = Modifier.padding(
                    horizontal = AppDimens.defaultDimens.small,
                ),
                thickness = 1.dp,
                color = CustomColor.lineSeparator
            )
            Text(
                text = "$users Users",
                style = label,
                color = CustomColor.lightContrastTextColor,
                modifier = Modifier.addTestTag(
                    stringResource(
                        id = R.string.tag_users_subtext,
                        tagIdentifier
                    ) + index
                )
            )
        }
    }
}

@Composable
fun getScreenTitle(title: String): String = when (title) {
    ExperienceNetworkingType.WIFI.value -> "EXPERIENCE_NETWORKING_WIFI_INCIDENT"
    ExperienceNetworkingType.DNS.value -> "EXPERIENCE_NETWORKING_DNS_INCIDENT"
    ExperienceNetworkingType.LAST_MILE_ISP.value -> "EXPERIENCE_NETWORKING_LAST_ISP_INCIDENT"
    ExperienceNetworkingType.INTERMEDIATE_ISP.value -> "EXPERIENCE_NETWORKING_INTER_ISP_INCIDENT"
    ExperienceNetworkingType.LANDETO.value -> "EXPERIENCE_NETWORKING_LANDETO_INCIDENT"
    else -> "EXPERIENCE_NETWORKING_WIFI_INCIDENT"
}

@Preview
@Composable
fun NetworkingListCardItemPreview() {

    // The positional arguments after the title are 23 incidents, 44 users, a remembered nav
    // controller, the tag identifier and index 0, which selects the first ExperienceNetworkingType
    // entry for navigation.
    NetworkingListCardItem(
        icon = R.drawable.wifi,
        title = "Wifi", 23,44, rememberNavController(),""
    ,0)
}
