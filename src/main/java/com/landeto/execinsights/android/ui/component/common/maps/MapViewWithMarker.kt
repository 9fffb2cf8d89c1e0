/*
 * Draws a Google Map inside a styled surface, with markers for a list of locations and a legend
 * row of marker categories below it. MapViewWithMarker owns the shared state: the camera, the zoom
 * level, the center point and the filtered city list. A snapshot flow on the camera updates the
 * zoom and refills the city list with the city markers inside the visible region. MapMarkerUI
 * reads that state on each composition to choose between the full marker list and the filtered
 * city markers. Each marker's drawable is picked by type and selection, then drawn into a bitmap
 * descriptor for the map.
 */
package com.landeto.execinsights.android.ui.component.common.maps

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.model.MarkerInfo

/**
 * Holds the state shared with MapMarkerUI and with the camera collector. The selected info, or
 * else the first marker, sets the starting camera target, and onZoom is called with each zoom
 * value the camera reports.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MapViewWithMarker(
    markerListDetails: MarkerListDetail,
    onMapClick: () -> Unit,
    info: MarkerInfo? = null,
    onMarkerClick: (MarkerInfo) -> Unit,
    mapStyle: MapStyle,
    onZoom: (Float) -> Unit = {},
) {
    // Starts with one default MarkerInfo, so the list is non-empty before any filtering.
    // MapMarkerUI ignores it while zoomLevel stays below 4, and the collector clears it before
    // adding city markers.
    val filterMarkerCity = remember { mutableStateListOf(MarkerInfo()) }
    // Mirrors the camera zoom for MapMarkerUI and starts at 0, so the full marker list is drawn
    // until the camera reports a zoom.
    val zoomLevel = remember { mutableFloatStateOf(0f) }
    val centerCameraPosition = remember { mutableStateOf(LatLng(0.0, 0.0)) }
    val appContext = LocalContext.current
    val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
        appContext,
        R.raw.map_style,
    )
    // Remembered without a key, so only the style options loaded in the first composition reach
    // the map; loads on later recompositions are not applied.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = mapStyleOptions,
            ),
        )
    }
    // The target is chosen in this order: the selected info, then the first marker, then a fixed
    // fallback coordinate. For example, with info null and markers [A, B], the target is A's
    // position.
    val singleLocation = if (info != null) {
        LatLng(
            info.latitude,
            info.longitude,
        )
    } else if (markerListDetails.markers.isNotEmpty()) {
        LatLng(markerListDetails.markers[0].latitude, markerListDetails.markers[0].longitude)
    } else {
        LatLng(37.0902, 95.7129)
    }
    // Written on every composition, so centerCameraPosition follows the current choice;
    // MapMarkerUI reads it when mapMarkerCenter is set.
    centerCameraPosition.value = singleLocation
    val context = LocalContext.current
    // Built once from the first mapStyle. Zoom controls follow the zoom-gesture flag, and later
    // mapStyle changes do not alter these settings.
    val mapUiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                scrollGesturesEnabled = mapStyle.scrollGesturesEnabled,
                zoomControlsEnabled = mapStyle.zoomGesturesEnabled,
                zoomGesturesEnabled = mapStyle.zoomGesturesEnabled,
            ),
        )
    }
    // The saver keeps the camera across configuration changes. The initial block runs only when
    // nothing was saved and places the camera on the chosen target at zoom 1, so a later change of
    // info does not move the camera here.
    val cameraPositionStateNew =
        rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState().apply {
                position = CameraPosition.fromLatLngZoom(
                    singleLocation,
                    1f,
                )
            }
        }
    // Lets the long-running effect call the newest onZoom without restarting when the caller
    // passes a new lambda.
    val currentOnZoom by rememberUpdatedState(onZoom)
    // Restarted when the markers change, so city markers that arrive later are filtered at once.
    LaunchedEffect(markerListDetails) {
        // The pair includes the target, so panning at a fixed zoom also emits and re-filters for
        // the new visible region; the target value itself is not used.
        snapshotFlow {
            Pair(cameraPositionStateNew.position.zoom, cameraPositionStateNew.position.target)
        }.collect { (zoom, _) ->
            zoomLevel.floatValue = zoom
            currentOnZoom(zoom)
            // At or above the threshold the list is rebuilt from scratch. For example, at zoom 5
            // after a pan it is cleared and refilled with only the city markers whose coordinates
            // fall inside the visible bounds. Below the threshold the list keeps its last
            // contents.
            if (zoom >= Constant.MAP_ZOOM_LEVEL_THRESH_FOR_CITY) {
                filterMarkerCity.clear()
                // When the projection is not yet available the bounds check is not true, so no
                // city marker is added for that emission.
                markerListDetails.cityLevelMarker.forEach { data ->
                    if (cameraPositionStateNew.projection?.visibleRegion?.latLngBounds?.contains(
                            LatLng(data.latitude, data.longitude),
                        ) == true
                    ) {
                        filterMarkerCity.add(data)
                    }
                }
            }
        }
    }
    // Keyed on Unit so it runs once; when the map leaves composition it resets the shared list,
    // zoom and center to their starting values.
    DisposableEffect(Unit) {
        onDispose {
            filterMarkerCity.clear()
            zoomLevel.floatValue = 0f
            centerCameraPosition.value = LatLng(0.0, 0.0)
        }
    }

    Column {
        // The corner shape comes from mapStyle, and the test tag combines a map string with the
        // style's tag identifier.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .height(mapStyle.mapViewHeight),
            shape = if (mapStyle.shapeRounded) {
                RoundedCornerShape(AppDimens.defaultDimens.normal)
            } else {
                RectangleShape
            },
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .addTestTag(stringResource(R.string.tag_map, mapStyle.tagIdentifier)),
                    contentAlignment = Alignment.Center,
                ) {
                    GoogleMap(
                        cameraPositionState = cameraPositionStateNew,
                        properties = mapProperties.value,
                        uiSettings = mapUiSettings.value,
                        onMapClick = {
                            onMapClick()
                        },
                    ) {
                        // Placed inside the map content so the markers recompose whenever the
                        // zoom, the filtered list, the selection or the marker list changes.
                        MapMarkerUI(
                            cameraPositionStateNew,
                            centerCameraPosition,
                            zoomLevel,
                            filterMarkerCity,
                            markerListDetails,
                            info,
                            context,
                            mapStyle,
                            onMarkerClick,
                        )
                    }
                }
            },
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
        // Holds at most three legend items per row and scrolls sideways when a row is wider than
        // the screen. Every item gets the same test tag.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .addTestTag(
                    mapStyle.tagIdentifier + stringResource(
                        R.string.tag_map_legend_item,
                    ),
                ),
            horizontalArrangement =
                Arrangement.spacedBy(
                    AppDimens.defaultDimens.normal2,
                    Alignment.CenterHorizontally,
                ),
            verticalArrangement = Arrangement.SpaceEvenly,
            maxItemsInEachRow = 3,
        ) {
            // Adds one legend entry for each category, shown with its color and label.
            markerListDetails.categoryItemList.forEach {
                LegendItem(
                    color = it.color,
                    text = it.label,
                    textStyle = label,
                    tagIdentifier =
                        mapStyle.tagIdentifier +
                            stringResource(
                                R.string.tag_map_legend_item,
                            ),
                )
            }
        }
    }
}

@Composable
fun MapMarkerUI(
    cameraPositionStateNew: CameraPositionState,
    centerCameraPosition: MutableState<LatLng>,
    zoomLevel: MutableFloatState,
    filterMarkerCity: SnapshotStateList<MarkerInfo>,
    markerListDetails: MarkerListDetail,
    info: MarkerInfo?,
    context: Context,
    mapStyle: MapStyle,
    onMarkerClick: (MarkerInfo) -> Unit,
) {
    // Handle center marker case
    if (mapStyle.mapMarkerCenter) {
        // While mapMarkerCenter is set, each composition of this function puts the camera back on
        // the center point at zoom 1, replacing any zoom or pan the user made.
        cameraPositionStateNew.position = CameraPosition.fromLatLngZoom(
            centerCameraPosition.value,
            1f,
        )
    }
    // Handle marker list and filter markers
    if (zoomLevel.floatValue >= 4.0f && filterMarkerCity.isNotEmpty()) {
        // City markers replace the full list only when the zoom is at least 4 and the filtered
        // list has entries. For example, at zoom 3 with filtered entries present, the full marker
        // list is drawn.
        filterMarkerCity.forEach { data ->
            val isSelected = (info == data)
            // Selection is decided by comparing with info using ==. Returning true from the click
            // handler marks the event as consumed, so the map skips its default response of
            // centering on the marker and opening its info window.
            MapMarker(
                data,
                context,
                getMarkerIconByIconType(data.iconType),
                isSelected,
                {
                    onMarkerClick(data)
                    true
                },
                mapStyle.isMarkerIconSmall,
            )
        }
    } else {
        markerListDetails.markers.forEach { data ->
            val isSelected = (info == data)
            // Uses the same click and selection handling as the city markers, applied to every
            // marker in the full list.
            MapMarker(
                data,
                context,
                getMarkerIconByIconType(data.iconType),
                isSelected,
                {
                    onMarkerClick(data)
                    true
                },
                mapStyle.isMarkerIconSmall,
            )
        }
    }
}

@DrawableRes
private fun getMarkerIconByIconType(iconType: MarkerType): Int {
    // Several types share a drawable, such as DATA_CENTER and APPLICATION_ACCESSED. Any type not
    // listed falls back to the data-center marker.
    return when (iconType) {
        MarkerType.DATA_CENTER -> R.drawable.ic_marker_blue_big
        MarkerType.CONNECTORS -> R.drawable.ic_marker_connector
        MarkerType.NETWORK_LATENCY_GOOD -> R.drawable.ic_marker_green_big
        MarkerType.NETWORK_LATENCY_OKAY -> R.drawable.ic_marker_orange_big
        MarkerType.NETWORK_LATENCY_POOR -> R.drawable.ic_marker_red_big
        MarkerType.SECURITY_TOP_COUNTRY -> R.drawable.ic_marker_red_big
        MarkerType.APPLICATION_ACCESSED -> R.drawable.ic_marker_blue_big
        MarkerType.SELECTED_COUNTRY -> R.drawable.ic_purple_location_marker

        MarkerType.RISK_BUBBLE_BIG -> R.drawable.ic_bubble_big
        MarkerType.RISK_BUBBLE_SMALL -> R.drawable.ic_bubble_small
        MarkerType.RISK_BUBBLE_MID -> R.drawable.ic_bubble_mid
        else -> R.drawable.ic_marker_data_center // Fallback
    }
}

/**
 * Returns iconResourceId unchanged for unselected markers. A selected marker gets a location icon:
 * the small one when isMarkerIconSmall is set, otherwise the regular one. SECURITY_TOP_COUNTRY
 * gets the red variant in both sizes. For example, a selected CONNECTORS marker with small icons
 * yields ic_location_small.
 */
@DrawableRes
private fun getLocationIconByIconType(
    iconType: MarkerType,
    isSelected: Boolean,
    isMarkerIconSmall: Boolean,
    iconResourceId: Int,
): Int {
    var iconTypeLocal = iconResourceId
    if (isSelected && isMarkerIconSmall) {
        iconTypeLocal =
            when (iconType) {
                MarkerType.DATA_CENTER -> R.drawable.ic_location_small
                MarkerType.CONNECTORS -> R.drawable.ic_location_small
                MarkerType.NETWORK_LATENCY_GOOD -> R.drawable.ic_location_small
                MarkerType.NETWORK_LATENCY_OKAY -> R.drawable.ic_location_small
                MarkerType.NETWORK_LATENCY_POOR -> R.drawable.ic_location_small
                MarkerType.SECURITY_TOP_COUNTRY -> R.drawable.ic_location_small_red
                MarkerType.APPLICATION_ACCESSED -> R.drawable.ic_location_small
                MarkerType.SELECTED_COUNTRY -> R.drawable.ic_location_small
                MarkerType.RISK_BUBBLE_BIG -> R.drawable.ic_location_small
                MarkerType.RISK_BUBBLE_SMALL -> R.drawable.ic_location_small
                MarkerType.RISK_BUBBLE_MID -> R.drawable.ic_location_small
                else -> R.drawable.ic_location_small // Default case
            }
    } else if (isSelected) {
        iconTypeLocal =
            when (iconType) {
                MarkerType.DATA_CENTER -> R.drawable.ic_marker_location
                MarkerType.CONNECTORS -> R.drawable.ic_marker_location
                MarkerType.NETWORK_LATENCY_GOOD -> R.drawable.ic_marker_location
                MarkerType.NETWORK_LATENCY_OKAY -> R.drawable.ic_marker_location
                MarkerType.NETWORK_LATENCY_POOR -> R.drawable.ic_marker_location
                MarkerType.SECURITY_TOP_COUNTRY -> R.drawable.ic_marker_location_red
                MarkerType.APPLICATION_ACCESSED -> R.drawable.ic_marker_location
                MarkerType.SELECTED_COUNTRY -> R.drawable.ic_marker_location
                MarkerType.RISK_BUBBLE_BIG -> R.drawable.ic_marker_location
                MarkerType.RISK_BUBBLE_SMALL -> R.drawable.ic_marker_location
                MarkerType.RISK_BUBBLE_MID -> R.drawable.ic_marker_location
                else -> R.drawable.ic_marker_location // Default case
            }
    }
    return iconTypeLocal
}

@Composable
private fun MapMarker(
    info: MarkerInfo,
    context: Context,
    @DrawableRes iconResourceId: Int,
    isSelected: Boolean,
    onClick: (com.google.android.gms.maps.model.Marker) -> Boolean,
    isMarkerIconSmall: Boolean,
) {
    // Size and selection choose the drawable before it is drawn to a bitmap, so each composition
    // rebuilds the bitmap.
    @DrawableRes
    val iconTypeLocal = getLocationIconByIconType(info.iconType, isSelected, isMarkerIconSmall, iconResourceId)
    // Selected markers swap to a location icon; the result may be null if the drawable is missing
    val icon = bitmapDescriptorFromVector(context, iconTypeLocal)
    // A new MarkerState is created on each composition from the info's coordinates, and the title
    // comes from info.
    Marker(
        state = MarkerState(
            position =
                LatLng(
                    info.latitude,
                    info.longitude,
                ),
        ),
        icon = icon,
        title = info.title,
        onClick = onClick,
    )
}

/**
 * Converts a drawable into a bitmap descriptor because marker icons take bitmaps, not drawables.
 */
private fun bitmapDescriptorFromVector(
    context: Context,
    @DrawableRes vectorResId: Int,
): BitmapDescriptor? {
    // Retrieve the drawable; if null, return null immediately
    // Setting bounds matches the vector size.
    val drawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
    // A drawable paints only inside its bounds, so without these bounds nothing would be drawn
    // onto the bitmap.
    drawable.setBounds(
        0,
        0,
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
    )
    // Create a bitmap with the drawable's intrinsic dimensions
    val bitmap = createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
    bitmap.applyCanvas {
        // Draw the drawable onto the canvas
        drawable.draw(this)
    }
    // The descriptor wraps the newly drawn bitmap, and a new one is made on every call.
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
