/*
 * Describes an icon as a drawable resource ID, optionally paired with an ImageVector. The private
 * constructor means instances can only be created through the two companion factories.
 */
package com.landeto.execinsights.android.theme

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.landeto.execinsights.android.R

class IconResource private constructor(
    @DrawableRes val resID: Int,
    val imageVector: ImageVector? = null
) {
    companion object {
        fun fromDrawableResource(@DrawableRes resID: Int): IconResource {
            return IconResource(resID)
        }

        fun fromImageVector(imageVector: ImageVector): IconResource {
            // resID is never left unset, because a vector icon still carries
            // R.drawable.notification. Only a non-null imageVector tells the two kinds apart.
            return IconResource(R.drawable.notification, imageVector)
        }
    }
}
