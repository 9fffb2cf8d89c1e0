/*
 * Pairs endpoint category constants with snake_case keys that all begin with "ssit_". Each key is
 * the constant name in lowercase.
 */
package com.landeto.execinsights.constant

enum class EndPointCategory(val value: String) {

    SSIT_DEFAULT("ssit_default"),
    SSIT_INFO("ssit_info"),
    SSIT_FEEDBACK("ssit_feedback"),
    SSIT_USER_POPUP_ENABLED("ssit_user_popup_enabled"),
    SSIT_USER_POPUP_DISABLED("ssit_user_popup_disabled"),
    SSIT_WIFI_OTHER("ssit_wifi_other"),
    /**
     * The four Wi-Fi sub-option keys share the "ssit_wifi_subopt_" prefix.
     */
    SSIT_WIFI_SUBOPT_SIGNAL("ssit_wifi_subopt_signal"),
    SSIT_WIFI_SUBOPT_SSID("ssit_wifi_subopt_ssid"),
    SSIT_WIFI_SUBOPT_BAND("ssit_wifi_subopt_band"),
    SSIT_WIFI_SUBOPT_AP("ssit_wifi_subopt_ap"),
    /**
     * The system resource keys share the "ssit_sys_" prefix.
     */
    SSIT_SYS_HIGH_CPU("ssit_sys_high_cpu"),
    SSIT_SYS_LOW_MEM("ssit_sys_low_mem"),
    SSIT_SYS_HIGH_SWAP("ssit_sys_high_swap"),
    SSIT_SYS_HIGH_IOPS("ssit_sys_high_iops")
}
