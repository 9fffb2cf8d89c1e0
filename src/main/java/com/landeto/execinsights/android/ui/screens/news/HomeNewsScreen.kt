/*
 * Shows the news home screen: a two-option switch at the top picks between the "for you" and
 * "other" feeds. The chosen tab is held in the Koin-provided NewsViewModel. Pressing a switch
 * button calls the view model, the new tab value comes back through collectAsState, and
 * recomposition shows the matching feed below. saveReadState separately records read item ids in
 * secured preferences.
 */
package com.landeto.execinsights.android.ui.screens.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.constant.NewsButtonState
import com.landeto.execinsights.viewmodel.NewsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun HomeNewsScreen(navController: NavHostController) {
    val newsViewModel = koinViewModel<NewsViewModel>()
    val selectedTab by newsViewModel.newsSelectedTab.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Padding for Switch button to top
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

        //Switch button
        Box(
            modifier = Modifier
                .height(AppDimens.defaultDimens.huge)
                .padding(horizontal = AppDimens.defaultDimens.normal)
        ) {
            // Titles, actions and the default index are matched by position, so the tab's enum
            // ordinal must equal the position of its title and action in the two lists.
            Switch(
                button = SwitchButton.Two,
                buttonText = newsTabTitleList(),
                buttonActions = toggleActionNewsScreen(newsViewModel),
                defaultEnableIndex = selectedTab.ordinal,
                tagIdentifier = stringResource(R.string.tag_top_private_app)
            )
        }

        //Padding for below
        Spacer(Modifier.height(AppDimens.defaultDimens.extraSmall))

        //UI for ForYouNewsScreen
        if (selectedTab == NewsButtonState.FOR_YOU) {
            // The clicked item's id becomes the last path segment of the details route.
            ForYouNewsScreen(onNewsThreatCardClick = { rssNewsId ->
                navController.navigate(route = "NEWS_THREATS_DETAILS_SCREEN/$rssNewsId")
            })
        }

        //UI for Other
        if (selectedTab == NewsButtonState.OTHER) {
            OtherNewsScreen(navController)
        }
    }
}

@Composable
fun newsTabTitleList(): List<String> {
    val forYou = stringResource(R.string.news_for_you)
    val other = stringResource(R.string.news_other)
    return listOf(forYou, other)
}

/**
 * Index 0 selects FOR_YOU and index 1 selects OTHER, in the same order as the titles from
 * newsTabTitleList.
 */
private fun toggleActionNewsScreen(viewModel: NewsViewModel): List<() -> Unit> {
    return listOf(
        { viewModel.changeSelectedSwitchButton(NewsButtonState.FOR_YOU) },
        { viewModel.changeSelectedSwitchButton(NewsButtonState.OTHER) }
    )
}

fun saveReadState(id: String) {
    // This reads, changes and writes back the "news_read" set. A missing set starts empty, and
    // toMutableSet copies the stored set so it can be extended.
    val existing = SecuredPreferences.getStringSet("news_read", null)?.toMutableSet() ?: mutableSetOf()
    // Adding an id that is already present leaves the set unchanged, so repeated calls keep one
    // entry per id.
    existing.add(id)
    SecuredPreferences.saveValue("news_read", existing)
}
