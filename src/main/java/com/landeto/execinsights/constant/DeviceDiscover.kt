/*
 * Pairs each device category with a label string; the first six labels are all lowercase, while
 * the last three use title case.
 */
package com.landeto.execinsights.constant

enum class DeviceDiscover(val value: String) {
    COMMUNICATION("communication systems"),
    SECURITY("security & surveillance"),
    TV_DISPLAY_AUDIO("tv, display, audio & video"),
    FACILITY_MANAGEMENT("facility management"),
    SMART_OFFICE("smart office"),
    RASPBERRY("raspberry pi & all-in-ones"),
    BEVERAGE_EQUIPMENT("Beverage Equipment"),
    PRINTER_SCANNER("Printers, Scanners, & Copiers"),
    NETWORKING_CONNECTIVITY("Networking & Connectivity")
}
