package com.landeto.execinsights.constant

/**
 * Values do not follow the names; for example, DNS carries "data center" and LANDETO carries
 * "zpa".
 */
enum class ExperienceNetworkingType(val value: String) {

    WIFI("wifi"),
    DNS("data center"),
    LAST_MILE_ISP("last_mile_isp_blackout"),
    /**
     * INTERMEDIATE_ISP carries "last_mile_isp_brownout", while LAST_MILE_ISP carries
     * "last_mile_isp_blackout".
     */
    INTERMEDIATE_ISP("last_mile_isp_brownout"),
    LANDETO("zpa")
}
