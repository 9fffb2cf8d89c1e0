/*
 * Short names for the app's icon type, an icon paired with an index, and form-screen step triples.
 */
package com.landeto.execinsights.base

import com.landeto.execinsights.android.theme.IconResource
import com.landeto.execinsights.constant.Screen

/** The app's icon type. */
typealias DrawingIcon = IconResource

typealias DrawingViewIconIndex = Pair<DrawingIcon?, Int?>
typealias FormScreenCurrentStep = Triple<Screen, Boolean, Pair<Int, Int>>
