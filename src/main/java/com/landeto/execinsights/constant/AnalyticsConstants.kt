/*
 * Groups the string names used for analytics into one nested object per app area, plus one for
 * screen names and one for event parameter keys. Inside an area object, lowercase snake_case
 * values are event names and spaced, capitalised values are labels for content within that area.
 * Some labels repeat across areas, such as "Map Button" in both Risk and Network, so only the
 * event name tells such records apart. All members are const strings, so nothing here holds state
 * or needs setup.
 */
package com.landeto.execinsights.constant

/**
 * Every member is a const val, so Kotlin copies each string into calling code at compile time, and
 * a changed value reaches only callers that are recompiled. References need the nested path, for
 * example AnalyticsConstants.Risk.RISK_SCORE, which keeps same-named members in different areas
 * apart.
 */
object AnalyticsConstants {
    /**
     * SECURITY_EVENT and TOP_COUNTRY_WITH_THREATS_EVENT are the only snake_case event names here;
     * every other value is a spaced label.
     */
    object Security {
        const val SECURITY_EVENT = "security"
        const val CONTENT_SECURITY_RISK = "Security Risk"
        const val CONTENT_SECURITY_CYBER_SECURITY = "Security Cyber Security"
        const val CONTENT_SECURITY_DATA_PROTECTION = "Security Data Protection"
        const val CONTENT_MALICIOUS_TRANSACTION = "Malicious Transaction"
        const val SANDBOX_THREAT = "Sandbox Threat"
        const val CONTENT_POLICY_BLOCKS = "Policy Blocks"
        const val ADVANCED_THREAT_CATEGORY = "Advanced Threat Category"
        const val ADVANCED_THREAT_CATEGORY_DETAILS = "Advanced Threat Category Details"
        /**
         * The _EVENT value is the snake_case form of the wording in the CONTENT_ label that
         * follows it.
         */
        const val TOP_COUNTRY_WITH_THREATS_EVENT = "top_country_with_threats"
        const val CONTENT_TOP_COUNTRY_WITH_THREATS = "Top Country with Threats"
        const val SSL_INSPECTION_CARD = "SSL Inspection Card"

    }

    /**
     * Home has only an event name; News has an event name and a single label.
     */
    object Home {
        const val HOME_EVENT = "home"
    }

    object News {
        const val NEWS_EVENT = "news"
        const val NEWS_LIST = "News List"
    }

    /**
     * Event and label pairs here differ slightly in wording, e.g. "where_applications_accessed"
     * against "Where Applications are Accessed", so neither can be derived from the other.
     */
    object Application {
        const val APPLICATION_EVENT = "application"
        const val TOP_APPLICATION_CATEGORY_EVENT = "top_application_categories"
        const val TOP_APPLICATION_CATEGORY = "Top Application Categories"
        const val TOP_APPLICATION_CATEGORY_TRAFFIC = "Top Application Categories Traffic"
        const val TOP_APPLICATION_CATEGORY_USER = "Top Application Categories User"
        const val TOP_PRIVATE_APP_SEGMENT_EVENT = "top_private_app_segment"
        const val TOP_PRIVATE_APP_SEGMENT = "Top Private App Segment"
        const val TOP_PRIVATE_APP_SEGMENT_USER = "Top Private App Segment User"
        const val TOP_PRIVATE_APP_SEGMENT_TRAFFIC = "Top Private App Segment Traffic"
        const val WHERE_APPLICATIONS_ACCESSED = "Where Applications are Accessed"
        const val WHERE_APPLICATIONS_ACCESSED_EVENT = "where_applications_accessed"

        /**
         * The USAGE_ prefix exists only in the constant names; the strings themselves are just
         * "Policy Rule" and "App Segment".
         */
        const val SANCTIONED_VS_UNSANCTIONED = "Sanctioned Vs Unsanctioned"
        const val USAGE_POLICY_RULE = "Policy Rule"
        const val USAGE_APP_SEGMENT = "App Segment"

    }


    /**
     * Every snake_case value here begins with "digital_", but constant names do not always match
     * it, e.g. UCASS_EXPERIENCE_EVENT holds "digital_unified_com_experience".
     */
    object Experience {
        const val DIGITAL_EXPERIENCE_EVENT = "digital_experience"
        const val ZDX_SCORE = "ZDX Score"
        const val APPLICATION_EXPERIENCE = "Application Experience"

        /**
         * A snake_case event value even though the name lacks the _EVENT suffix; the next line's
         * value also adds "digital_" to its name.
         */
        const val DIGITAL_END_POINT_SELF_SERVICE = "digital_end_point_self_service"
        const val APPLICATION_EXPERIENCE_EVENT = "digital_application_experience"

        const val CONTENT_NETWORK_LATENCY = "Network Latency"
        const val DEVICE_INCIDENT = "Device"
        const val APPLICATION_INCIDENT = "Application"


        const val APPLICATION_LIST = "Application List"
        const val DIGITAL_NETWORK_LATENCY_EVENT = "digital_network_latency"
        const val DIGITAL_EXPERIENCE_SCORE = "Digital Experience Score"

        const val CONTENT_END_POINT_SELF_SERVICE = "End Point Self Service"
        const val CONTENT_END_POINT_SELF_SERVICE_NOTIFICATION =
            "End Point Self Service Notifications"
        const val CONTENT_END_POINT_SELF_SERVICE_USERS = "End Point Self Service Users"

        const val UCASS_EXPERIENCE_EVENT = "digital_unified_com_experience"
        const val UNIFIED_COMMUNICATION_EXPERIENCE = "United Communication Experience"
        const val UNIFIED_COMMUNICATION_LIST = "United Communication List"
    }

    /**
     * Five snake_case values (RISK_EVENT to RISK_YOUR_ENTITY) and five spaced labels.
     * Risk.RISK_SCORE holds "risk_score", while the top-level RISK_SCORE in Constant.kt holds
     * "RiskScore", so check which one a bare RISK_SCORE resolves to.
     */
    object Risk {
        const val RISK_EVENT = "risk_event"
        const val RISK_SCORE = "risk_score"
        const val RISK_ALERT = "risk_alert"
        const val RISK_ASSET_OVERVIEW = "risk_asset_overview"
        const val RISK_YOUR_ENTITY = "risk_your_entity"
        const val CONTENT_TOP_RISKY_LOCATION = "Top Risky Location"
        const val CONTENT_RISK_FRAMEWORK = "Risk Framework"
        /**
         * Same strings as Network.CONTENT_MAP_BUTTON and Network.CONTENT_LIST_BUTTON; only the
         * event value sent with them separates the two areas.
         */
        const val CONTENT_MAP_BUTTON = "Map Button"
        const val CONTENT_LIST_BUTTON = "List Button"
        const val STAGES_OF_BREACH_CARD = "Stages of breach card"

    }

    /**
     * Five snake_case event names, then labels. CONTENT_PRIVATE, CONTENT_INTERNET and CONTENT_ALL
     * hold the same strings as PRIVATE, INTERNET and ApplicationCategories.ALL's value, but none
     * is defined from another, so editing one leaves the others unchanged.
     */
    object Network {
        const val NETWORK_EVENT = "network"
        const val TRAFFIC_PROCESSED_EVENT = "network_traffic_processed"
        const val NETWORK_ZERO_TRUST_LOCATION_EVENT = "network_zero_trust_location"
        /**
         * Abbreviated to "loc_details", so the value is not the snake_case form of its constant
         * name.
         */
        const val NETWORK_ZERO_TRUST_LOCATION_DETAIL_EVENT = "network_zero_trust_loc_details"
        const val NETWORK_TRAFFIC_BY_LOCATION_EVENT = "network_traffic_by_location"
        const val CONTENT_ZERO_TRUST_LOCATION = "Zero Trust Location"

        const val CONTENT_LOCATION_LIST = "Location List"
        const val CONTENT_MAP_BUTTON = "Map Button"
        const val CONTENT_LIST_BUTTON = "List Button"
        const val CONTENT_LIST_ITEM = "List Item"
        const val CONTENT_TRAFFIC_LOCATION = "Traffic Location"
        const val CONTENT_ZERO_TRUST_CONNECTORS = "Zero Trust Location Connectors"
        const val CONTENT_ZERO_TRUST_DATA_CENTER_LIST = "Zero Trust Data Center List"

        const val CONTENT_ZERO_TRUST_DATA_CENTER = "Zero Trust Location Data Centers"
        const val CONTENT_TRAFFIC_TRANSACTION_INTERNET = "Transaction Internet"
        const val CONTENT_TRAFFIC_TRANSACTION_PRIVATE = "Transaction Private"
        const val CONTENT_TRAFFIC_VOLUME_INTERNET = "Traffic Volume Internet"
        const val CONTENT_TRAFFIC_VOLUME_PRIVATE = "Traffic Volume Private"
        const val CONTENT_ORGANIZATION_USER = "Organization Traffic Users"
        const val CONTENT_ORGANIZATION_NONUSER = "Organization Traffic Non Users"
        const val CONTENT_TOTAL_TRAFFIC = "Total Traffic"
        const val CONTENT_PRIVATE = "Private"
        const val CONTENT_INTERNET = "Internet"
        const val CONTENT_DAYS_FILTER = "Days Filter"
        /**
         * The only all-capital value in these objects; the case is part of the string.
         */
        const val CONTENT_MARKER = "MARKER"
        const val CONTENT_ALL = "All"

    }

    /**
     * Every value contains the word "Screen", but capitalisation varies ("Top country threat
     * Screen", "One id Success Screen"), and the two RISK_ALERT_DETAILS values put "Screen" before
     * "Ongoing" or "History". Use the constants as written rather than building names by pattern.
     */
    object ScreenView {
        const val ADVANCED_THREAT_DETAILS_SCREEN = "Advanced Threat Details Screen"
        const val TOP_COUNTRY_THREAT_SCREEN = "Top country threat Screen"
        const val SECURITY_SCREEN = "Security Screen"
        const val HOME_SCREEN = "Home Screen"
        const val NEWS_SCREEN = "News Screen"
        const val NETWORK_SCREEN = "Network Screen"
        const val OTP_SCREEN = "OTP Screen"
        const val LOGIN_SCREEN = "Login Screen"

        const val APPLICATION_SCREEN = "Application Screen"
        const val RISK_ALERT_DETAILS_SCREEN_ONGOING = "Risk Alert Details Screen Ongoing"
        const val RISK_ALERT_DETAILS_SCREEN_HISTORY = "Risk Alert Details Screen History"
        const val RISK_SCORE_DETAILS_SCREEN = "Risk Score Details Screen"
        const val ASSET_OVERVIEW_DRILL_DOWN_SCREEN = "Asset Overview Drill Down Screen"
        const val RISKY_ASSETS_DETAILS_SCREEN = "Risky Assets Details Screen"
        const val TOP_RISK_LOCATION_DETAIL_SCREEN = "Top Risk Location Details Screen"

        const val TRAFFIC_PROCESSED_SCREEN = "Traffic Processed Screen"
        const val ZERO_TRUST_LOCATION_SCREEN = "Zero Trust Location Screen"
        const val ZERO_TRUST_LOCATION_DETAIL_SCREEN = "Zero Trust Location Details Screen"
        const val NETWORK_LATENCY_SCREEN = "Network Latency Screen"
        const val TOP_APPLICATION_CATEGORY_SCREEN = "Top Application Category Screen"
        const val TOP_PRIVATE_APP_SEGMENT_SCREEN = "Top Private App Segment Screen"

        const val APPLICATION_TOP_USER_GROUP_APP_SEGMENT = "Top User Group App Segment Screen"
        const val APPLICATION_EXPERIENCE_SCREEN = "Application Experience Screen"
        const val EXPERIENCE_SCREEN = "Digital Experience Screen"
        const val UCASS_EXPERIENCE_SCREEN = "Unified Communication Experience Screen"
        const val DIGITAL_EXPERIENCE_SCORE_SCREEN = "Digital Experience Score Screen"
        const val ZDX_SCORE_SCREEN = "ZDX Score Screen"

        const val END_POINT_SELF_SERVICE = "End Point Self Service Screen"

        const val SSL_INSPECTION_DETAIL_SCREEN = "SSL Inspection Screen"

        const val PROFILE_SETTING = "Profile Setting Screen"
        const val MORE_SCREEN = "More Screen"
        const val ONBOARDING_SCREEN = "Onboarding Screen"
        const val SANDBOX_INCIDENT_SCREEN = "Sandbox Incident Screen"
        const val ONE_ID_SUCCESS_SCREEN = "One id Success Screen"
        const val TENANT_SELECTION = "Tenant Selection Screen"
        const val TRAFFIC_LOCATION_SCREEN = "Traffic Location Screen"
        const val WHERE_APPLICATIONS_ACCESSED_SCREEN = "Where Applications Accessed Screen"

        const val YOUR_TRANSACTION_SCREEN = "Your Transactions Screen"
        const val RISKY_ASSET_INVENTORY_DETAIL_LIST = "Risky Asset Inventory Detail List Screen"
        const val STAGES_OF_BREACH_DETAIL_SCREEN = "Stages of Breach Detail Screen"
        const val STAGES_OF_BREACH_FACTOR_DETAIL_SCREEN = "Stage of Breach Factor Details Screen"
        const val STAGES_OF_BREACH_CONTRIBUTING_FACTORS =
            "Stages of Breach All Contributing Factor Screen"
        const val OTHER_RECOMMENDATION_SCREEN = "Other Recommendation Detail Screen"
        const val NEWS_DETAIL_SCREEN = "News Detail Screen"
        const val NEWS_THREATS_DETAILS_SCREEN = "News Threats Details Screen"
    }

    /**
     * Snake_case key strings, kept apart from the event and label values in the area objects.
     */
    object EventKey {
        const val FILTER_VALUE = "filter_value"
        const val SELECT_ITEM = "select_item"
    }

}
