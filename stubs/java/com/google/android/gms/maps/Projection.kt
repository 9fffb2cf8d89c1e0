// Stand-in for Google Maps' projection (com.google.android.gms.maps), not the library: Web Mercator from a camera
// position onto a map area of the given size in pixels, the world 256 dp wide at zoom 0 and twice as wide each level.
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class Projection(private val camera: CameraPosition, private val width: Int, private val height: Int, density: Float) {
    private val world = 256.0 * density * 2.0.pow(camera.zoom.toDouble())

    private fun x(longitude: Double) = (longitude + 180) / 360 * world
    private fun y(latitude: Double) = sin(latitude.coerceIn(-85.0, 85.0) * PI / 180)
        .let { (0.5 - ln((1 + it) / (1 - it)) / (4 * PI)) * world }

    /** The point nearest the centre among the world's repeated copies. */
    fun toScreenLocation(location: LatLng): Point {
        val dx = (x(location.longitude) - x(camera.target.longitude)).mod(world).let { if (it > world / 2) it - world else it }
        return Point((width / 2 + dx).toInt(), (height / 2 + y(location.latitude) - y(camera.target.latitude)).toInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        val wx = x(camera.target.longitude) + point.x - width / 2
        val wy = y(camera.target.latitude) + point.y - height / 2
        val latitude = atan(sinh(PI * (1 - 2 * wy.coerceIn(0.0, world) / world))) * 180 / PI
        return LatLng(latitude, (wx / world * 360).mod(360.0) - 180)
    }

    val visibleRegion: VisibleRegion
        get() {
            val southwest = fromScreenLocation(Point(0, height))
            val northeast = fromScreenLocation(Point(width, 0))
            return VisibleRegion(if (width < world) LatLngBounds(southwest, northeast)
                else LatLngBounds(LatLng(southwest.latitude, -180.0), LatLng(northeast.latitude, 180.0)))
        }
}
