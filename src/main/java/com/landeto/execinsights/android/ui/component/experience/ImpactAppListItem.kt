/*
 * Shows one application-impact entry as a padded column. A top row puts the app name at the start
 * and the incident time at the end, followed by the region and a subtitle built from impacted
 * users and incident duration. Every text is limited to one line and gets a test tag formatted
 * with tagIdentifier, so that items in a list can carry distinct tags.
 */
package com.landeto.execinsights.android.ui.component.experience

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.textLargeSemiBoldStyle
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel

/**
 * tagIdentifier defaults to empty. Two items left on the default therefore get identical test
 * tags.
 */
@Composable
fun ImpactAppListItem(model: ApplicationExperienceImpactModel, tagIdentifier: String = "") {

    Column(modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted Spacer after the name takes the row's free width, which pushes the
            // incident time to the end edge.
            Text(
                text = model.appName,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_app_name, tagIdentifier)),
                color = CustomColor.contrastTextColor,
                maxLines = 1,
                style = textLargeSemiBoldStyle
            )

            Spacer(modifier = Modifier.weight(1f))

            // incidentTime is shown exactly as stored, with no date formatting, so the preview
            // displays the raw ISO string.
            Text(
                text = model.incidentTime,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_date, tagIdentifier)),
                color = CustomColor.contrastTextColor,
                maxLines = 1,
                style = textLargeSemiBoldStyle
            )
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))

        Text(
            text = model.region,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_location, tagIdentifier)),
            color = CustomColor.lightContrastTextColor,
            maxLines = 1,
            style = paragraph1
        )

        // LocalContext is read here during composition and passed in, because the plain helper
        // function cannot read composition locals.
        Text(
            text = getImpactedUsersSubtitle(model, LocalContext.current),
            modifier = Modifier.addTestTag(stringResource(R.string.tag_info, tagIdentifier)),
            color = CustomColor.lightContrastTextColor,
            maxLines = 1,
            style = paragraph1
        )
        
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Joins two formatted string resources with " | ". The duration is truncated by toInt rather than
 * rounded, so 66.0 and 66.9 both become 66. With the preview data, this gives the user_impact text
 * for 11 and the app_minutes text for 66.
 */
private fun getImpactedUsersSubtitle(
    model: ApplicationExperienceImpactModel,
    context: Context
): String {
    return listOf(
        context.getString(R.string.user_impact, model.impactedUsers),
        context.getString(R.string.app_minutes, model.incidentDuration.toInt())
    ).joinToString(" | ")
}

@Preview(showBackground = true)
@Composable
fun ImpactAppListItemPreview() {
    ImpactAppListItem(
        ApplicationExperienceImpactModel(
            appName = "Office 365",
            impactedUsers = 11L,
            incidentDuration = 66.0,
            incidentTime = "2024-07-04T23:00:00Z",
            region = "EMEA",
            incidentCount = 0L
        )
    )
}
