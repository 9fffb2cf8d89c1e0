/*
 * Renders three user-experience categories, Device, Networking and Application, in a vertical
 * column, each from user and incident counts in an ImpactingMyUserModel. UserExperienceListView
 * wraps each category's counts in a UserImpactModel and hands it to UserExperienceItemBox, along
 * with the nav controller, the isAdvancePlus flag and a tag string from resources.
 * UserExperienceItemBox draws a divider under its row and passes the rendering to
 * UserExperienceListCardItem. Only the Networking row forwards sub-type data. The other two rows
 * fall back to the default empty list.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.model.NetworkSubTypeModel
import com.landeto.execinsights.model.UserImpactModel

@Composable
fun UserExperienceListView(
    experienceImpactNetworkData: ImpactingMyUserModel,
    navController: NavController,
    isAdvancePlus: Boolean
) {
    Column(
        modifier = Modifier.padding(top = AppDimens.defaultDimens.normal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column's top padding and this spacer both use the normal dimension, so the first row
        // sits two normal gaps below the top.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The Device row passes no sub-type list, so the parameter's default empty list reaches
        // the card.
        UserExperienceItemBox(
            false,
            UserImpactModel(
                0,
                "Device",
                experienceImpactNetworkData.deviceUsersImpacted,
                experienceImpactNetworkData.deviceIncidentCount
            ),
            navController = navController,
            isAdvancePlus = isAdvancePlus,
            tagIdentifier = stringResource(id = R.string.tag_user_exp_device)
        )
        // The Networking row is the only one that forwards networkSubTypes, and that list may be
        // null.
        UserExperienceItemBox(
            false,
            UserImpactModel(
                0,
                "Networking",
                experienceImpactNetworkData.networkUsersImpacted,
                experienceImpactNetworkData.networkIncidentCount
            ),
            userImpactNetworkData = experienceImpactNetworkData.networkSubTypes,
            navController = navController,
            isAdvancePlus = isAdvancePlus,
            tagIdentifier = stringResource(id = R.string.tag_user_exp_networking)
        )
        // The Application row passes true as the last item, so no divider is drawn under the final
        // row of the column.
        UserExperienceItemBox(
            true,
            UserImpactModel(
                0,
                "Application",
                experienceImpactNetworkData.appUsersImpacted,
                experienceImpactNetworkData.appIncidentCount
            ),
            navController = navController,
            isAdvancePlus = isAdvancePlus,
            tagIdentifier = stringResource(id = R.string.tag_user_exp_application)
        )
    }
}

/**
 * userImpactNetworkData may be null or empty. It is passed on to the card item, null as empty.
 */
@Composable
fun UserExperienceItemBox(
    isLastItem: Boolean,
    userImpactData: UserImpactModel,
    userImpactNetworkData: List<NetworkSubTypeModel>? = emptyList(),
    navController: NavController,
    isAdvancePlus: Boolean,
    tagIdentifier: String
) {
    // fillMaxWidth makes size.width in drawBehind the full row width, so the divider spans edge to
    // edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // All rows except the last draw a line along the bottom edge. This gives n rows
                // only n−1 separators, for example two lines for these three rows.
                if (!isLastItem) {
                    // Stroke width (the border thickness)
                    val strokeWidth = AppDimens.defaultDimens.mini.toPx()

                    // The stroke is centred on y = size.height, so half its width falls below the
                    // box's bottom edge.
                    drawLine(
                        color = CustomColor.stageBreachSliderDimColor,
                        start = Offset(0f, size.height), // Starting at left edge, bottom
                        end = Offset(size.width, size.height), // Ending at right edge, bottom
                        strokeWidth = strokeWidth
                    )
                }
            }
    ) {
        // The title, incident and users fields of UserImpactModel map straight onto the card's
        // parameters.
        UserExperienceListCardItem(
            title = userImpactData.title,
            incidents = userImpactData.incident,
            users = userImpactData.users,
            navController = navController,
            userImpactNetworkData = userImpactNetworkData.orEmpty(),
            isAdvancePlus = isAdvancePlus,
            tagIdentifier = tagIdentifier
        )
    }
}
