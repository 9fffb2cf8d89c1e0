/*
 * Renders the detail screen for one breach stage, chosen from four localized stage titles.
 * StagesOfBreachDetailScreen takes the selected index, the scores and the contributing-factor
 * state from a Koin-provided RiskViewModel. It shows ScoreWithSlider and TopContributingFactors in
 * a scrolling column, with ArrowWithDropDown as a header on top that opens a bottom sheet of stage
 * titles. Picking a title calls updateBreachSelectionIndex, and the new collected index restarts
 * the effect that fetches that stage's factors. One index is used for both the title list and the
 * score list, so both must have an entry at that position.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.CustomSlider
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.risk.TopContributingFactors
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.headerHugeBold
import com.landeto.execinsights.android.utils.paragraph2
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.viewmodel.RiskViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun StagesOfBreachDetailScreen(navController: NavController) {
    val model = koinViewModel<RiskViewModel>()
    // The key is Unit, so the screen-view analytics call runs once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.collectAnalyticsForScreenView("Stages of Breach Detail Screen")
    }
    // This flag is local UI state that decides whether the bottom sheet is shown. It is remembered
    // only while this composable stays in composition.
    var showSheet by remember { mutableStateOf(false) }
    val selectedIndex by model.stagesOfBreachSelectedIndex.collectAsState()
    val stagesOfBreachTitle = getStagesOfBreachTitle()
    // Indexing throws for any selectedIndex outside 0..3. For example, an index of 4 against the
    // four titles gives an IndexOutOfBoundsException.
    val stageTitle = stagesOfBreachTitle[selectedIndex]
    // Unlike the two flows next to it, this is read as a current value and is not collected as
    // state. It is indexed with selectedIndex further down, so it needs an entry at that index.
    val scores = model.stagesOfBreachScoreData.value
    val contributingFactors by model.stagesOfBreachContributingFactorData.collectAsState()

    // The key is selectedIndex, so the fetch runs on first composition and again whenever the
    // index changes. Picking index 1 cancels the running effect and starts a new fetch for that
    // stage.
    LaunchedEffect(selectedIndex) {
        model.fetchStageOfBreachContributingFactorData()
    }

    if (showSheet) {
        val sheetTitle = stringResource(R.string.stagesOfBreach)
        BottomSheet(
            title = sheetTitle,
            onDismiss = { showSheet = false },
            layout = {
                LazyColumn(
                    modifier = Modifier.addTestTag(
                        tag = stringResource(
                            id = R.string.tag_collection,
                            stringResource(R.string.tag_stages_of_breach_drop_down)
                        )
                    )
                ) {
                    // Rows follow list order, so each row's index is its position in
                    // stagesOfBreachTitle and is the value passed to updateBreachSelectionIndex.
                    itemsIndexed(stagesOfBreachTitle) { index, item ->
                        ListSingleItem(
                            index = index, title = item,
                            isSelected = index == selectedIndex,
                            tagIdentifier = stringResource(id = R.string.tag_stages_of_breach_drop_down)
                        ) {
                            // The view model is updated before the sheet closes. The new index
                            // reaches this screen through the collected flow, which then
                            // re-triggers the keyed fetch.
                            model.updateBreachSelectionIndex(index)
                            showSheet = false
                        }
                    }
                }
            }
        )
    }
    // The Box stacks two columns. The header column comes second and has zIndex 1, so it draws
    // above the scrolling content.
    Box {
        // The huge4 top padding leaves room for the header drawn on top, so the score is not
        // hidden under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = AppDimens.defaultDimens.huge4)
                .background(CustomColor.white)
                .verticalScroll(rememberScrollState())
        ) {
            ScoreWithSlider(scores[selectedIndex], selectedIndex)
            SpacerWithColor(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.normal)
                    .background(
                        CustomColor.cardBackgroundColor
                    )
            )
            // In onClick, the selected factor is set before navigating and before fetching its
            // detail, so the detail fetch uses the new selection. In onExpand, all factors are
            // requested first and then the list route opens. retryAction repeats the same fetch as
            // the keyed effect.
            TopContributingFactors(
                selectedTitle = stageTitle,
                contributingFactorDataState = contributingFactors,
                retryAction = { model.fetchStageOfBreachContributingFactorData() },
                onClick = {
                    model.updateSelectedFactor(it.factorId, it.groupId)
                    navController.navigate("STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN")
                    model.fetchStageOfBreachContributingFactorDetailData()
                },
                onExpand = {
                    model.fetchStageOfBreachAllContributingFactorData()
                    navController.navigate("STAGES_OF_BREACH_CONTRIBUTING_FACTORS")
                }
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
        }
        Column(modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f)) {
            // The trailing lambda only sets showSheet, which makes the bottom sheet appear on the
            // next composition.
            ArrowWithDropDown(
                navController, stageTitle,
                tagIdentifier = stringResource(id = R.string.tag_stages_of_breach_drop_down_text)
            ) { showSheet = true }
        }
    }
}

/**
 * Shows the score as text and passes the score and peerScore to CustomSlider, with peerScore as
 * the threshold. It then builds a description from the stage title at selectedIndex, looked up
 * again from getStagesOfBreachTitle, so the index must be in 0..3 here as well.
 */
@Composable
fun ScoreWithSlider(scoreData: RiskScoreData, selectedIndex: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = scoreData.score.toString(),
            style = headerHugeBold
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))
        CustomSlider(value = scoreData.score, thresholdValue = scoreData.peerScore)
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))
        Text(
            text = stringResource(
                R.string.stage_of_breach_description,
                getStagesOfBreachTitle()[selectedIndex]
            ),
            textAlign = TextAlign.Center,
            style = paragraph2
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge))
    }
}

/**
 * Draws a header row: a back arrow on the left, then a clickable title and down arrow that call
 * onClick. tagIdentifier is attached to the title text as a test tag.
 */
@Composable
fun ArrowWithDropDown(
    navController: NavController,
    title: String,
    tagIdentifier: String = "",
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For a NavHostController, back navigation goes through the New Relic NavigationController
        // wrapper. Any other NavController pops its back stack directly.
        Image(
            painter = painterResource(id = R.drawable.arrow_back),
            contentDescription = stringResource(R.string.screenBackButton),
            modifier = Modifier.clickable(
                enabled = true,
                onClick = {
                    when (navController) {
                        is NavHostController -> NavigationController.popBackStack(navController)
                        else -> navController.popBackStack()
                    }
                },
            )
        )
        // weight(1f) gives this Box the width left over after the back arrow, so the title area
        // fills the rest of the row.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(vertical = AppDimens.defaultDimens.large)
        ) {
            Row(
                modifier = Modifier
                    .clickable(
                        enabled = true,
                        onClick = { onClick() },
                    )
                    .wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.addTestTag(tagIdentifier),
                    style = textXXLargeBoldStyle
                )
                Spacer(Modifier.width(AppDimens.defaultDimens.small))
                Image(
                    painter = painterResource(id = R.drawable.arrow_down),
                    contentDescription = stringResource(R.string.arrow_down)
                )
            }
        }
    }
}

/**
 * Returns the four stage titles in a fixed order. Position in this list is the meaning of
 * selectedIndex wherever it is used. The list is rebuilt on each call through stringResource, so
 * it follows the current resources.
 */
@Composable
fun getStagesOfBreachTitle(): List<String> {
    val list = listOf(
        stringResource(R.string.external_attack_surface),
        stringResource(R.string.compromise),
        stringResource(R.string.lateral_propagation),
        stringResource(R.string.data_loss)
    )
    return list
}
