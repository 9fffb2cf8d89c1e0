/*
 * Renders one row of a digital-experience list and, for the "Networking" row, an expandable list
 * of networking subtypes below it. UserExperienceListCardItem holds a remembered expand flag.
 * Tapping the row sends control to one of three branches based on its exact title text. The expand
 * flag is passed down to NetworkingItem, which rotates the arrow, and to ExpandableNetworkCard,
 * which shows or hides five fixed subtype rows. Most optional parts (user count, arrow, subtype
 * list, application navigation) only appear when isAdvancePlus is true, while the analytics event
 * is logged on every matched tap.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.ExperienceNetworkingType
import com.landeto.execinsights.model.NetworkSubTypeModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the header row (icon, title, optional arrow, incident and optional user counts), then
 * places the expandable subtype list under it in the same Column, so expanding pushes later
 * content down.
 */
@Composable
fun UserExperienceListCardItem(
    title: String,
    incidents: Long,
    users: Long,
    navController: NavController,
    userImpactNetworkData: List<NetworkSubTypeModel>,
    isAdvancePlus: Boolean,
    tagIdentifier: String,
) {
    // The view model comes from Koin and is used here to log analytics events. It is also handed
    // to both drill-down helpers.
    val viewModel: ExperienceViewModel = koinViewModel()
    // Kept with remember, so the flag survives recomposition but resets to collapsed when this
    // item leaves composition. Only the "Networking" branch ever sets it to true.
    var expand by remember { mutableStateOf(false) }

    // A shared size and end padding for the arrow image, handed to NetworkingItem; the rotation
    // for the expanded state is added there rather than here.
    val modifier = Modifier
        .size(AppDimens.defaultDimens.large2)
        .padding(end = AppDimens.defaultDimens.minor)

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    // Titles are compared as exact, case-sensitive strings. Any other title, such
                    // as "Wifi" in the preview, makes the tap do nothing at all, with no
                    // navigation and no analytics event.
                    when (title) {
                        "Application" -> {
                            // Navigation runs before the analytics call. When isAdvancePlus is
                            // false, nothing is navigated, but the "Application" event is still
                            // logged.
                            showApplicationDrillDown(isAdvancePlus, viewModel, navController)
                            viewModel.collectAnalyticsEvent(
                                "digital_experience",
                                "Application",
                            )
                        }

                        "Device" -> {
                            showDeviceDrillDown(isAdvancePlus, viewModel, navController)
                            viewModel.collectAnalyticsEvent(
                                "digital_experience",
                                "Device",
                            )
                        }

                        "Networking" -> {
                            // The flag flips for every user, but ExpandableNetworkCard also
                            // requires isAdvancePlus, so the subtype list only appears for those
                            // users.
                            expand = !expand
                            viewModel.collectAnalyticsEvent(
                                "digital_experience",
                                "Networking",
                            )
                        }
                    }
                }
                .padding(
                    top = AppDimens.defaultDimens.normal2,
                    bottom = AppDimens.defaultDimens.normal2,
                )
                .animateContentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon resource is picked by Utils.getIconWithTitle from the same title string
            // that drives the click branches.
            Box(modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall)) {
                Image(
                    imageVector = ImageVector.vectorResource(id = Utils.getIconWithTitle(title)),
                    contentDescription = null,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_icon, tagIdentifier)),
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
            Column(
                modifier = Modifier.padding(start = AppDimens.defaultDimens.small),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween pushes the title to the start and the optional arrow to the far end
                // of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.addTestTag(stringResource(R.string.tag_text, tagIdentifier)),
                        style = header2,
                        color = CustomColor.stageBreachTitleTextColor,
                    )
                    NetworkingItem(
                        isAdvancePlus, title, expand,
                        modifier, tagIdentifier,
                    )
                }
                // IntrinsicSize.Min caps the row's height at its children's minimum intrinsic
                // height, so the VerticalDivider in UserInfoItem spans the text height instead of
                // stretching without bound.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(top = AppDimens.defaultDimens.normal),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "$incidents Incidents",
                        modifier = Modifier.addTestTag(
                            stringResource(
                                R.string.tag_incident_subtext,
                                tagIdentifier,
                            ),
                        ),
                        color = CustomColor.lightContrastTextColor,
                        style = label,
                    )
                    UserInfoItem(isAdvancePlus, tagIdentifier, users)
                }
            }
        }
        // Placed outside the clickable Row, so the subtype rows are not part of the header's click
        // target. It emits nothing unless all of its conditions hold.
        ExpandableNetworkCard(title, expand, isAdvancePlus, userImpactNetworkData, navController)
    }
}

/**
 * Adds a divider and the user count after the incident text, only when isAdvancePlus is true.
 * Otherwise the row shows the incident count alone.
 */
@Composable
private fun UserInfoItem(
    isAdvancePlus: Boolean,
    tagIdentifier: String,
    users: Long,
) {
    if (isAdvancePlus) {
        VerticalDivider(
            modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.small),
            thickness = AppDimens.defaultDimens.mini,
            color = CustomColor.lineSeparator,
        )
        Text(
            text = "$users Users",
            modifier = Modifier.addTestTag(
                stringResource(
                    R.string.tag_users_subtext,
                    tagIdentifier,
                ),
            ),
            color = CustomColor.lightContrastTextColor,
            style = label,
        )
    }
}

/**
 * Shows a trailing arrow only for advance-plus users and any title except "Device". "Networking"
 * gets a down arrow that flips when expanded; every other title gets a forward arrow.
 */
@Composable
@Suppress("LongParameterList")
private fun NetworkingItem(
    isAdvancePlus: Boolean,
    title: String,
    expand: Boolean,
    modifierArrow: Modifier,
    tagIdentifier: String,
) {
    // The fixed-height Box gives the arrow a stable slot height inside the title row.
    if (isAdvancePlus) {
        Box(
            modifier = Modifier.height(AppDimens.defaultDimens.extraLarge2),
        ) {
            if (title != "Device") {
                val painter = if (title == "Networking") {
                    painterResource(id = R.drawable.arrow_down)
                } else {
                    painterResource(id = R.drawable.arrow_forward_black)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = if (expand) {
                        modifierArrow.rotate(180f)
                            .addTestTag(stringResource(R.string.tag_arrow, tagIdentifier))
                    } else {
                        modifierArrow
                    },
                )
            }
        }
    }
}

/**
 * Shows five subtype rows in a fixed order: WiFi, DNS, last mile ISP, intermediate ISP, then the
 * company-named type, with indexes 0 to 4. Each row is found by comparing incidentSubType to the
 * enum value, ignoring case and using Locale.ROOT so the device language cannot change how letters
 * are lowercased. If there are duplicates, firstOrNull takes the first match. If an entry is
 * missing, a default-constructed NetworkSubTypeModel supplies its counts, so all five rows always
 * appear. All rows share the same test-tag string and are told apart by index.
 */
@Composable
@Suppress("LongParameterList")
private fun ExpandableNetworkCard(
    title: String,
    expand: Boolean,
    isAdvancePlus: Boolean,
    userImpactNetworkData: List<NetworkSubTypeModel>,
    navController: NavController,
) {
    if (title == "Networking" && expand && isAdvancePlus) {
        val wifiData = userImpactNetworkData.firstOrNull {
            it.incidentSubType.lowercase(Locale.ROOT)
                .equals(ExperienceNetworkingType.WIFI.value.lowercase(Locale.ROOT))
        } ?: NetworkSubTypeModel()
        NetworkListItemBox(
            stringResource(R.string.networking_wifi),
            wifiData.incidentCount,
            wifiData.impactedUser,
            navController,
            stringResource(R.string.tag_user_exp_networking_cell),
            0,
        )

        val dnsData = userImpactNetworkData.firstOrNull {
            it.incidentSubType.lowercase(Locale.ROOT)
                .equals(ExperienceNetworkingType.DNS.value.lowercase(Locale.ROOT))
        } ?: NetworkSubTypeModel()
        NetworkListItemBox(
            stringResource(R.string.networking_dns),
            dnsData.incidentCount,
            dnsData.impactedUser,
            navController,
            stringResource(R.string.tag_user_exp_networking_cell),
            1,
        )

        val lastMileIspData = userImpactNetworkData.firstOrNull {
            it.incidentSubType.lowercase(Locale.ROOT)
                .equals(ExperienceNetworkingType.LAST_MILE_ISP.value.lowercase(Locale.ROOT))
        } ?: NetworkSubTypeModel()
        NetworkListItemBox(
            stringResource(R.string.networking_last),
            lastMileIspData.incidentCount,
            lastMileIspData.impactedUser,
            navController,
            stringResource(R.string.tag_user_exp_networking_cell),
            2,
        )

        val intermediateIspData = userImpactNetworkData.firstOrNull {
            it.incidentSubType.lowercase(Locale.ROOT)
                .equals(ExperienceNetworkingType.INTERMEDIATE_ISP.value.lowercase(Locale.ROOT))
        } ?: NetworkSubTypeModel()
        NetworkListItemBox(
            stringResource(R.string.networking_inter),
            intermediateIspData.incidentCount,
            intermediateIspData.impactedUser,
            navController,
            stringResource(R.string.tag_user_exp_networking_cell),
            3,
        )

        val landetoData = userImpactNetworkData.firstOrNull {
            it.incidentSubType.lowercase(Locale.ROOT)
                .equals(ExperienceNetworkingType.LANDETO.value.lowercase(Locale.ROOT))
        } ?: NetworkSubTypeModel()
        NetworkListItemBox(
            stringResource(R.string.networking_landeto),
            landetoData.incidentCount,
            landetoData.impactedUser,
            navController,
            stringResource(R.string.tag_user_exp_networking_cell),
            4,
        )
    }
}

/**
 * Navigates to the "EXPERIENCE_APPLICATION_INCIDENT" route only for advance-plus users.
 * NavController.navigate throws if that route is not registered in the nav graph.
 */
private fun showApplicationDrillDown(
    isAdvancePlus: Boolean,
    viewModel: ExperienceViewModel,
    navController: NavController,
) {
    if (isAdvancePlus) {
        navController.navigate("EXPERIENCE_APPLICATION_INCIDENT")
    }
}

// Devices have no drill-down.
private fun showDeviceDrillDown(
    isAdvancePlus: Boolean,
    viewModel: ExperienceViewModel,
    navController: NavController,
) {
}

/**
 * Wraps one subtype row at full width. The icon is found from the title, which here is the
 * translated string resource text rather than the fixed English titles used by the parent row.
 */
@Composable
private fun NetworkListItemBox(
    title: String,
    incidents: Long,
    users: Long,
    navController: NavController,
    tag: String,
    index: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        val icon = Utils.getIconWithTitle(title)
        NetworkingListCardItem(icon, title, incidents, users, navController, tag, index)
    }
}

/**
 * The preview uses the title "Wifi" with isAdvancePlus false, so it shows only the icon, title and
 * incident count. There is no arrow, no user count and no subtype list, and tapping does nothing.
 */
@PreviewLightDark
@Composable
fun UserExperienceListCardItemPreview() {
    UserExperienceListCardItem(
        title = "Wifi",
        incidents = 34,
        users = 6,
        navController = rememberNavController(),
        userImpactNetworkData = emptyList(),
        isAdvancePlus = false,
        tagIdentifier = "",
    )
}
