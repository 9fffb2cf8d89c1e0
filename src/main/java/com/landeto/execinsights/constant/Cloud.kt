/*
 * Lists cloud names; each value repeats its entry name except the last, which holds a lowercase
 * host name.
 */
package com.landeto.execinsights.constant

enum class Cloud(val value: String) {
    ZSCALERTHREE("ZSCALERTHREE"),
    ZSCALERTWO("ZSCALERTWO"),
    ZSCLOUD("ZSCLOUD"),
    LANDETO("LANDETO"),
    ZSCALERONE("ZSCALERONE"),
    ZSCALERGOV("ZSCALERGOV"),
    ZSPREVIEW("zspreview.net"),
}
