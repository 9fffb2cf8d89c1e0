package com.landeto.execinsights.constant

/**
 * It has no members of its own, so the nested objects are reached as TracingLoggingConstants.X
 * without an instance.
 */
class TracingLoggingConstants {

    /**
     * These are keys for span attributes. Changing a value renames the attribute the data is
     * recorded under, so old and new records stop sharing a key.
     */
    object AttributeKeys {
        /** The version of the application, e.g., "1.0.0" */
        const val APP_VERSION = "app.version"
        /** The screen name in application, e.g., "Home" */
        const val SCREEN_NAME = "cxo.screen.name"
        /** The ID of the end-user, e.g., "12345" */
        const val END_USER_ID = "endUser.id"
        /** The scopes available to end-user for e.g., "risk:view" */
        const val END_USER_SCOPE = "endUser.scope"
        /** The role of the end-user, e.g., "admin" */
        const val END_USER_ROLE = "endUser.role"
        /** The ID of the organizational tenant, e.g., "tenant-001" */
        const val ORG_TENANT_ID = "org.tenantID"
        /** The ID of the organizational SKU, e.g., "sku-001" */
        const val ORG_ZDX_SKU = "org.zdxsku"
        /** The session id of the session, e.g.,uuid */
        const val SESSION_SESSION_ID = "session.sessionID"
        /** The session start time */
        const val SESSION_START_TIME = "session.startTime"
        // Device Attributes - for custom attributes
        /** The manufacturer of the device, e.g., "samsung" */
        const val DEVICE_MANUFACTURER = "device.manufacturer"
        /** The model of the device, e.g., "G960F" */
        const val DEVICE_MODEL = "device.model"
        /** The operating system of the device, e.g., "android" */
        const val DEVICE_OS = "device.os"
        // Network Attributes - for custom attributes
        /** The connection type, e.g., "wifi" */
        const val NETWORK_TYPE = "network.connection.type"
        /** The connection carrier name of the device, "carrier" */
        const val NETWORK_CARRIER_NAME = "network.carrier.name"
        /** The network subtype of the device, e.g., "lte" */
        const val NETWORK_SUBTYPE = "network.connection.subtype"
        /** The selected filter for an apis of any screen, e.g., "location" */
        const val SELECTED_FILTER = "selected.filter"
        /** The parent span start time for an api */
        const val PARENT_START_TIME = "parent.startTime"
        /** The child span start time for an api */
        const val CHILD_START_TIME = "child.startTime"
        /** The HTTP response time for an API request, e.g., 100ms */
        const val HTTP_RESPONSE_TIME = "http.response.time"
        /** The HTTP response for an API request, e.g., {} */
        const val HTTP_RESPONSE = "http.response"
        /** The HTTP request to an API, e.g., {} */
        const val HTTP_REQUEST = "http.request"
        /** The widget id whose data come in API call, e.g., TRAFFIC */
        const val WIDGET_ID = "widget.id"
        /** The exception message for a crash */
        const val EXCEPTION_MESSAGE = "exception.message"
    }

    // Span names
    object Session {
        /**
         * This is the only constant here in camel case rather than upper snake case, so callers
         * must use this exact name.
         */
        const val SessionName = "Session"
    }

    /**
     * The values are the span names themselves, so spacing and case in them matter.
     */
    object Screen {
        const val LOGIN_SCREEN = "Login Screen"
        const val WELCOME_SCREEN = "Welcome Screen"
        const val TENANT_SELECTION_SCREEN = "Tenant Selection Screen"
        const val OTP_SCREEN = "OTP Screen"
        const val ONBOARDING_SCREEN = "Onboarding Screen"
        const val GATHERING_DATA_SCREEN = "Gathering data Screen"
    }

    /**
     * This shared tile span for the filter header uses the same "Tile-" prefix as the per-tab tile
     * spans.
     */
    object Common{
        const val FILTER_HEADER = "Tile-Filter Header"
    }

    object Login {
        // View Model Spans
        const val LOGIN_VIEW_MODEL = "Login View Model"
        const val ONE_ID_VIEW_MODEL = "One Id View Model"
        const val ONE_ID_MANAGER = "One Id Manager"
        // Event Spans
        const val LOGIN_TERMS_CHECK_EVENT = "Event-Login terms check event"
        /**
         * Event span names start with "Event-" and tile names with "Tile-", so a span's kind can
         * be read from its name.
         */
        const val LOGIN_BUTTON_EVENT = "Event-Login button click"

    }

    object Risk {
        // View Model Spans
        const val RISK_VIEW_MODEL = "Risk View Model"

        // Event Spans
        const val RISK_SCORE_EVENT = "Event-Risk Score Click"

        // Tile Spans
        const val RISK_SCORE_WIDGET = "Tile-Risk Score Widget"
        const val RISK_FRAMEWORK_WIDGET = "Tile-Risk Framework"
        /**
         * RISK is upper case in this value alone. Values are compared as written, so the case must
         * be kept.
         */
        const val RISK_ALERT = "Tile-RISK Alert"
        const val RISK_YOUR_ENTITY = "Tile-Risk Your Entity"
        const val ASSET_OVERVIEW_WIDGET = "Tile-Asset Overview"
        const val STAGES_OF_BREACH_WIDGET = "Tile-Stages of Breach"
        const val RISK_DEMO_PROVISION_WIDGET = "Tile-Risk Demo Provision"
        const val TOP_RISKY_LOCATION = "Tile-Top Risky location"
    }

    object Security {
        // View Model Spans
        const val SECURITY_VIEW_MODEL = "Security View Model"
        // Tile Spans
        const val MALICIOUS_TRANSACTION_WIDGET = "Tile-Malicious Transaction"
        const val SAND_BOX_THREAT_WIDGET = "Tile-Sandbox Threat"
        const val TOP_COUNTRY_THREAT = "Tile-Top country threat"
        const val TOP_HIGH_PROFILE_THREAT = "Tile-Top high profile threat"
        const val ATTACK_SURFACE_ASSESSMENT = "Tile-Attack Surface Assessment"
        const val ADVANCE_THREAT_CATEGORY = "Tile-Advance threat category"
        const val SSL_INSPECTION_REVIEW = "Tile-SSL Inspection Review"
    }
    object Experience {
        // View Model Spans
        const val EXPERIENCE_VIEW_MODEL = "Experience View Model"
        // Tile Spans
        const val EXP_ZDX_SCORE_WIDGET = "Tile-Zdx Score widget"
        const val EXP_USER_EXP_IMPACT_WIDGET = "Tile-User Experience Impact"
        const val EXP_APPLICATION_EXP_WIDGET = "Tile-Application Experience"
        const val EXP_UNIFIED_COMM_WIDGET = "Tile-Unified Communication"
        const val EXP_END_POINT_SELf_SERVICES_WIDGET = "Tile-End Point Self Services"
        const val EXP_UNSUBS_USER_EXP_WIDGET = "Tile-Unsubscribed User Experience Impact"
        const val EXP_NETWORK_LATENCY_WIDGET = "Tile-Network Latency"
        /**
         * It shares "Digital Experience" with the event span below, and only the prefix tells them
         * apart.
         */
        const val EXP_DIGITAL_EXP_WIDGET = "Tile-Digital Experience Score"
        // Event Spans
        const val EXP_DIGITAL_EXP_EVENT = "Event-Digital Experience Click"
    }
    object Network {
        // View Model Spans
        const val NETWORK_VIEW_MODEL = "Network View Model"
        // Tile Spans
        const val NETWORK_YOUR_TRAFFIC = "Tile-Your Internet Traffic"
        // Event Spans
        const val YOUR_INTERNET_TRAFFIC_INTERNET_TAB_EVENT = "EVENT-Your Internet Traffic Internet tab"
        /**
         * This entry and the one above use the upper-case prefix "EVENT-", unlike "Event-"
         * elsewhere, so a case-sensitive prefix check misses them.
         */
        const val YOUR_INTERNET_TRAFFIC_PRIVATE_TAB_EVENT = "EVENT-Your Internet Traffic Private tab"
        const val NETWORK_OVER_ALL_TRAFFIC_EVENT = "Event-Over all Traffic"
    }

    /**
     * News has only a view model span, with no tile or event spans.
     */
    object News {
        // View Model Spans
        const val NEWS_VIEW_MODEL = "News View Model"
    }
}
