/*
 * Renders the notifications tab from a UIState list of notification details inside a white
 * full-width column. Loading shows a shimmer, and an error shows a retry sheet. An empty success
 * list shows a no-data card. Otherwise a headline with the total count sits above a lazy list with
 * one progress bar per item. The Koin view model is used only by the retry.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.EndpointDDShimmer
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle
import com.landeto.execinsights.data.response.NotificationEndPointDetailModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Notifications tab of the endpoint self-service screen: the number of notifications sent, then
 * one bar per notification type with the users notified.
 */
@Composable
fun EndPointNotificationView(notificationState: UIState<List<NotificationEndPointDetailModel>>) {
    // Resolved from Koin in every state, though only the error branch's retry calls it.
    val viewModel: ExperienceViewModel = koinViewModel()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CustomColor.white)
    ) {
        when (notificationState) {
            is UIState.Success -> {
                val notifications = notificationState.data
                // An empty list gets the no-data card instead of a headline reading 0 and an empty
                // list.
                if (notifications.isEmpty()) {
                    ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
                } else {
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))
                    // The headline total is the sum of notificationCount over all items; for
                    // example, counts 3 and 5 render "8" followed by a space and the localized
                    // suffix.
                    Text(
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_endpoint_ss_dd_total_count)),
                        text = notifications.sumOf { it.notificationCount }.toString() + " " + stringResource(id = R.string.notifications_sent),
                        color = CustomColor.contrastTextColor,
                        style = textXXLargeBoldHugeStyle
                    )
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    LazyColumn(
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_endpoint_ss_dd_notification_collection))
                    ) {
                        // Items are addressed by index so the index can be passed on as
                        // currentIndex; each row is built from the item's type, its usersNotified
                        // as text and its percent.
                        items(notifications.size) { index ->
                            val item = notifications[index]
                            // Every row gets the same tag identifier, with the row index passed
                            // alongside it.
                            ProgressBarCardWithTitle(
                                currentIndex = index,
                                progressBarValues = ProgressBarValues(item.notificationType, item.usersNotified.toString(), item.percent),
                                tagIdentifier = stringResource(id = R.string.tag_endpoint_ss_dd_notification)
                            )
                        }
                    }
                }
            }

            is UIState.Error -> {
                // Retry requests both the notification data and the user endpoint data, although
                // this tab renders only notificationState.
                ErrorLoadingSheet(onClick = {
                    viewModel.getNotificationEndPointServicesData()
                    viewModel.getUserEndPointServicesData()
                })
            }

            is UIState.Loading -> EndpointDDShimmer()
        }
    }
}
