/*
 * Shows every stage-of-breach contributing factor held by the risk view model, switching between a
 * loading shimmer, a filterable list and a retry sheet as the UI state changes.
 * AllContributingFactors resolves the view model, logs a screen view once, links the app bar back
 * icon to onBackClick, and passes successful data to AllContributingFactorsUI. That composable
 * keeps the chosen category in remembered local state, puts "All" in front of the stage titles,
 * filters rows by category name and reports a tapped factor back up. The tap handler stores the
 * factor and group ids on the view model before it navigates and requests the detail data.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.RoundedButton
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.risk.FactorDetailCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.constant.ApplicationCategories
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Displays a list of all contributing factors for stages of breach.
 * The screen features category filter tabs, and selecting a factor
 * opens its detail screen.
 *
 * @param navController The navigation controller used to open the factor detail screen.
 * @param actionBarState The state of the app bar, defining its behavior and actions.
 * @param onBackClick The callback triggered when the back action is clicked.
 */
@Composable
fun AllContributingFactors(
    navController: NavController,
    actionBarState: AppBarState,
    onBackClick: () -> Unit,
) {
    // The selected factor and the detail fetch request both go through this one instance.
    val model = koinViewModel<RiskViewModel>()
    // Keyed on Unit, so the analytics event is sent once when this composable enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        model.collectAnalyticsForScreenView("Stages of Breach All Contributing Factor Screen")
    }

    // Each new UIState emitted by the flow recomposes the screen.
    val state by model.stagesOfBreachAllContributingFactorData.collectAsState()
    // The as? cast yields null when the app bar shows any other ScreenAction type, and then no
    // back listener is started.
    val title = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on title, so a new app bar action restarts collection; launchIn binds the flow to this
    // effect's scope, which is cancelled when the key changes or the screen leaves composition.
    // Only NavigateBack emissions call onBackClick; other icons are ignored.
    LaunchedEffect(title) {
        title?.buttons?.onEach { icon ->
            if (icon == Constant.AppBarIcons.NavigateBack) {
                onBackClick()
            }
        }?.launchIn(this)
    }

    // Binding state to uiState lets the branches smart-cast to reach uiState.data, which a
    // delegated property does not allow. States not listed here draw nothing, and the retry in the
    // Error branch refetches the whole list.
    when (val uiState = state) {
        is UIState.Loading -> ListShimmer(10)
        is UIState.Success -> {
            // The detail fetch takes no arguments, so updateSelectedFactor runs first to store the
            // ids before navigation and the fetch.
            AllContributingFactorsUI(
                contributingFactorData = uiState.data,
                onClick = { selectedFactor ->
                    model.updateSelectedFactor(selectedFactor.factorId, selectedFactor.groupId)
                    navController.navigate("STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN")
                    model.fetchStageOfBreachContributingFactorDetailData()
                }
            )
        }

        is UIState.Error -> ErrorLoadingSheet(onClick = { model.fetchStageOfBreachAllContributingFactorData() })
        else -> Unit
    }
}

/**
 * Composable function to display a list of stage of breach contributing factors categorized and filtered by selected categories.
 *
 * @param contributingFactorData A list of [StageOfBreachContributingFactorDataModel] representing the data to be displayed.
 * Each model contains information about a contributing factor such as its name, score, severity, and category.
 *
 * @param onClick A callback function, triggered when a contributing factor card is clicked.
 * Receives the selected [StageOfBreachContributingFactorDataModel] as a parameter.
 */
@Composable
fun AllContributingFactorsUI(
    contributingFactorData: List<StageOfBreachContributingFactorDataModel>,
    onClick: (StageOfBreachContributingFactorDataModel) -> Unit
) {
    // remember keeps the choice across recompositions, but it resets to All whenever this
    // composable leaves composition, for example when the state goes back to Loading.
    var selectedFilterCategory by remember { mutableStateOf(ApplicationCategories.ALL.value) }
    // A new mutable copy is made on each recomposition so "All" can be put at index 0 without
    // changing the list that getStagesOfBreachTitle returns.
    val filterCategories = getStagesOfBreachTitle().toMutableList()
    filterCategories.add(0, ApplicationCategories.ALL.value)
    Column(
        modifier = Modifier
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2)
                .padding(
                    top = AppDimens.defaultDimens.normal2,
                    bottom = AppDimens.defaultDimens.small
                ), contentAlignment = Alignment.TopStart
        ) {
            LazyRow {
                // Each tab compares its own label with the selection; a tap sets the state, which
                // recomposes this UI with the new filter. The category text is formatted into the
                // test tag resource.
                items(filterCategories) { category ->
                    RoundedButton(
                        isSelected = category == selectedFilterCategory,
                        onClick = {
                            selectedFilterCategory = category
                        },
                        text = category,
                        tagIdentifier = stringResource(R.string.tag_all_contributing_factors_dd_tab,category)
                    )
                    // A spacer follows every tab, the last one included.
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
                }
            }
        }
        // Filter models based on the selected category; "All" shows all items
        var filteredItems = contributingFactorData
        // A tab title may end in a space plus the localized risk suffix, which is stripped before
        // the exact, case-sensitive comparison with catName. For example, with suffix "Risk" the
        // tab "Initial Access Risk" matches catName "Initial Access". Titles without that suffix
        // are compared unchanged.
        if (selectedFilterCategory != ApplicationCategories.ALL.value) {
            val riskSuffix = stringResource(R.string.risk_suffix)
            // Compare without the suffix for risk categories
            filteredItems = contributingFactorData.filter { item ->
                item.catName == selectedFilterCategory.removeSuffix(" $riskSuffix")
            }
        }
        when {
            // An empty result under All means there is no data at all, while an empty result under
            // a tab means only that the filter matched nothing, so each case gets its own message.
            filteredItems.isEmpty() -> {
                val noDataError: Constant.NoDataError =
                    if (selectedFilterCategory == ApplicationCategories.ALL.value) {
                        Constant.NoDataError.NoData
                    } else {
                        Constant.NoDataError.NoFilterData
                    }
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(noDataError.description),
                    noDataError = noDataError
                )
            }

            else -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .addTestTag(stringResource(R.string.tag_application_app_dd_collection)),
                ) {
                    // Each card hands its own model to onClick, which the caller turns into a
                    // selection and navigation.
                    items(filteredItems) { model ->
                        FactorDetailCard(
                            title = model.factorName,
                            score = model.score,
                            description = model.catName,
                            severity = model.severity,
                            onClick = {
                                onClick(model)
                            },
                        )
                        // No divider follows the final row. The check uses equals and runs last()
                        // for each row, so any item equal to the last element also gets no
                        // divider.
                        if (model != filteredItems.last()) {
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}
