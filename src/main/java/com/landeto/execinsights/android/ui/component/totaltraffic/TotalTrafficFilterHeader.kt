/*
 * Renders a tappable header that shows the current day-range filter and, when tapped, opens a
 * dropdown of the range options. FilterHeader keeps the open flag and the chosen option in
 * remembered local state, and starts a tracing span once through NetworkViewModel. Picking a menu
 * item updates that state, closes the menu, passes the option to the caller's onClick and logs an
 * analytics event. getLastDaysFilter and getDaysTitle turn an option into its label, and
 * getDaysFilter builds the range text given to each menu item.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.crop
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.viewmodel.NetworkViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * tagIdentifier is formatted into every test-tag string resource, so several headers on one screen
 * get distinct tags.
 */
@Composable
fun FilterHeader(
    modifier: Modifier = Modifier,
    onClick: (FilterOption) -> Unit,
    selectedFilterOption: FilterOption,
    tagIdentifier: String
) {
    val viewModel = koinViewModel<NetworkViewModel>()
    var isFilterExpanded by remember { mutableStateOf(false) }
    // The parameter only sets the starting value: remember has no key, so a later change to
    // selectedFilterOption from the caller does not reset the label or the checked item.
    var selectedOption by remember { mutableStateOf(selectedFilterOption) }
    // Holds one flag per FilterOption entry, so indexes from FilterOption.entries line up with it.
    // Nothing in this composable sets a flag to true, so every read gives false.
    val checkmarkVisibilityStates = remember {
        FilterOption.entries.map { mutableStateOf(false) }
    }
    // The Unit key makes this run once when the header first enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-Filter Header")
    }
    // The whole row is the click target, so a tap anywhere on it toggles the menu, and a second
    // tap closes it again.
    Row(
        modifier = modifier
            .addTestTag(stringResource(id = R.string.tag_calender_button, tagIdentifier))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 0.dp, vertical = AppDimens.defaultDimens.small)
            .clickable { isFilterExpanded = !isFilterExpanded }, // Toggle visibility on click
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.calendar),
                contentDescription = "Calendar Icon",
                modifier = Modifier
                    .size(AppDimens.defaultDimens.xxLarge)
                    .addTestTag(stringResource(id = R.string.tag_calender_icon, tagIdentifier))
                )
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))
            // The label follows the local selectedOption, so it changes as soon as an item is
            // picked, before the caller reacts.
            Text(
                text = getLastDaysFilter(selectedOption),
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_calender_text, tagIdentifier)),
                style = TextStyle(
                    color = CustomColor.lightContrastTextColor,
                    fontSize = TextSize.large,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontType.interRegular
                )
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The menu is composed only while the flag is true. Dismissing it, by tapping outside
            // or by picking an item, clears the flag and removes it from composition.
            if (isFilterExpanded) {
                // Material3 menus take their container shape from the theme's extraSmall slot, so
                // overriding only that slot in this nested theme rounds this menu's corners and
                // leaves the rest of the app unchanged.
                val shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(AppDimens.defaultDimens.extraLarge))
                MaterialTheme(shapes = shapes) {
                    // The offset's negative x value moves the menu left by xAxisPadding, and its y
                    // value moves it down by xxLarge4 from where the menu would otherwise sit.
                    DropdownMenu(
                        expanded = isFilterExpanded,
                        onDismissRequest = { isFilterExpanded = false },
                        modifier = Modifier
                            .background(CustomColor.white)
                            .crop(vertical = AppDimens.defaultDimens.normal),
                        offset = DpOffset(-AppDimens.defaultDimens.xAxisPadding, AppDimens.defaultDimens.xxLarge4)
                    ) {
                        // UNKNOWN is skipped and gets no menu item, but the index still counts it,
                        // which keeps it aligned with checkmarkVisibilityStates.
                        FilterOption.entries.forEachIndexed { index, option ->
                            if (option != FilterOption.UNKNOWN) {
                                val title = getDaysTitle(option)
                                // On click the steps run in order: store the option, set the open
                                // flag from the per-index flag (always false, so the menu closes),
                                // report to the caller, then log the option's enum name under the
                                // "network" category.
                                FilterMenuItem(
                                    text = title,
                                    days = getDaysFilter(option),
                                    selected = selectedOption == option,
                                    onClick = {
                                        selectedOption = option
                                        isFilterExpanded = checkmarkVisibilityStates[index].value
                                        onClick(selectedOption)
                                        viewModel.collectAnalyticsEvent("network", "Days Filter", option.name)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The when is exhaustive over the enum, so a new FilterOption fails to compile until it gets a
 * label here.
 */
@Composable
private fun getLastDaysFilter(option: FilterOption): String {
    return when (option) {
        FilterOption.LAST_7_DAYS -> stringResource(id = R.string.last_7_days)
        FilterOption.LAST_14_DAYS -> stringResource(id = R.string.last_14_days)
        FilterOption.LAST_30_DAYS -> stringResource(id = R.string.last_30_days)
        FilterOption.LAST_90_DAYS -> stringResource(id = R.string.last_90_days)
        FilterOption.UNKNOWN -> stringResource(id = R.string.unknown)
    }
}

/**
 * Not composable, so it has no access to resources. For LAST_7_DAYS it returns
 * getPreviousDaysWithMonth(7) + " - " + getPreviousDaysWithMonth(1), and each range ends at offset
 * 1. UNKNOWN has no range.
 */
private fun getDaysFilter(filterOption: FilterOption): String {
    return when (filterOption) {
        FilterOption.LAST_7_DAYS -> Utils.getPreviousDaysWithMonth(7) + " - " + Utils.getPreviousDaysWithMonth(1)
        FilterOption.LAST_14_DAYS -> Utils.getPreviousDaysWithMonth(14) + " - " + Utils.getPreviousDaysWithMonth(1)
        FilterOption.LAST_30_DAYS -> Utils.getPreviousDaysWithMonth(30) + " - " + Utils.getPreviousDaysWithMonth(1)
        FilterOption.LAST_90_DAYS -> Utils.getPreviousDaysWithMonth(90) + " - " + Utils.getPreviousDaysWithMonth(1)
        FilterOption.UNKNOWN -> ""
    }
}

/**
 * Gives each option the same string resource as getLastDaysFilter, so menu titles match the header
 * label.
 */
@Composable
private fun getDaysTitle(option: FilterOption): String {
    return when (option) {
        FilterOption.LAST_7_DAYS -> stringResource(id = R.string.last_7_days)
        FilterOption.LAST_14_DAYS -> stringResource(id = R.string.last_14_days)
        FilterOption.LAST_30_DAYS -> stringResource(id = R.string.last_30_days)
        FilterOption.LAST_90_DAYS -> stringResource(id = R.string.last_90_days)
        FilterOption.UNKNOWN -> stringResource(id = R.string.unknown)
    }
}
