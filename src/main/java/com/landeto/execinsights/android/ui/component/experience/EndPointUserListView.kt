/*
 * Shows the users notified through an endpoint service, driven by a UIState. EndPointUserView
 * picks what to draw: a no-data card for an empty success, the user list for a non-empty one, an
 * error sheet with retry, or a shimmer while loading. EndPointUserListView draws a count header
 * above a lazily built list of per-user cards.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.koinViewModel

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.EndpointDDShimmer
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textXXLargeBoldHugeStyle
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun EndPointUserView(userListState: UIState<List<UsersEndPointServiceDetailModel>>) {
    // The view model is resolved through Koin and is used here only by the error sheet's retry
    // action.
    val viewModel: ExperienceViewModel = koinViewModel()
    Column (modifier = Modifier
        .fillMaxWidth()
        .background(color = CustomColor.white)) {

        when (userListState) {
            is UIState.Success -> {
                // An empty success shows the no-data card, so the list view never renders a
                // zero-count header at runtime.
                if (userListState.data.isEmpty()) {
                    ErrorLoadingCard(
                        errorCardData = Constant.NoDataError.NoDataCard,
                    )
                } else {
                    EndPointUserListView( userListState.data)
                }
            }
            is UIState.Error -> {
                // Retry reloads both the user and the notification endpoint data; this view
                // redraws only when a new state is passed in.
                ErrorLoadingSheet(onClick = {
                    viewModel.getUserEndPointServicesData()
                    viewModel.getNotificationEndPointServicesData()

                })
            }

            is UIState.Loading -> {
                EndpointDDShimmer()
            }
            else -> {

            }
        }
    }
}

@Composable
fun EndPointUserListView(usersEndPointServiceList: List<UsersEndPointServiceDetailModel>) {

    Column {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large2))

        // The header joins the list size and the localized label with a space, so three users
        // render as "3" plus the label.
        Text(
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_endpoint_ss_dd_total_count)),
            text = usersEndPointServiceList.size.toString() + " " + stringResource(id = R.string.users_notified),
            color = CustomColor.contrastTextColor,
            style = textXXLargeBoldHugeStyle
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        LazyColumn(
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_endpoint_ss_dd_users_collection))
        ) {
            // Rows are built by index so each card also receives its position, starting at 0.
            items(usersEndPointServiceList.size) { index ->
                EndPointUserListCard(usersEndPointServiceList[index], index)
            }
        }
    }
}

@Preview
@Composable
fun EndPointUserListPreview() {
    // The preview passes an empty list, so it shows a zero count header and no rows.
    EndPointUserListView(listOf())
}
