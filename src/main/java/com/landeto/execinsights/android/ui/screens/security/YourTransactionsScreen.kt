/*
 * Shows the transaction security drill-down as a two-option switch over two alternative views:
 * malicious transactions and policy blocks. The switch position comes from the view model's
 * yourTransactionSwitchState, and its ordinal picks the active button, so labels, actions and tags
 * are all ordered malicious first and policy second. Each view collects its own section states and
 * shows one full-size retry sheet only when every one of its sections is in error. Otherwise it
 * stacks its cards with spacers, and each card's retry calls only that section's fetch.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.security.TopCloudAppWithThreatsCard
import com.landeto.execinsights.android.ui.component.security.TopDepartmentThreatsCard
import com.landeto.execinsights.android.ui.component.security.TopUrlAndApplicationCategoryCard
import com.landeto.execinsights.android.ui.component.security.YourTransactionMaliciousAndPolicyBlockTransactionCard
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.constant.YourTransactionSwitchState
import com.landeto.execinsights.viewmodel.SecurityViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the screen: it wires the app bar back button, logs the screen view and lays
 * out the switch above the active view.
 */
@Composable
fun YourTransactionScreen(
    actionBarState: AppBarState, onBackClick: () -> Unit
) {
    val model = koinViewModel<SecurityViewModel>()

    // Keyed on Unit, so the analytics event is sent once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        model.collectAnalyticsForScreenView("Your Transactions Screen")
    }

    // Reading this State in composition makes the switch highlight and the chosen view recompose
    // whenever the view model changes the switch.
    val updateSwitchState =
        model.yourTransactionSwitchState.collectAsState()

    // Safe cast yields null when the bar is showing a different kind of screen, and then no back
    // handling is attached.
    val action =
        actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle

    // Restarts whenever the bar action changes: the old button collection is cancelled with the
    // previous effect, and the switch is reset to malicious transactions again.
    LaunchedEffect(action) {
        // launchIn starts the button collection in the effect's scope and returns at once, so only
        // NavigateBack presses reach onBackClick and the collection stops when the effect leaves.
        action?.buttons?.onEach { buttons ->
            if (buttons == Constant.AppBarIcons.NavigateBack) onBackClick()
        }?.launchIn(this)
        // Runs even when action is null, so entering the screen always starts on the malicious
        // view rather than on the last selected tab.
        model.changeYourTransactionSwitch(YourTransactionSwitchState.MALICIOUS_TRANSACTIONS)
    }

    LazyColumn(
        modifier = Modifier
            .background(CustomColor.white)
            .padding(top = AppDimens.defaultDimens.extraLarge)
            .fillMaxSize()
    ) {
        // First lazy item holds the fixed-height switch row above whichever view is selected.
        item {
            Box(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.huge)
                    .padding(
                        start = AppDimens.defaultDimens.extraLarge,
                        end = AppDimens.defaultDimens.extraLarge
                    )
                    .addTestTag(
                        stringResource(R.string.tag_malicious_tx_dd_selectors)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // defaultEnableIndex is the enum ordinal, so index 0 means MALICIOUS_TRANSACTIONS
                // and 1 means POLICY_BLOCKS, and each list passed here must keep that order.
                Switch(
                    buttonText = switchButtonLabel(),
                    buttonActions = switchButtonAction(
                        model
                    ),
                    defaultEnableIndex = updateSwitchState.value.ordinal,
                    buttonTag = listOf(
                        stringResource(R.string.tag_malicious_tx_dd_select_malicious),
                        stringResource(R.string.tag_malicious_tx_dd_select_policy)
                    )
                )
            }
        }

        // Any value other than MALICIOUS_TRANSACTIONS falls through to the policy view.
        if (updateSwitchState.value == YourTransactionSwitchState.MALICIOUS_TRANSACTIONS) {
            item {
                // The whole view sits in one lazy item, so its cards scroll as a single block
                // instead of as separate list items.
                RenderMaliciousTransactionView(Modifier)
            }
        } else {
            item {
                RenderPolicyBlockView(Modifier)
            }
        }
    }
}

/**
 * Renders the malicious transaction card and the top department threats card, each followed by a
 * separator.
 */
@Composable
internal fun RenderMaliciousTransactionView(modifier: Modifier) {
    val model = koinViewModel<SecurityViewModel>()

    // Fetching Malicious Transaction Data State
    val maliciousTransactionState by rememberUpdatedState(
        model.maliciousTransactionDataState.collectAsState()
    )

    // Fetching Top Department Threats Data State
    val topDepartmentThreatsState by rememberUpdatedState(
        model.topDepartmentThreatsState.collectAsState()
    )

    // Read when this view composes and passed to the transaction card as its time span option.
    val selectedTimeSpan =
        model.currentSelectedFilter.value

    // The delegated values are the collected State objects themselves, which Utils.hasErrorState
    // checks; both must be in error for the retry sheet, so a single failure still shows the cards
    // with their own retry.
    if (
        Utils.hasErrorState(maliciousTransactionState) && Utils.hasErrorState(
            topDepartmentThreatsState
        )
    ) {
        // The modifier passed in is used only for this error box; the cards below build their own
        // modifiers.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ErrorLoadingSheet {
                // Retries the whole drill-down through one view model call rather than one
                // section's fetch.
                model.fetchYourTransactionDrillDownData()
            }
        }
    } else {
        YourTransactionMaliciousAndPolicyBlockTransactionCard(
            uiState = maliciousTransactionState.value,
            description = stringResource(R.string.malicious_transaction_description),
            subText = stringResource(R.string.total_threats),
            option = selectedTimeSpan,
            tagIdentifier = stringResource(R.string.tag_malicious_tx)
        ) {
            // Malicious Transaction Data action
            model.fetchMaliciousTransactionData()
        }
        // Line Separator
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
        // Top Departments Threats Card
        TopDepartmentThreatsCard(uiState = topDepartmentThreatsState.value) {
            // Top Department Threats Action
            model.fetchTopDepartmentThreatsData()
        }
        // Line Separator
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
    }
}


/**
 * Renders four policy sections: the block transaction count, top application classes, top URL
 * categories and top cloud apps blocked.
 */
@Composable
internal fun RenderPolicyBlockView(modifier: Modifier) {
    val model = koinViewModel<SecurityViewModel>()

    // Fetching Policy Block Transaction Data State
    val policyBlockTransactionState by rememberUpdatedState(
        model.policyBlockedTransactionDataState.collectAsState()
    )

    // Fetching Url Category Data State
    val urlCategoryState by rememberUpdatedState(
        model.policyBlockTopUrlCategoryState.collectAsState()
    )

    // Fetching Top Application Classes Data State
    val topApplicationClassesState by rememberUpdatedState(
        model.topApplicationClassDataState.collectAsState()
    )

    // Fetching Top Cloud Apps Blocked State Data State
    val topCloudAppsBlockedState by rememberUpdatedState(
        model.topCloudAppsBlockedState.collectAsState()
    )

    val selectedTimeSpan =
        model.currentSelectedFilter.value

    // All four states must be in error before the cards are swapped for the retry sheet; if any
    // section has data, every card is shown.
    if (
        Utils.hasErrorState(policyBlockTransactionState)
        && Utils.hasErrorState(urlCategoryState)
        && Utils.hasErrorState(topApplicationClassesState)
        && Utils.hasErrorState(topCloudAppsBlockedState)
    ) {
        // Centred so the retry sheet fills the item when no section has anything to show.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ErrorLoadingSheet {
                // Uses the same drill-down refetch as the malicious view's error sheet.
                model.fetchYourTransactionDrillDownData()
            }
        }
    } else {
        // Policy Block Transaction
        YourTransactionMaliciousAndPolicyBlockTransactionCard(
            uiState = policyBlockTransactionState.value,
            description = stringResource(R.string.policy_block_transaction_description),
            subText = stringResource(R.string.policy_block),
            option = selectedTimeSpan,
            tagIdentifier = stringResource(R.string.tag_policy_block_tx)
        ) {
            // Policy Block Transaction Action
            model.fetchPolicyBlockTransactionData()
        }
        // Line Separator
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
        // Top Application classes Card
        TopUrlAndApplicationCategoryCard(
            uiState = topApplicationClassesState.value,
            title = stringResource(R.string.top_application_class),
            tagIdentifier = stringResource(R.string.tag_policy_block_application_class)
        ) {
            // Top Application Class Action
            model.fetchTopApplicationClassData()
        }

        // Horizontal Separator Line
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
        // Policy Block Top Url Category Card
        TopUrlAndApplicationCategoryCard(
            uiState = urlCategoryState.value,
            title = stringResource(R.string.top_url_categories),
            tagIdentifier = stringResource(R.string.tag_policy_block_top_url_category)
        ) {
            // Top Url category action
            model.fetchPolicyBlockTopUrlCategoryData()
        }
        // Horizontal Separator Line
        SpacerWithColor(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .background(CustomColor.cardBackgroundColor)
        )
        // Top Cloud Apps Blocked Card
        TopCloudAppWithThreatsCard(
            uiState = topCloudAppsBlockedState.value,
            title = stringResource(R.string.top_cloud_app_blocked),
            tagIdentifier = stringResource(R.string.tag_policy_block_top_cloud_app_thread)
        ) {
            // Top cloud apps blocked data action
            model.fetchTopCloudAppsBlockedData()
        }
    }
}


/*
[YourTransactionSwitchState]State switchStates =
 [MALICIOUS_TRANSACTIONS, POLICY_BLOCKS]
 [switchStates.ordinal] = use this index
 to switch between different views

 */
@Composable
private fun switchButtonLabel(): List<String> {
    // Label order must match the ordinal-based index given to Switch: malicious first, policy
    // second.
    val maliciousTransaction = stringResource(R.string.malicious_transactions)
    // Uses the same policy_block string that the policy transaction card shows as its sub text.
    val policy = stringResource(R.string.policy_block)
    return listOf(maliciousTransaction, policy)
}

/**
 * Builds one click handler per switch button, in the same order as the labels from
 * switchButtonLabel.
 */
@Composable
private fun switchButtonAction(model: SecurityViewModel): List<() -> Unit> {
    // Each handler only updates the view model's switch state; the screen then swaps views by
    // recomposing from the collected state.
    return listOf(
        { model.changeYourTransactionSwitch(YourTransactionSwitchState.MALICIOUS_TRANSACTIONS) },
        { model.changeYourTransactionSwitch(YourTransactionSwitchState.POLICY_BLOCKS) }
    )
}
