package com.landeto.execinsights.android.ui.component.networking

/**
 * icon holds a drawable resource id, such as R.drawable.landeto.
 */
internal data class NewFeatureModel(
    val title: String,
    val subTitle: String,
    val icon: Int,
    val tagIdentifier: String,
)
