// Stand-in for maps-compose (com.google.maps.android.compose), not the library: Google's map renderer needs Google Play
// services, which this device lacks. It draws a plain map area with each marker's icon placed from its position by the
// camera, passes taps on (a marker's to its onClick, the area's to onMapClick) and, where the settings ask for zoom
// controls, draws Zoom in and Zoom out buttons. Only the members this app calls.
package com.google.maps.android.compose

import android.graphics.Point
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position by mutableStateOf(position)
    internal var mapSize by mutableStateOf<IntSize?>(null)
    internal var density = 1f

    /** Null until the map area has been laid out. */
    val projection: Projection?
        get() = mapSize?.let { Projection(position, it.width, it.height, density) }

    companion object {
        val Saver: Saver<CameraPositionState, List<Double>> = Saver(
            save = { listOf(it.position.target.latitude, it.position.target.longitude, it.position.zoom.toDouble()) },
            restore = { CameraPositionState(CameraPosition(LatLng(it[0], it[1]), it[2].toFloat())) },
        )
    }
}

data class MapProperties(val mapStyleOptions: MapStyleOptions? = null)

/**
 * Only zoomControlsEnabled is read here, so there is no compass and drag or pinch never move the
 * camera even when enabled, unlike the library.
 */
data class MapUiSettings(
    val compassEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
)

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)
}

private val LocalCameraPositionState = staticCompositionLocalOf { CameraPositionState() }

@Composable
fun GoogleMap(
    cameraPositionState: CameraPositionState = CameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    cameraPositionState.density = LocalDensity.current.density
    Box(
        Modifier.fillMaxSize().clipToBounds().background(Color(0xFFDCE6EE))
            .onSizeChanged { cameraPositionState.mapSize = it }
            .semantics {
                contentDescription = "Google Map"
                onClick { onMapClick?.invoke(cameraPositionState.position.target); true }
            }
            .pointerInput(onMapClick) {
                detectTapGestures { tap ->
                    cameraPositionState.projection?.let { onMapClick?.invoke(it.fromScreenLocation(Point(tap.x.toInt(), tap.y.toInt()))) }
                }
            },
    ) {
        CompositionLocalProvider(LocalCameraPositionState provides cameraPositionState) { content() }
        if (uiSettings.zoomControlsEnabled) {
            Column(Modifier.align(Alignment.BottomEnd).padding(8.dp)) {
                ZoomButton("+", "Zoom in", cameraPositionState, 1f)
                ZoomButton("−", "Zoom out", cameraPositionState, -1f)
            }
        }
    }
}

@Composable
private fun ZoomButton(sign: String, description: String, cameraPositionState: CameraPositionState, step: Float) {
    Box(
        Modifier.padding(2.dp).size(32.dp).background(Color.White)
            .semantics { contentDescription = description }
            .clickable {
                cameraPositionState.position = cameraPositionState.position.let {
                    CameraPosition(it.target, (it.zoom + step).coerceIn(0f, 21f))
                }
            },
        contentAlignment = Alignment.Center,
    ) { Text(sign, color = Color.Black) }
}

/** Drawn with its icon's bottom centre on its position; without an icon, a plain red dot. */
@Composable
fun Marker(
    state: MarkerState = MarkerState(),
    icon: BitmapDescriptor? = null,
    title: String? = null,
    onClick: (com.google.android.gms.maps.model.Marker) -> Boolean = { false },
) {
    val camera = LocalCameraPositionState.current
    val image = icon?.bitmap?.asImageBitmap()
    // The Boolean that onClick returns is ignored here, while in the library false lets the map
    // centre on the marker and open an info window with its title.
    val placed = Modifier
        .offset {
            val point = camera.projection?.toScreenLocation(state.position) ?: Point(-10_000, -10_000)
            val size = image?.let { IntSize(it.width, it.height) } ?: IntSize(12.dp.roundToPx(), 12.dp.roundToPx())
            IntOffset(point.x - size.width / 2, point.y - size.height)
        }
        .semantics { title?.let { contentDescription = it } }
        .clickable { onClick(com.google.android.gms.maps.model.Marker(state.position, title)) }
    if (image != null) Image(image, contentDescription = null, modifier = placed)
    else Box(placed.size(12.dp).background(Color(0xFFD93025), CircleShape))
}
