/*
 * Holds shared top-level constants: storage and header key names, header values, compile-time
 * switches, time and size units, filter option strings and display texts. Every member except
 * IMAGE is a const val, so its value is copied into callers at build time and changing it needs a
 * rebuild. Several strings repeat here and in other constant files without being derived from one
 * another, so each copy must be changed on its own.
 */
package com.landeto.execinsights.constant

const val Z_ZPA_ENABLE = "Z_ZPA_Enable"
const val CLOUD = "cloud"
const val PRODUCT_ID = "CXO"
const val NEWS_READ = "news_read"
const val ORG_ID = "org_id"
const val IS_DEMO_AVAILABLE = "demo_available"
const val SERVICES_KEY = "SERVICES_KEY"
const val ASC = "ASC"
const val DESC = "DESC"
const val MIN_LINES = 6
const val RECORD_LIMIT = 5
const val ID_TOKEN = "id_token"
const val STR_UNKNOWN = "Unknown"
const val HEADER_AUTHORIZATION = "Authorization"
const val ACCESS_TOKEN = "access_token"
const val SHOW_DIGITAL_DEVICE_DRILL_DOWN = false
const val SINGLE_SPACE_STRING = " "
const val HEADER_COOKIE = "Cookie"
const val HEADER_CLOUD = "cloud"
const val HEADER_VALUE_CUSTOM_CODE = "mobileApp"
const val HEADER_ORG_ID = "orgid"
const val ALL = "ALL"
const val HEADER_ZS_LOGIN = "zslogin"
const val HEADER_ZS_CUSTOM_CODE = "ZS_CUSTOM_CODE"
const val ASSET_OVERVIEW_BAR_LIMIT = 7
const val USERNAME = "USERNAME"
const val PREF_AUTHENTICATION_RESPONSE = "authentication_response"
const val PREFERENCES_FILE_NAME = "secret_shared_prefs"

const val IS_TRACING_ENABLE = true
/**
 * Repeats HEADER_VALUE_CUSTOM_CODE's "mobileApp" literally after the cookie name, so changing one
 * does not update the other.
 */
const val HEADER_VALUE_COOKIE = "ZS_SESSION_CODE=mobileApp"
const val IS_ZS_LOGIN_USER = "IS_ZS_LOGIN_KEY"
const val RISK_SCORE = "RiskScore"
const val CUSTOM_RISK_SCORE = "customRiskScore"
const val PEER_RISK_SCORE = "peerRiskScore"

/**
 * Nine switches, all false; as consts, the code they guard compiles as a constant branch.
 */
const val IS_TOP_APPLICATION_VISIBLE = false
const val IS_TOP_COUNTRY_THREAT_VISIBLE = false
const val IS_TOP_CLOUD_APP_VISIBLE = false
const val IS_TOP_HIGH_PROFILE_THREAT_VISIBLE = false
const val IS_TRAFFIC_INCIDENT_VISIBLE = false
const val IS_ATTACK_SURFACE_ASSESSMENT_VISIBLE = false
const val IS_ALERT_ENABLE = false
const val IS_ORG_TREND_VISIBLE = false
const val IS_RISK_DEMO_MODE = false

const val SECURITY_RESEARCH = "Security Research"
const val SECURITY_ADVISORIES = "Security Advisories"

/**
 * Millisecond durations: ONE_MINUTE is 60 × 1000 and SPLASH_DELAY is 3 seconds.
 */
const val ONE_MINUTE = 60000L
const val SPLASH_DELAY = 3000L
const val RESEND_OTP_INTERVAL = 60L
const val TIME_IN_MILLIS = 1000L
const val TOP_TEN_LIMIT = 10
/**
 * Int, not Long: 24 × 60 × 60 × 1000 = 86,400,000 fits, but multiplying it by 25 in Int gives
 * 2,160,000,000, past Int.MAX_VALUE of 2,147,483,647, so widen to Long first for longer spans.
 */
const val MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000

const val SECONDS_IN_24_HOURS = 24 * 60 * 60
const val SECONDS_IN_AN_HOUR = 60 * 60
const val TIME_ZONE_GMT = "GMT"
const val TIME_ZONE_UTC = "UTC"

/**
 * AggregateFilterOption entries read these counts, so changing one changes that filter's window.
 */
const val DAYS_IN_WEEK = 7
const val DAYS_IN_TWO_WEEKS = 14
const val DAYS_IN_MONTH = 30
const val DAYS_IN_THREE_MONTHS = 90

const val NO_INTERNET = "No Internet connection"
const val APP_DB_NAME = "app_database.realm"

/**
 * ONE_GB is a 1024 step while ONE_K is a 1000 step; pick the one whose base the value needs.
 */
const val ONE_GB = 1024
const val ONE_K = 1000
const val RISKY_INVENTORY = "risky_inventory"
const val MITRE_ATTACK = "MITRE_ATTACK"
const val QUALIFIED = "Qualified"
const val ENCRYPTED = "Encrypted"
const val IT = "IT"
const val IS_TENANT_SELECTION_DONE = "isTenantSelectionDone"
const val SELECTED_TENANT_DATA = "selected_tenant_data"
const val INSPECTED = "Inspected"
const val INTERNET = "Internet"
const val PRIVATE = "Private"
const val TRAFFIC = "Traffic"
const val NETWORK = "network"
const val SCREEN = "Screen"

/**
 * CLOUD_TYPE and CLOUD_FILTER_OPTION hold the same "CLOUD", so the value alone cannot tell which
 * was meant.
 */
const val CLOUD_TYPE = "CLOUD"
const val CLOUD_FILTER_OPTION = "CLOUD"
const val GRE_FILTER_OPTION = "GRE"
const val ZTUNNEL_FILTER_OPTION = "Z-TUNNEL_2.0"
const val REMOTE_FILTER_OPTION = "REMOTE"
const val IN_OFFICE_FILTER_OPTION = "IN_OFFICE"
const val IPSEC_FILTER_OPTION = "IN-IPSEC"
const val PEER_FILTER_OPTION = "PEER"
const val SCORE_FILTER_OPTION = "YOUR SCORE"
/**
 * A plain val, not const, so it is read at run time instead of being inlined like its neighbours.
 */
val IMAGE =
    "https://cms.staging.example/sites/default/files/images/blogs/smokeloader_cover_image_final.jpeg"
const val CXO_REVOLUTION = "CXO Revolutionaries"
const val HIGH_PROFILE_THREAT = "High Profile Threat"
const val DONE = "Done"
const val SKIP = "Skip"
const val EMPTY_STRING = ""
const val FOR_YOU_NEWS = "for_you_news"
const val ALL_NEWS = "All News"

/**
 * 168 hours is 7 × 24, one week.
 */
const val NEWS_NEW_STATUS_LIMIT_HOURS = 168
const val NEW = "New"
const val UNREAD = "Unread"
const val READ = "Read"
const val NEWS_DATA_FETCH_FOR_YOU = "news_data_fetch_foryou"
const val NEWS_DATA_FETCH_OTHER = "news_data_fetch_other"

const val ALL_SEVERITIES = "All Severities"

const val COMING_SOON = "We'll be introducing this feature to our app very soon!"

const val REMEMBER_ME_EXPIRY_KEY = "REMEMBER_ME_EXPIRY_KEY"
const val ONE_ID_ERROR = "ONE_ID_ERROR"
const val ONE_ID_BROADCAST = "ONE_ID_BROADCAST"
const val REFRESH_TOKEN_IN_PROGRESS = "refresh_token_in_progress"

const val ON_BOARDING_STATUS = "onboardingStatus"
const val PREVIOUS_VERSION_CODE = "previous_version_code"
const val APP_VERSION = "app_version"

const val APP_ID_KEY = "APP_ID_KEY"
const val PRIVATE_KEY = "PRIVATE_KEY"
const val AUTH_URL_KEY = "AUTH_URL_KEY"
const val TOKEN_URL_KEY = "TOKEN_URL_KEY"
const val HOSTNAME_KEY = "HOSTNAME_KEY"
