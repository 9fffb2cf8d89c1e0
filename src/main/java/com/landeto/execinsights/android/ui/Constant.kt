/*
 * Gathers app-wide fixed values in one object: plain string and number constants, enums whose
 * entries name screens, icons and error kinds, sealed classes whose objects pair display text with
 * a theme color or with Android resource ids, and two fixed traffic series for charts. Nothing
 * here is mutable; the const values are inlined at compile time, while the list and data values
 * are built once, when Constant is first accessed. Some strings appear twice, as plain constants
 * and inside sealed objects, and the compiler does not keep those copies in step.
 */
package com.landeto.execinsights.android.ui

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.TrafficUsageData

object Constant {

    const val PREVIOUS_SCREEN = "previous_screen"

    /**
     * Each enum constant's name is a fixed string, so any code that matches these entries by name
     * depends on their exact spelling and case.
     */
    enum class Graph {
        Root, Home, NetworkDetail, TrafficLocation, ZeroTrustLocation, DigitalExperienceScore,
        ApplicationExperience, NewsGraph, ApplicationGraph, Security, RiskGraph,
        NewsDetailsGraph
    }

    enum class AppBarIcons {
        NavigateBack, Notification, Profile
    }

    /**
     * These three labels are reused below as the userEntity text of UserEntity objects, so editing
     * one changes both places.
     */
    const val PRIVATE = "Private"
    const val INTERNET = "Internet"
    const val THIRD_PARTY = "3rd Parties"
    const val TAG = "ExecInsights"
    const val LEARN_MORE_EXEC_INSIGHT_URL = "https://www.company.example/cio-insights/executive-insights-app"

    /**
     * The expected length as a count of characters, six here.
     */
    const val OTP_LENGTH = 6

    enum class AppGraph {
        SPLASH_SCREEN, MAIN_SCREEN, LOGIN_MAIN, LOGIN_SCREEN, OTP_SCREEN, ONEID_SCREEN,
        ONEID_SUCCESS_SCREEN, TENANT_SCREEN, ONBOARDING_SCREEN, GATHERING_DATA_SCREEN
    }

    enum class OneIdError {
        ZSA_DEFAULT, ZSA_NONETWORK, ZSA_UNKNOWNERROR, ZSA_INVALIDRESPONSE, ZSA_DNSEXCEPTION,
        ZSA_TIMEOUTEXCEPTION, ZSA_INVALIDPARAMETER
    }

    const val LABEL_COUNT = 3
    const val X_LABEL_COUNT = 4

    /**
     * Each object holds three Android resource ids, not text, for a title, a description and an
     * icon. Each kind comes as a full-size and a Card pair that shares one icon, and the two
     * loading-error objects also share a title.
     */
    sealed class NoDataError(val title: Int, val description: Int, val icon: Int) {
        data object NoData : NoDataError(
            R.string.no_data_available,
            R.string.no_data_available_description,
            R.drawable.ic_error_no_data
        )

        data object NoDataCard : NoDataError(
            R.string.no_data_available_card,
            R.string.no_data_available_card_description,
            R.drawable.ic_error_no_data
        )

        data object NoFilterData : NoDataError(
            R.string.no_result_found,
            R.string.no_result_found_description,
            R.drawable.ic_error_no_filter_data
        )

        data object NoFilterDataCard : NoDataError(
            R.string.no_result_found_card,
            R.string.no_result_found_card_description,
            R.drawable.ic_error_no_filter_data
        )

        data object ErrorLoading : NoDataError(
            R.string.error_loading,
            R.string.error_loading_description,
            R.drawable.ic_error_network_loading
        )

        data object ErrorLoadingCard : NoDataError(
            R.string.error_loading,
            R.string.error_loading_card_description,
            R.drawable.ic_error_network_loading
        )
    }

    /**
     * U+00A0 keeps the words on either side together when text wraps.
     */
    const val NON_BREAKING_SPACE = "\u00A0"

    /**
     * Joined at compile time, which is allowed because every part is a literal. The CSS caps
     * images at their container's width and sets height to auto, so images keep their aspect ratio
     * when scaled.
     */
    const val HTML_IMAGE_STYLE = "<head>" + "<style>img{max-width: 100%; width:auto; height: auto;}</style>" + "</head>"

    const val EUSA_URL = "https://www.company.example/legal/overview"

    const val PRIVACY_URL = "https://www.company.example/privacy/overview"

    /**
     * A fixed const value. Changing it means changing this source line, and code that reads it
     * sees the value inlined at compile time.
     */
    const val BUILD_TYPE = "development"

    // UEx Widget
    const val IS_UCE_WIDGET_VISIBLE = false

    enum class UExImpactType {
        Device, Networking, Application
    }

    /**
     * value holds the display label, which differs from the constant name (LAST_MILE_ISP versus
     * "Last Mile ISP").
     */
    enum class UExNetworkImpactType(val value: String) {
        WIFI("Wifi"), DNS("DNS"), LAST_MILE_ISP("Last Mile ISP"),
        INTERMEDIATE_ISP("Intermediate ISP"), LANDETO("Landeto");
    }

    const val UNKNOWN = "Unknown"

    /**
     * Every entry passes its own domain, so the empty default for appName is never used by these
     * entries.
     */
    enum class Application(val appName: String = "") {
        OFFICE("office.com"),
        GITHUB("github.com"),
        ADOBE("adobe.com"),
        OPENAI("openai.com"),
        STACKOVERFLOW("stackoverflow.com"),
        CANVA("canva.com"),
        WORDPRESS("wordpress.com"),
        DISCORD("discord.com"),
        IMGUR("imgur.com"),
        OTHERS("others.com")
    }

    const val APPLICATION = "Applications"
    const val ASSETS = "Assets"
    const val WORKFORCE = "Workforce"

    /**
     * Each object pairs an entity label with a drawable id and a description string id.
     */
    sealed class UserEntity(
        val userEntity: String,
        val image: Int,
        val description: Int
    ) {
        /**
         * The Constant. prefix is needed because inside UserEntity the bare name WORKFORCE
         * resolves to this nested object, not to the string constant.
         */
        data object WORKFORCE : UserEntity(
            Constant.WORKFORCE,
            R.drawable.ic_entity_workforce,
            R.string.risk_screen_your_entities_widget_workforce_description
        )

        data object APPLICATION : UserEntity(
            Constant.APPLICATION,
            R.drawable.ic_entity_applications,
            R.string.risk_screen_your_entities_widget_applications_description
        )

        data object ASSETS : UserEntity(
            Constant.ASSETS,
            R.drawable.ic_entity_assets,
            R.string.risk_screen_your_entities_widget_assets_description
        )

        data object THIRD_PARTIES : UserEntity(
            Constant.THIRD_PARTY,
            R.drawable.ic_entitys_thirdparty,
            R.string.risk_screen_your_entities_widget_3rd_parties_description
        )

        /**
         * Falls back to the workforce drawable, with its own default description.
         */
        data object OTHER : UserEntity(
            "",
            R.drawable.ic_entity_workforce,
            R.string.risk_screen_your_entities_widget_default_description
        )
    }

    enum class RiskEvent {
        MALWARE, INFECTED
    }

    /**
     * Each level carries its display text and an arc color. Unknown uses plain black instead of a
     * theme color.
     */
    sealed class RiskSeverity(val text: String, val color: Color) {
        data object Critical : RiskSeverity("Critical", CustomColor.riskArcMaroon)
        data object High : RiskSeverity("High", CustomColor.redColor)
        data object Medium : RiskSeverity("Medium", CustomColor.orange)
        data object Low : RiskSeverity("Low", CustomColor.riskArcYellow)
        data object NoRisk : RiskSeverity("No Risk", CustomColor.darkGreen)
        data object Unknown : RiskSeverity("Unknown", Color.Black)
    }

    const val SERVICE_ZIA = "ZIA"
    /**
     * These hold the same text as the matching RiskSeverity objects, but they are separate
     * literals, so a change to one is not made in the other.
     */
    const val NORISK = "No Risk"
    const val LOW = "Low"
    const val MEDIUM = "Medium"
    const val HIGH = "High"
    const val CRITICAL = "Critical"

    const val SLACK = "Slack"
    const val ZOOM = "Zoom"
    const val G_DRIVE = "Google Drive"
    const val OFFICE365 = "Office 365"
    const val SKYPE = "Skype"
    const val ASANA = "Asana"
    const val JIRA = "Jira"

    const val AWS = "Aws"
    const val AZURE = "Azure"
    const val BRANCH = "Branch"
    const val GOOGLE = "Google"

    const val APP = "App"
    const val CLOUD = "Cloud"

    /**
     * Float values, ready for drawing APIs that take Float sizes.
     */
    const val DONUT_WIDTH = 80f
    const val DONUT_RADIUS = 45f

    const val MAP_ZOOM_LEVEL = 1f
    /**
     * Four times the base zoom level of 1f.
     */
    const val MAP_ZOOM_LEVEL_THRESH_FOR_CITY = 4f

    /**
     * Day counts stored as strings, so comparisons against them need string equality, not numeric
     * equality.
     */
    const val NO_DAYS_7 = "7"
    const val NO_DAYS_14 = "14"
    const val NO_DAYS_30 = "30"
    const val NO_DAYS_90 = "90"

    const val BOTTOM_SHEET_EXPAND_LIMIT = 10

    /**
     * Okay and Average share one color, and FiftyMsOrLess uses the same green as Good, so only the
     * text tells those pairs apart.
     */
    sealed class Quality(val text: String, val color: Color) {
        data object Good : Quality("Good", CustomColor.darkGreen)
        data object Okay : Quality("Okay", CustomColor.digitalExpSliderMidColor)
        data object Poor : Quality("Poor", CustomColor.digitalExpSliderStartColor)
        data object Average : Quality("Average", CustomColor.digitalExpSliderMidColor)
        data object FiftyMsOrLess : Quality("50ms or less", CustomColor.darkGreen)
        data object GreaterThanFifty : Quality("Greater than 50ms", CustomColor.digitalExpSliderMidColor)
        data object Unknown : Quality("Unknown", Color.Black)
    }

    sealed class ZdxScoreQuality(val text: String, val color: Color) {
        data object Good : Quality("Good", CustomColor.darkGreen)
        data object Average : Quality("Average", CustomColor.digitalExpSliderMidColor)
        data object Poor : Quality("Poor", CustomColor.digitalExpSliderStartColor)
        data object Unknown : Quality("Unknown", Color.Black)
    }

    /**
     * Each tag sets three colors: background, text and border.
     */
    sealed class NewsTagColor(
        val text: String,
        val tagBackground: Color,
        val tagTextColor: Color,
        val tagBorderColor: Color
    ) {
        data object New : NewsTagColor("New", CustomColor.lightGreen, CustomColor.lightBlueGreen, CustomColor.darkBlueGreen)
        data object SECURITY_ADVISORIES : NewsTagColor(
            "Security Advisories",
            CustomColor.lightBerryMaroon,
            CustomColor.deepBerryMaroon,
            CustomColor.mulBerryMaroon
        )

        data object HIGH_PROFILE_THREAT : NewsTagColor(
            "High Profile Threat",
            CustomColor.lightRed,
            CustomColor.paleRed,
            CustomColor.accentRed
        )

        data object SECURITY_RESEARCH : NewsTagColor(
            "Security Research",
            CustomColor.lightPurpleSurface,
            CustomColor.lightPurple,
            CustomColor.deepPurple
        )

        data object CXO_REVOLUTION : NewsTagColor(
            "CXO Revolutionaries",
            CustomColor.lightestBlue,
            CustomColor.skyBlue,
            CustomColor.darkBlue
        )
    }

    // Fixed traffic series keyed by epoch-millisecond timestamps
    val privateTrafficUsageData =
        TrafficUsageData(
            "NETWORKING_INTERNET_TRAFFIC",
            listOf(
                LineChartDataPoint(1727827200000f, 1868040900000f),
                LineChartDataPoint(1727913600000f, 1421274400000f),
                LineChartDataPoint(1728000000000f, 2356366500000f),
                LineChartDataPoint(1728086400000f, 1883479300000f),
                LineChartDataPoint(1728172800000f, 731808600000f),
                LineChartDataPoint(1728259200000f, 512888370000f),
                LineChartDataPoint(1728345600000f, 2059333900000f),
                LineChartDataPoint(1728432000000f, 2700184000000f),
                LineChartDataPoint(1728518400000f, 2234559000000f),
                LineChartDataPoint(1728604800000f, 2143834200000f),
                LineChartDataPoint(1728691200000f, 1275674600000f),
                LineChartDataPoint(1728777600000f, 643294300000f),
                LineChartDataPoint(1728864000000f, 458656970000f),
                LineChartDataPoint(1728950400000f, 2411519500000f)
            ),
            172.84f,
            "TB",
            0L,
            Pair(45.6f, "TB"),
            0f,
            "B"
        )

    /**
     * MPAndroidChart Entry points as (x, y). The x values step by 86,400,000 ms, one day, from
     * 1727827200000 to 1728864000000, which gives 13 points. The series above uses the same step
     * but has 14 points, ending one day later. Because these are Float literals, values this large
     * are rounded to the nearest representable float.
     */
    val privateTotalTrafficData = listOf(
        Entry(1727827200000f, 19241198000000f),
        Entry(1727913600000f, 15885392000000f),
        Entry(1728000000000f, 19189073000000f),
        Entry(1728086400000f, 18928655000000f),
        Entry(1728172800000f, 7663849600000f),
        Entry(1728259200000f, 8126544000000f),
        Entry(1728345600000f, 17173649000000f),
        Entry(1728432000000f, 18419349000000f),
        Entry(1728518400000f, 18389567000000f),
        Entry(1728604800000f, 18845890000000f),
        Entry(1728691200000f, 13217824000000f),
        Entry(1728777600000f, 7239913400000f),
        Entry(1728864000000f, 7715234000000f)
    )

    /**
     * A key name string. Only the name is stored here; no value is attached to it in this object.
     */
    const val REMOTE_CONFIG_KEY = "deprecatedReleaseOfAndroid"
}
