package com.landeto.execinsights.base

/**
 * Both the icon and the index may be null.
 */
typealias DrawingViewIconIndex = Pair<DrawingIcon?, Int?>
typealias FormScreenCurrentStep = Triple<Screen, Boolean, Pair<Int, Int>>
