/*
 * Serializable holder for two separate Company lists, ziaCompanies and zpaCompanies.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class Companies(
        val ziaCompanies: List<Company>,
        val zpaCompanies: List<Company>
)
