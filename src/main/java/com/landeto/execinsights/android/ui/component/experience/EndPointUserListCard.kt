/*
 * Renders one user's endpoint service detail as a full-width card with square corners. The card
 * shows the user name, a timestamp, and a line joining ssitName and device, followed by a divider.
 * The caller passes the model and its position in the list, and that position is formatted into
 * each text's test tag so every item gets its own tags.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel

/**
 * Stateless: the output depends only on the two arguments. Two cards given the same currentIndex
 * would produce identical test tags.
 */
@Composable
fun EndPointUserListCard(
    usersEndPointServiceDetail: UsersEndPointServiceDetailModel,
    currentIndex: Int,
) {
    // A RoundedCornerShape with zero radius draws square corners.
    Card(
        Modifier
            .background(color = CustomColor.white)
            .wrapContentHeight()
            .fillMaxWidth(),
        RoundedCornerShape(AppDimens.defaultDimens.zero),
    ) {
        // The children are stacked top to bottom with extraSmall gaps, inside extraLarge padding
        // on all sides.
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(all = AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultDimens.extraSmall, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // The Row uses SpaceBetween but holds only the name, so the name sits at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Tabs in userName become single spaces, so "a\tb" shows as "a b".
                Text(
                    text = usersEndPointServiceDetail.userName.replace("\t", " "),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_endpoint_ss_dd_users_name_index, currentIndex)),
                    color = CustomColor.stageBreachTitleTextColor,
                    style = textLargeBold
                )
            }
            // timeStamp is shown exactly as received, without any formatting.
            Text(
                text = usersEndPointServiceDetail.timeStamp,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_endpoint_ss_dd_users_time_index, currentIndex)),
                color = CustomColor.digitalExpEndPointListColor,
                style = textNormalBoldStyle
            )
            // If ssitName is "X", device is "Y" and the pipe resource is "|", the result is "X |
            // Y".
            val deviceInfo = "${usersEndPointServiceDetail.ssitName} ${stringResource(R.string.pipe_symbol)} ${usersEndPointServiceDetail.device}"
            Text(
                text = deviceInfo,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_endpoint_ss_dd_users_info_index, currentIndex)),
                color = CustomColor.digitalExpEndPointListColor,
                style = textNormalBoldStyle
            )
            // The divider is drawn inside the Column's padding, after the last text.
            HorizontalDivider()
        }
    }
}
