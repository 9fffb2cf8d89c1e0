/*
 * Renders one application as a single horizontal row: its icon, its name shown in title case
 * without underscores, and its value pushed to the far end of the row. The icon is looked up from
 * the raw app name before the row is composed, and that same raw name is the icon's content
 * description. Each of the three visible children gets a test tag built from a string resource
 * filled with tagIdentifier and index, so each row in a list gets its own tags.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.ApplicationDetailModel
import com.landeto.execinsights.utils.SharedUtils

@Composable
fun ApplicationDetailTile(
    applicationDetail: ApplicationDetailModel,
    index: Int,
    tagIdentifier: String = ""
) {
    // The lookup uses the unformatted appName, with its underscores and original casing, not the
    // title-cased text the row displays.
    val appIcon = Utils.getAppIcon(applicationDetail.appName)
    Row(
        modifier = Modifier
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // painterResource takes a resource id, so getAppIcon has to return a drawable id for this
        // call to load.
        Image(
            painter = painterResource(id = appIcon),
            contentDescription = applicationDetail.appName,
            modifier = Modifier
                .size(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(R.string.tag_icon_index, tagIdentifier, index))
        )
        // Keeps a small fixed gap between the icon and the name.
        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
        Text(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_text_index, tagIdentifier, index)),
            text = SharedUtils.convertToTitleCaseAndRemoveUnderscore(applicationDetail.appName),
            color = CustomColor.contrastTextColor,
            style = textLargeMediumBoldStyle
        )
        // This weighted spacer takes all the width the fixed-size children leave, so the value
        // sits at the row's end whatever the name's length.
        Spacer(modifier = Modifier.weight(1f))
        // The value string is shown exactly as given; no formatting is applied here.
        Text(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_data_index, tagIdentifier, index)),
            text = applicationDetail.value,
            color = CustomColor.contrastTextColor,
            style = textLargeMediumBoldStyle
        )
    }
}
