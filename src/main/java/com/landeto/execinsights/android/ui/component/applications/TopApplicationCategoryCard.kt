/*
 * Picks what the top application categories card shows from its UI state: a shimmer while loading,
 * the category UI on success and an error card on failure. A successful result whose first element
 * has an empty category list shows a no-data card titled with the section name instead.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.TopApplicationShimmer
import com.landeto.execinsights.model.ApplicationCategoryModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun TopApplicationCategoryCard(
    topApplicationCategoryDataUiState: UIState<List<ApplicationCategoryModel>>,
    navController: NavHostController,
    retryAction: () -> Unit
) {
    when (topApplicationCategoryDataUiState) {
        is UIState.Loading -> {
            TopApplicationShimmer()
        }

        is UIState.Success -> {
            val data = topApplicationCategoryDataUiState.data
            // Only the first element's categoryList decides whether the no-data card appears; the
            // lists of later elements are not checked.
            if (data[0].categoryList.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.top_application_categories),
                    errorCardData = Constant.NoDataError.NoDataCard,
                )
            } else {
                // The whole list is passed on, not just the first element, together with the
                // isUpdating flag and the nav controller.
                TopApplicationCategoryUI(data, topApplicationCategoryDataUiState.isUpdating, navController)
            }
        }

        is UIState.Error -> {
            // Clicking the card calls retryAction; unlike the no-data card, this card gets no
            // title.
            ErrorLoadingCard(onClick = { retryAction() })
        }
    }
}
