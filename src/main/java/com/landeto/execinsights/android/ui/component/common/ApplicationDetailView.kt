/*
 * Renders one row that pairs an app's icon and name on the left with its value text on the right,
 * all taken from an AppDetailModel. Each child gets a test tag formatted from a string resource
 * with tagIdentifier as its argument, so several rows can be told apart in UI tests.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.AppDetailModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.labelInterBold
import com.landeto.execinsights.android.utils.Utils

@Composable
fun ApplicationDetailView(
    appDetailModel: AppDetailModel,
    tagIdentifier: String = ""
) {

    Row(
        modifier = Modifier.addTestTag(stringResource(R.string.tag_cell_parent,tagIdentifier)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The drawable resource id comes from Utils.getAppIcon, looked up by appName, which also
        // serves as the accessibility description.
        Image(
            painter = painterResource(id = Utils.getAppIcon(appDetailModel.appName)),
            contentDescription = appDetailModel.appName,
            modifier = Modifier
                .size(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(R.string.tag_icon,tagIdentifier))
        )

        // Fixed small gap between icon and name, unlike the flexible spacer below.
        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))

        Text(
            text = appDetailModel.appName,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_text,tagIdentifier)),
            color = CustomColor.contrastTextColor,
            style = labelInterBold
        )

        // Weighted spacer takes the width left over inside the Row, pushing the value text to the
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        // The value string is shown as given, with the same color and style as the name.
        Text(
           text = appDetailModel.value,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_count,tagIdentifier)),
            color = CustomColor.contrastTextColor,
           style = labelInterBold
       )

    }
}
