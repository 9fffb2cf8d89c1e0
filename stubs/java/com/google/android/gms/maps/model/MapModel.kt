// Stand-in for Google Maps' model types (com.google.android.gms.maps.model), not the library: its renderer needs Google
// Play services, which this device lacks. Only the members this app calls.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

/** The box between two corners; when it crosses the antimeridian, southwest's longitude is east of northeast's. */
data class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    fun contains(point: LatLng): Boolean = point.latitude in southwest.latitude..northeast.latitude &&
        if (southwest.longitude <= northeast.longitude) point.longitude in southwest.longitude..northeast.longitude
        else point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
}

data class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    companion object {
        @JvmStatic fun fromLatLngZoom(target: LatLng, zoom: Float) = CameraPosition(target, zoom)
    }
}

/** An icon image for a marker. */
class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

/** A map style in JSON; the stand-in's plain map area does not draw the styled features. */
class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

/** The marker handed to a marker's click listener. */
class Marker(val position: LatLng, val title: String?)
