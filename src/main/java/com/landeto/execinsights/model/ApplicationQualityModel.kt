/*
 * Per-application row where appIcon is an Int rather than an image and impactUser is a Long.
 */
package com.landeto.execinsights.model

import com.landeto.execinsights.constant.QualityCategory

data class ApplicationQualityModel(
    val appName: String,
    val appIcon: Int,
    val category: QualityCategory,
    val quality: Int,
    val impactUser: Long
)
