/*
 * Maps display tag names to slugs in insertion order through linkedMapOf; "All News" maps to
 * itself.
 */
package com.landeto.execinsights.constant

object NewsTag {
    val newsTagList = linkedMapOf(
        "All News" to "All News",
        "CXO Revolutionaries" to "cxo-revolutionary",
        "Security Research" to "security-research",
        "Security Advisories" to "security-advisory"
    )
}
