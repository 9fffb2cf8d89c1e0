/*
 * Display row pairing a title, preformatted value text and a Float percent.
 */
package com.landeto.execinsights.model.risk

data class AuthenticatedAssetsModel(
    val title: String,
    val value: String,
    val percent: Float
)
