/*
 * Renders an incident drill-down screen as one scrolling list: a header item with an icon picked
 * from the screen title and two summary cards, then one row per impact model with separator lines
 * between rows. The caller passes the title through ScreenAction.AppBarWithNavButtonAndTitle,
 * along with the incident list and a precomputed user total. The incident total is summed here
 * from the list. getIcon maps localized title strings back to drawables, so a title gets a
 * specific icon only when it equals one of those resolved strings exactly.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel

/**
 * The header and every row sit in a single LazyColumn, so the summary scrolls away together with
 * the rows instead of staying pinned.
 */
@Composable
fun ImpactIncidentViewUI(
    screen: ScreenAction.AppBarWithNavButtonAndTitle,
    appIncidentList: List<ApplicationExperienceImpactModel>,
    totalUsersImpact: Long,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(
                modifier = Modifier.padding(AppDimens.defaultDimens.normal),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Application and device incident screens show the icon bare; any other title,
                // such as the networking variants, wraps its icon in a light-blue circle. The
                // check compares against resolved string resources, so it follows the current
                // locale.
                if (screen.title != stringResource(R.string.application_incidents) && screen.title != stringResource(R.string.device_incidents)) {
                    Box(
                        modifier = Modifier
                            .padding(vertical = AppDimens.defaultDimens.xxLarge)
                            .size(
                                AppDimens.defaultDimens.huge2,
                                AppDimens.defaultDimens.huge2,
                            )
                            .clip(CircleShape)
                            .background(CustomColor.lightBlue),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The icon is centred inside the circle regardless of the Box's TopStart
                        // default alignment.
                        Image(
                            modifier = Modifier
                                .padding(vertical = AppDimens.defaultDimens.extraLarge2)
                                .align(
                                    Alignment.Center,
                                ),
                            imageVector = getIcon(screen.title),
                            contentDescription = null,
                        )
                    }
                } else {
                    // Only this bare-icon branch carries a test tag.
                    Image(
                        modifier = Modifier
                            .padding(vertical = AppDimens.defaultDimens.extraLarge2)
                            .addTestTag(stringResource(R.string.tag_app_incidents_dd_icon)),
                        imageVector = getIcon(screen.title),
                        contentDescription = null,
                    )
                }

                // Row is aligned to Start within the centred Column, so the cards span the full
                // width rather than being centred as a group.
                Row(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.defaultDimens.normal2),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The incident total is recomputed on each recomposition by summing
                    // incidentCount over the list. For example, counts 3, 5 and 0 display 8, and
                    // an empty list displays 0.
                    IncidentInfoCard(
                        modifier = Modifier.weight(0.4f),
                        title = stringResource(R.string.digital_experience_incidents),
                        number = appIncidentList.sumOf { it.incidentCount },
                        tagIdentifier = stringResource(
                            R.string.tag_app_incidents_dd_incidents,
                        ),

                        )

                    // Both cards have weight 0.4f, so they split the width left after this fixed
                    // spacer equally.
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraLarge))

                    // The users figure is shown exactly as passed in totalUsersImpact and is not
                    // derived from appIncidentList.
                    IncidentInfoCard(
                        modifier = Modifier.weight(0.4f),
                        title = stringResource(R.string.digital_experience_users),
                        number = totalUsersImpact,
                        tagIdentifier = stringResource(
                            R.string.tag_app_incidents_dd_users_impacted,
                        ),

                        )
                }
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            }
        }
        // Rows are identified only by their index, with no key, so inserting or removing an item
        // shifts the identity of every later row.
        items(appIncidentList.size) { index ->
            ImpactAppListItem(
                model = appIncidentList[index],
                tagIdentifier = stringResource(R.string.tag_app_incidents_dd_cell),
            )
            // A separator follows every row except the last. Three rows produce two separators; a
            // single row produces none.
            if (index != appIncidentList.lastIndex) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimens.defaultDimens.large,
                            end = AppDimens.defaultDimens.large,
                        )
                        .height(AppDimens.defaultDimens.mini)
                        .background(CustomColor.lineSeparator),
                )
            }
        }
    }
}

/**
 * Must be composable because both stringResource and ImageVector.vectorResource read from the
 * composition's resources.
 */
@Composable
private fun getIcon(title: String): ImageVector {
    // Each branch resolves a string and compares it with title in order, and the first equal one
    // wins. A title matching none of them falls back to the device icon, the same one used for
    // device incidents.
    return when (title) {
        stringResource(R.string.device_incidents) -> ImageVector.vectorResource(R.drawable.ue_device)
        stringResource(R.string.networking_incidents) -> ImageVector.vectorResource(R.drawable.ue_network)
        stringResource(R.string.application_incidents) -> ImageVector.vectorResource(R.drawable.ue_application)
        stringResource(R.string.networking_wifi_incidents) -> ImageVector.vectorResource(R.drawable.wifi)
        stringResource(R.string.networking_dns_incidents) -> ImageVector.vectorResource(R.drawable.dns)
        stringResource(R.string.networking_last_incidents) -> ImageVector.vectorResource(R.drawable.isp)
        stringResource(R.string.networking_inter_incidents) -> ImageVector.vectorResource(R.drawable.inter_isp)
        stringResource(R.string.networking_landeto_incidents) -> ImageVector.vectorResource(R.drawable.landeto_logo)
        else -> ImageVector.vectorResource(R.drawable.ue_device)
    }
}
