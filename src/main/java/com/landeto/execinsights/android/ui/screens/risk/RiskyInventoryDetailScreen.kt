/*
 * Shows the risky asset inventory as a list the user can search and filter.
 * RiskyInventoryDetailScreen reads the inventory, the search query and the selected filters from
 * the Koin-provided RiskViewModel, and draws a header and the filtered rows in one LazyColumn.
 * HeaderUI holds the search bar and the filter indicator. Typed text goes back to the view model,
 * whose query state then flows down into the list again. Tapping the indicator opens ShowFilter,
 * whose options come from the distinct asset types and location names; saving hands the chosen
 * values to the view model, which updates the filter state this screen collects.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.IndicatorFilter
import com.landeto.execinsights.android.ui.component.common.SearchBarComponent
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header4
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskyInventoryDetailScreen(
    actionBarState: AppBarState,
    navController: NavController
) {
    // The same view model instance is passed to HeaderUI, so search and filter updates change the
    // state collected here.
    val riskViewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, so the screen view is reported once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        riskViewModel.collectAnalyticsForScreenView("Risky Asset Inventory Detail List Screen")
    }
    val tagIdentifier = stringResource(R.string.tag_asset_risk_inventory_detail_list)
    // The selected filter values feed both the badge count in HeaderUI and the getFilterList call
    // below.
    val selectedFilterList by riskViewModel.riskyAssetSelectedFilterListState.collectAsState()
    // This screen expects the inventory state to already be UIState.Success when it opens. Any
    // other state shows no content until it becomes UIState.Success.
    val inventoryList =
        riskViewModel.assetRiskInventoryState.collectAsState().value as? UIState.Success<List<AssetRiskInventoryResponse>>
    // Null when the current top bar is of another kind, and then the effect below launches
    // nothing.
    val screen = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Reacts to the top bar buttons while this screen is shown
    LaunchedEffect(screen) {
        // Every emission from the buttons flow pops the back stack, whichever button sent it.
        screen?.buttons?.onEach {
            navController.popBackStack()
        }?.launchIn(this)
    }
    // The effects above are set up before this early return, so the back navigation still works
    // while the inventory state is not a success.
    if (inventoryList == null) return
    val searchQuery by riskViewModel.riskyAssetInventoryQueryState.collectAsState()

    // The labels of the two search fields are passed to getFilterList together with the full data,
    // the selected filters and the query.
    val searchFields = Pair(stringResource(R.string.user), stringResource(R.string.asset_id))
    // Recomputed on each recomposition from the full data, so a new query or filter selection in
    // the view model re-filters the list without any extra local state.
    val filteredList = getFilterList(inventoryList.data, selectedFilterList, searchQuery, searchFields)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {

        item {
            // The blank state depends on the unfiltered data. With no rows at all the header is
            // hidden. When rows exist but none match, the header stays so the query or the filters
            // can still be changed.
            if (inventoryList.data.isEmpty()) {
                EmptyScreen(
                    imageId = R.drawable.risk_status_na,
                    description = stringResource(R.string.blank_state_text_asset_risk_inventory_not_available)
                ){}
            } else {
                HeaderUI(
                    model = riskViewModel,
                    list = inventoryList.data,
                    selectedFilter = selectedFilterList,
                    searchQuery = searchQuery,
                    tagIdentifier = tagIdentifier
                ) { query ->
                    riskViewModel.updateRiskyAssetInventorySearchQuery(query)
                }
            }
        }

        // An empty data list also takes this branch, so the blank state above is followed by this
        // single item.
        if (filteredList.isEmpty()) {
            item(content = ComposableSingletonsRiskyInventoryDetailScreenKt.lambda_1)
        } else {
            // Each row receives the whole filtered list and its own index.
            itemsIndexed(filteredList) { index, item ->
                RiskyInventoryItemContent(
                    filteredList,
                    tagIdentifier,
                    filteredList,
                    riskViewModel,
                    navController
                )(this, index)
            }
        }
    }
}

@Composable
internal fun HeaderUI(
    model: RiskViewModel,
    list: List<AssetRiskInventoryResponse>,
    selectedFilter: List<String>,
    searchQuery: String,
    tagIdentifier: String = "",
    searchQueryUpdate: (String) -> Unit
) {
    // Local to this header: it survives recomposition but is reset when the header leaves
    // composition, and only the sheet's dismiss action sets it back to false.
    var showFilter by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .background(CustomColor.white)
            .fillMaxSize()
            .padding(AppDimens.defaultDimens.extraLarge)
            .pointerInput(Unit) {
                // A tap anywhere on the header area clears focus, so the search field loses focus
                // when the user taps outside it.
                detectTapGestures(
                    onTap = { focusManager.clearFocus() }
                )
            }
            .addTestTag(tag = stringResource(R.string.tag_segment_ctrl, tagIdentifier)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The shown text is the view model's query, so each change must go through
            // searchQueryUpdate and come back as state before it appears.
            SearchBarComponent(
                modifier = Modifier.weight(1f),
                searchQueryState = searchQuery,
                onSearchQueryChanged = { searchQueryUpdate(it) }
            )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
            // The count is the number of selected filter values; for example, two asset types and
            // one location give 3.
            IndicatorFilter(
                icon = R.drawable.filter, count = selectedFilter.size,
                tagIdentifier = tagIdentifier
            ) {
                showFilter = true
            }
        }
    }
    // The options are built only while the sheet is open, and from the unfiltered list, so no
    // option disappears because of the current search or selection.
    if (showFilter) {
        // groupBy keys keep first-seen order and drop duplicates; for example, types [Laptop,
        // Phone, Laptop] give [Laptop, Phone].
        val assetTypes = list.groupBy { it.assetType }.keys.toList()
        // Null locations are mapped to an empty string, so all rows without a location share one
        // option.
        val locationNames = list.groupBy { it.locationName ?: "" }.keys.toList()

        // Each pair holds a group title and its values, and FilterLayout draws the groups in this
        // order.
        val filters = listOf(
            Pair(stringResource(R.string.asset_type), assetTypes),
            Pair(stringResource(R.string.Location), locationNames)
        )

        ShowFilter(
            filters = filters,
            selectedOption = selectedFilter,
            identifier = tagIdentifier, saveAction = { saveList ->
                model.updateRiskyAssetInventorySelectedFilters(saveList)
            },
            dismissAction = { showFilter = false }
        )
    }
}

@Composable
fun ShowFilter(
    filters: List<Pair<String, List<String>>>,
    selectedOption: List<String>,
    identifier: String = "",
    saveAction: (List<String>) -> Unit, dismissAction: () -> Unit
) {
    // A working copy that option taps edit. The stored selection changes only when the save button
    // passes this copy to saveAction.
    val tempSelectedList = selectedOption.toMutableList()

    // The total option count across all groups; for example, 4 asset types and 8 locations give
    // 12. It is passed to the sheet, and above 10 the option list takes the remaining height.
    val sum = filters.sumOf { it.second.size }

    BottomSheet(
        itemCount = sum,
        title = stringResource(R.string.filters),
        identifier = stringResource(R.string.tag_title, identifier),
        onDismiss = { dismissAction() },
        layout = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A long option list takes the remaining height so the buttons stay visible
                Box(
                    modifier = if (sum > 10) Modifier.weight(1F) else Modifier.wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A tap toggles a value in the working copy: a present value is removed and an
                    // absent one is added, so no value is ever held twice.
                    FilterLayout(filters, selectedOption, identifier) { id ->
                        if (tempSelectedList.contains(id)) {
                            tempSelectedList.remove(id)
                        } else {
                            tempSelectedList.add(id)
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimens.defaultDimens.extraLarge,
                            end = AppDimens.defaultDimens.extraLarge
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

                        // Save first passes the working copy to saveAction and then dismisses.
                        // Cancel below only dismisses, so the stored selection stays as it was.
                        Button(
                            onClick = {
                                saveAction(tempSelectedList)
                                dismissAction()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(AppDimens.defaultDimens.huge1)
                                .border(
                                    AppDimens.defaultDimens.mini,
                                    CustomColor.white, RoundedCornerShape(
                                        AppDimens.defaultDimens.mini
                                    )
                                ),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = CustomColor.blue,
                                contentColor = CustomColor.white,
                            ),
                            content = ComposableSingletonsRiskyInventoryDetailScreenKt.lambda_2
                        )
                        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                        Text(
                            text = stringResource(id = R.string.cancel),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    enabled = true,
                                    onClick = { dismissAction() }
                                )
                                .padding(
                                    top = AppDimens.defaultDimens.normal,
                                    bottom = AppDimens.defaultDimens.extraLarge
                                ),
                            color = CustomColor.blue,
                            textAlign = TextAlign.Center,
                            style = textLargeMediumBoldStyle
                        )
                        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    }
                }
            }
        }
    )
}

@Composable
private fun FilterLayout(
    filters: List<Pair<String, List<String>>>,
    selectedOption: List<String>, identifier: String = "", itemClick: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(
            start = AppDimens.defaultDimens.extraLarge,
            end = AppDimens.defaultDimens.extraLarge
        )
    ) {
        // All groups share one lazy list: each group adds a title item and then one item per
        // option value.
        filters.forEach {
            item {
                FilterLayoutItemContent(identifier, it)(this)
            }

            // Each option row gets its group's value list, its index, the selection passed in and
            // the tap callback that toggles the working copy.
            itemsIndexed(it.second) { index, item ->
                FilterLayoutItemsContent(it.second, selectedOption, identifier, itemClick)(this, index)
            }
        }
    }
}

/**
 * Blank state of the inventory list: an image over its description, then any extra content.
 */
@Composable
fun EmptyScreen(imageId: Int, description: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The description also serves as the image's content description for accessibility.
        Image(painter = painterResource(id = imageId), contentDescription = description)
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
        Text(
            text = description,
            color = CustomColor.contrastTextColor,
            textAlign = TextAlign.Center,
            style = header4
        )
        // The extra content goes last, below the text; the inventory screen passes an empty
        // lambda.
        content()
    }
}
