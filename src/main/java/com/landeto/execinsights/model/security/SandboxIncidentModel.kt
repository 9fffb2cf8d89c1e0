/*
 * Immutable record of one incident; all four fields must be supplied.
 */
package com.landeto.execinsights.model.security

data class SandboxIncidentModel(
    val name: String,
    val details: String,
    val time: String,
    val status: Boolean
)
