/*
 * Renders the application or meetings experience screen as one scrolling list: a donut summary, a
 * pinned four-tab quality filter, then one row per entry of the given list. The caller supplies
 * the list and the current QualityCategory. Tapping a tab only calls
 * changeApplicationExperienceSwitch on the Koin-provided ExperienceViewModel; the selected tab is
 * read back from switchState on the next composition. The screen value picks the short label under
 * the donut and is passed through to every row.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.constant.QualityCategory
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.data.response.AppExperienceDetail
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is required by stickyHeader, which is still experimental in Compose foundation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UnifiedAndApplicationViewUI(
    experienceData: DigitalExpScoreEntriesModel,
    appExperienceList: List<AppExperienceDetail>,
    switchState: QualityCategory,
    colors: List<Color>,
    screen: Screen
) {
    // Resolved through Koin for the current ViewModel store owner; here it is used only to route
    // the filter taps.
    val model = koinViewModel<ExperienceViewModel>()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A plain item, so the summary scrolls away while the filter below stays pinned at the
        // top.
        item { UnifiedAndApplicationHeader(experienceData, colors, screen) }
        stickyHeader {
            SwitchHeader(model, switchState)
        }
        // An empty list renders the single lambda1 item in place of the rows; the summary and
        // filter stay visible either way.
        if (appExperienceList.isEmpty()) {
            item(content = lambda1)
        } else {
            items(items = appExperienceList) { data ->
                AppExperienceItem(
                    appExperienceList = appExperienceList,
                    data = data,
                    screen = screen
                )
            }
        }
    }
}

/**
 * Breakdown of the experience counts (poor, okay, good) with its donut.
 */
@Composable
private fun UnifiedAndApplicationHeader(experienceData: DigitalExpScoreEntriesModel, colors: List<Color>, screen: Screen) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.normal2)
    ) {
        ExperienceInsights(
            expData = experienceData,
            showLegend = false,
            valueLabel = getImpactCategorySort(screen),
            radius = 35f,
            donutWidth = 75f,
            tagIdentifier = stringResource(R.string.tag_app_exp_insights)
        )
    }
}

/**
 * All / Poor / Okay / Good filter of the list below; the selected tab follows switchState.
 */
@Composable
private fun SwitchHeader(model: ExperienceViewModel, switchState: QualityCategory) {
    Box(
        modifier = Modifier
            .background(CustomColor.white)
            .height(AppDimens.defaultDimens.huge)
            .padding(vertical = AppDimens.defaultDimens.small)
    ) {
        // defaultEnableIndex uses the enum ordinal as the tab position. The declaration order of
        // QualityCategory must therefore match the All, Poor, Okay, Good order of the label,
        // action and tag lists; for example, POOR must be ordinal 1.
        Switch(
            button = SwitchButton.Four,
            buttonText = switchButtonLabel(),
            buttonActions = switchButtonAction(model),
            defaultEnableIndex = switchState.ordinal,
            buttonTag = switchButtonTag()
        )
    }
}

@Composable
private fun AppExperienceItem(appExperienceList: List<AppExperienceDetail>, data: AppExperienceDetail, screen: Screen) {
    // indexOf scans the list for every row and returns the first equal entry. Two equal entries
    // therefore get the same index, test tag and divider decision.
    val index = appExperienceList.indexOf(data)
    ExperienceQualityListItem(screen = screen, appExperienceDetail = data, uiTestTagName = index.toString())
    // Draws a separator between rows but not after the last one: with three entries, lastIndex is
    // 2, so rows 0 and 1 get a divider and row 2 does not.
    if (index < appExperienceList.lastIndex) {
        HorizontalDivider(color = CustomColor.dimColor)
    }
}

/**
 * Switch header button label
 */
@Composable
private fun switchButtonLabel() = listOf(
    stringResource(id = R.string.all),
    stringResource(id = R.string.poor),
    stringResource(id = R.string.okay),
    stringResource(id = R.string.good)
)

/**
 * Switch header button tag
 */
@Composable
private fun switchButtonTag() = listOf(
    stringResource(id = R.string.tag_tab, stringResource(id = R.string.tag_app_xp_all)),
    stringResource(id = R.string.tag_tab, stringResource(id = R.string.tag_app_xp_poor)),
    stringResource(id = R.string.tag_tab, stringResource(id = R.string.tag_app_xp_okay)),
    stringResource(id = R.string.tag_tab, stringResource(id = R.string.tag_app_xp_good))
)

/**
 * Switch header button click action
 */
@Composable
private fun switchButtonAction(model: ExperienceViewModel) = listOf(
    { model.changeApplicationExperienceSwitch(QualityCategory.ALL) },
    { model.changeApplicationExperienceSwitch(QualityCategory.POOR) },
    { model.changeApplicationExperienceSwitch(QualityCategory.OKAY) },
    { model.changeApplicationExperienceSwitch(QualityCategory.GOOD) }
)

/**
 * Get Impact Category
 */
@Composable
fun getImpactCategory(screen: Screen): String {
    // Maps the screen to its long category label; any screen other than the two experience screens
    // yields an empty string.
    return when(screen) {
        Screen.EXPERIENCE_APPLICATION_EXPERIENCE -> stringResource(R.string.application)
        Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE -> stringResource(R.string.meetnigs)
        else -> ""
    }

}

/**
 * Get Impact Category Sort
 */
@Composable
fun getImpactCategorySort(screen: Screen): String {
    // Short counterpart of getImpactCategory, used as the value label under the donut; other
    // screens get an empty string.
    return when(screen) {
        Screen.EXPERIENCE_APPLICATION_EXPERIENCE -> stringResource(R.string.apps)
        Screen.EXPERIENCE_UNIFIED_COMM_EXPERIENCE -> stringResource(R.string.mtg)
        else -> ""
    }

}
