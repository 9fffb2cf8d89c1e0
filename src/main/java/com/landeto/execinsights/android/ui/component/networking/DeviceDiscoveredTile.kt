/*
 * Renders the discovered-devices section from a UIState list. Loading shows a shimmer, an error
 * shows a retry card, and success shows a titled list. DeviceDiscoveredTile picks the branch.
 * DeviceDiscoveredView lays out the header, the rows and an updating indicator. Each row goes
 * through DeviceDiscoveredItemBox, which draws a divider and asks getIcon for a drawable matched
 * on the row's title.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.DeviceDiscoverCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.paragraph2
import com.landeto.execinsights.constant.DeviceDiscover
import com.landeto.execinsights.model.DeviceDiscoverModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun DeviceDiscoveredTile(
	uiState: UIState<List<DeviceDiscoverModel>>,
	retryAction: () -> Unit
) {
	// UIState subtypes other than the three handled here fall to the else branch and render
	// nothing.
	when (uiState) {
		is UIState.Loading -> {
			ListShimmer(4)
		}
		is UIState.Error -> {
			// The card's click forwards to retryAction, so the caller decides how to reload; this
			// composable keeps no state of its own.
			ErrorLoadingCard(
				title = stringResource(id = R.string.deviceDiscovered),
				onClick = { retryAction() }
			)
		}
		is UIState.Success -> {
			// isUpdating is passed along with the data, so the current list stays on screen while
			// a refresh runs.
			DeviceDiscoveredView(
				deviceDiscoverList = uiState.data,
				isUpdating = uiState.isUpdating
			)
		}
		else -> {}
	}
}

@Composable
fun DeviceDiscoveredView(
	deviceDiscoverList: List<DeviceDiscoverModel>,
	isUpdating: Boolean
) {
	// The Column and the indicator Box are both children of this Box. The indicator is declared
	// later, so it is drawn on top of the list.
	Box(
		contentAlignment = Alignment.TopStart
	) {
		Column(
			modifier = Modifier
				.padding(AppDimens.defaultDimens.extraLarge)
				.addTestTag(stringResource(id = R.string.tag_device_discovered_network)),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Text(
				text = stringResource(id = R.string.deviceDiscovered),
				modifier = Modifier.addTestTag(stringResource(id = R.string.tag_device_discovered_title)),
				style = header1
			)
			Spacer(modifier = Modifier.height(AppDimens.defaultDimens.mini))
			Text(
				text = stringResource(id = R.string.last_24_hours),
				modifier = Modifier.addTestTag(stringResource(id = R.string.tag_device_discovered_title)),
				color = CustomColor.lighterContrastTextColor,
				style = paragraph2
			)
			Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
			// An empty list shows the no-data card, and the forEachIndexed below then draws no
			// rows. Only one of the two ever produces content.
			if (deviceDiscoverList.isEmpty()) {
				ErrorLoadingCard(
					errorCardData = Constant.NoDataError.NoDataCard)
			}
			// Each row's index is also passed on as its position. isLastItem is true only for the
			// final index: with 3 items, only index 2 is drawn without a divider.
			deviceDiscoverList.forEachIndexed { index, discoverModel ->
				DeviceDiscoveredItemBox(
					isLastItem = index == deviceDiscoverList.size - 1,
					discoverModel = discoverModel,
					index
				)
			}
		}
		// Aligned to the outer Box's bottom-end corner, so the updating indicator overlaps the
		// lower right of the list rather than adding height.
		Box(
			modifier = Modifier.align(Alignment.BottomEnd),
			contentAlignment = Alignment.TopStart
		) {
			if (isUpdating) {
				UpdateState()
			}
		}
	}
}

@Composable
private fun DeviceDiscoveredItemBox(
	isLastItem: Boolean,
	discoverModel: DeviceDiscoverModel,
	position: Int
) {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.drawBehind {
				// Divider line under every item except the last one
				if (!isLastItem) {
					// The dimension is converted to pixels inside the draw scope. The line runs
					// along y = size.height, so it sits centred on the row's bottom edge.
					val strokeWidth = AppDimens.defaultDimens.mini.toPx()
					drawLine(
						CustomColor.stageBreachSliderDimColor,
						start = Offset(0f, size.height),
						end = Offset(size.width, size.height),
						strokeWidth = strokeWidth
					)
				}
			},
		contentAlignment = Alignment.TopStart
	) {
		DeviceDiscoverCard(
			discoverModel.title,
			getIcon(title = discoverModel.title),
			discoverModel.value,
			position
		)
	}
}

// Picks the drawable for a device category title, ignoring case
@Composable
private fun getIcon(title: String): Int =
	when (title.lowercase()) {
		// Both the title and each constant are lowercased, so "Security" and "SECURITY" pick the
		// same icon. Any title with no match falls through to the default icon.
		DeviceDiscover.COMMUNICATION.value.lowercase() -> {
			R.drawable.communication
		}
		DeviceDiscover.SECURITY.value.lowercase() -> {
			R.drawable.security
		}
		DeviceDiscover.TV_DISPLAY_AUDIO.value.lowercase() -> {
			R.drawable.display
		}
		DeviceDiscover.FACILITY_MANAGEMENT.value.lowercase() -> {
			R.drawable.facility
		}
		DeviceDiscover.SMART_OFFICE.value.lowercase() -> {
			R.drawable.smart_office
		}
		DeviceDiscover.RASPBERRY.value.lowercase() -> {
			R.drawable.raspberry
		}
		DeviceDiscover.BEVERAGE_EQUIPMENT.value.lowercase() -> {
			R.drawable.beverage
		}
		DeviceDiscover.PRINTER_SCANNER.value.lowercase() -> {
			R.drawable.printer
		}
		DeviceDiscover.NETWORKING_CONNECTIVITY.value.lowercase() -> {
			R.drawable.networking
		}
		else -> {
			R.drawable.default_app_icon
		}
	}

@Composable
fun DeviceDiscoveredCardPreview() {
	// Passes an empty list with no update in progress, so only the header and the no-data card are
	// shown.
	DeviceDiscoveredView(
		deviceDiscoverList = emptyList(),
		isUpdating = false
	)
}
