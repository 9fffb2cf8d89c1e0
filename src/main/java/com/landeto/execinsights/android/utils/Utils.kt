/*
 * Gathers stateless helpers for the Android screens: mapping backend strings, scores and latencies
 * to enum values, icons, colors and localized text; turning raw lists into map markers and chart
 * inputs; formatting numbers, dates and units; and a few Compose error views. Most mappers compare
 * input against fixed literals or against strings resolved from the passed Context, so an
 * unmatched value falls to a default branch rather than failing. The marker builders chain these
 * mappers: a latency becomes a localized quality string, which is then matched back to a
 * MarkerType. The remaining helpers touch app state: package version info, JWT and session expiry,
 * and SecuredPreferences, where isAppUpgrade and clearDataExceptToken both read and write the
 * stored previous version code.
 */
package com.landeto.execinsights.android.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.core.content.pm.PackageInfoCompat
import com.auth0.android.jwt.JWT
import com.github.mikephil.charting.data.Entry
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.scottyab.rootbeer.RootBeer
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.Constant.NewsTagColor
import com.landeto.execinsights.android.ui.Constant.Quality
import com.landeto.execinsights.android.ui.Constant.RiskSeverity
import com.landeto.execinsights.android.ui.Constant.UExNetworkImpactType
import com.landeto.execinsights.android.ui.Constant.UserEntity
import com.landeto.execinsights.android.ui.Constant.ZdxScoreQuality
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.networking.TintedIcon
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.constant.SubscriptionId
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.data.source.database.AppCacheDataBase
import com.landeto.execinsights.error.DataError.OneIdError
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.error.RootError
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.UIState
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Holds no state of its own; every call depends only on its arguments, the clock, the Context or
 * SecuredPreferences.
 */
object Utils {
    /**
     * Counts back from today's date in the system default zone and formats as a three-letter,
     * first-letter-capitalised month plus day, e.g. a date in MARCH on day 5 gives "Mar 5". A
     * negative day moves forward instead.
     */
    fun getPreviousDaysWithMonth(day: Int): String {
        val localDate = LocalDate.now()
        val date = localDate.minusDays(day.toLong())
        return "${
            date.month.name.substring(
                0,
                3
            ).lowercase(Locale.getDefault()).replaceFirstChar { it.uppercaseChar() }
        } ${date.dayOfMonth}"
    }

    /**
     * Returns the largest y among all entries of all series, or null when the outer list is empty
     * or every series is empty.
     */
    fun findHighest(dataSetPair: List<List<Entry>>): Float? {
        // An empty series counts as negative infinity, so it never beats a series that has
        // entries.
        val maxY: (List<Entry>) -> Float = { it.maxByOrNull { entry -> entry.y }?.y ?: Float.NEGATIVE_INFINITY }
        // Finds the series whose peak is highest and then takes that series' maximum again. For
        // [[1,4],[7,2]] the fold moves from the first series (4) to the second (7), and 7 is
        // returned.
        return dataSetPair.firstOrNull()?.let { first ->
            dataSetPair.drop(1).fold(first to maxY(first)) { (currentMax, currentMaxY), current ->
                val currentMaxCandidate = maxY(current)
                // Only a strictly greater peak replaces the current one, so on ties the earlier
                // series is kept.
                if (currentMaxY < currentMaxCandidate) current to currentMaxCandidate else currentMax to currentMaxY
            }.first
        }?.maxByOrNull { entry -> entry.y }?.y
    }


    /**
     * This method returns an icon based on a string [category] out of 'Internet', 'Private, 'Branch', 'Cloud', or 'App'.
     *
     * @param [category] String input representing the type of category.
     * @return A [TintedIcon] object based on the input [category]. Defaults to 'Internet' icon if no match is found.
     */
    internal fun getLocationCategoryIcon(category: String): TintedIcon {
        // Both sides are lowercased, so "CLOUD", "cloud" and "Cloud" all match the same branch;
        // anything else, including an empty string, gets the Internet icon.
        return when (category.lowercase()) {
            "Internet".lowercase() -> {
                TintedIcon(
                    R.drawable.datacenter_internet, CustomColor.blue
                )
            }

            "Private".lowercase() -> {
                TintedIcon(
                    R.drawable.datacenter_private, CustomColor.purple
                )
            }

            "Branch".lowercase() -> {
                TintedIcon(
                    icon = R.drawable.ic_connector_cateogory, color = CustomColor.blue
                )
            }

            "Cloud".lowercase() -> {
                TintedIcon(
                    icon = R.drawable.ic_connector_cateogory, color = CustomColor.purple
                )
            }

            "App".lowercase() -> {
                TintedIcon(
                    icon = R.drawable.ic_connector_cateogory, color = CustomColor.brown
                )
            }

            else -> {
                TintedIcon(
                    R.drawable.datacenter_internet, CustomColor.blue
                )
            }
        }
    }


    /**
     * Splits the count into a scaled value and a metric suffix via SharedUtils, formats the value
     * with a precision argument of 2, and appends the suffix with no space between them.
     */
    fun getTransactionConvertedValue(value: Long): String {
        val (converted, unit) = SharedUtils.formatNumberToMetric(value.toFloat())
        return "${formatDouble(converted.toDouble(), 2)}$unit"
    }

    /**
     * Same shape as the transaction variant, but converts a byte count to a storage unit and puts
     * a space before the unit.
     */
    fun getTrafficConvertedValue(value: Long): String {
        val (converted, unit) = SharedUtils.convertBytesToUnit(value)
        return "${formatDouble(converted.toDouble(), 2)} $unit"
    }

    fun getTrafficValueWithString(trafficValue :String,context: Context): String {
        return "$trafficValue ${context.getString(R.string.traffic)}"
    }

    fun getTransactionValueWithString(transactionValue :String,context: Context): String {
        return "$transactionValue ${context.getString(R.string.transactions)}"
    }
    /**
     * The cut-off is inclusive, so exactly 50.0 ms gets the "fifty_ms_less" text. The returned
     * string is localized, and getIconTypeBasedOnQualityCategory matches it back.
     */
    fun getQualityCategoryFromLatencyValue(latency :Double,context: Context): String {
        return if (latency <= 50.0) context.getString(R.string.fifty_ms_less)
        else context.getString(R.string.greater_than_fifty)
    }

    /**
     * Matches against strings resolved from the same Context, so the category must come from that
     * Context's resources in the same locale; any unmatched text, such as "average", becomes
     * NETWORK_LATENCY_GOOD.
     */
    private fun getIconTypeBasedOnQualityCategory(
        category: String,
        context: Context
    ): MarkerType {
        // Branches are tested top to bottom; if two resources resolve to the same text, the
        // earlier branch wins.
        return when (category) {
            context.getString(R.string.fifty_ms_less) -> {
                MarkerType.NETWORK_LATENCY_GOOD
            }

            context.getString(R.string.greater_than_fifty) -> {
                MarkerType.NETWORK_LATENCY_OKAY
            }

            context.getString(R.string.okay) -> {
                MarkerType.NETWORK_LATENCY_OKAY
            }

            context.getString(R.string.poor) -> {
                MarkerType.NETWORK_LATENCY_POOR
            }

            context.getString(R.string.good) -> {
                MarkerType.NETWORK_LATENCY_GOOD
            }

            else -> MarkerType.NETWORK_LATENCY_GOOD
        }
    }

    /**
     * Truncates each score to Int (e.g. 66.9 becomes 66), buckets it with
     * getZDXScoreQualityCategoryByScore, and turns the bucket's text into a marker icon. Every
     * marker gets an empty code.
     */
    fun extractMarkerInfoFromZDXScore(zdxScoreList: List<ZDXScoreEntries>,context: Context): List<MarkerInfo> {
        return zdxScoreList.map { zdxScoreEntry ->
            MarkerInfo(
                latitude = zdxScoreEntry.lat,
                longitude = zdxScoreEntry.long,
                title = zdxScoreEntry.country,
                code = "",
                iconType = getIconTypeBasedOnQualityCategory(
                    getZDXScoreQualityCategoryByScore(
                        zdxScoreEntry.zdxScore.toInt()
                    ).text,
                    context
                )
            )
        }
    }

    /**
     * Each latency goes through two steps: value to localized category string, then string to
     * MarkerType, so 30.0 ms gives NETWORK_LATENCY_GOOD and 80.0 ms gives NETWORK_LATENCY_OKAY.
     */
    fun extractMarkerInfoFromNetworkLatency(networkLatencyList: List<NetworkLatencyEntries>,context: Context): List<MarkerInfo> {
        return networkLatencyList.map { networkLatencyEntry ->
            MarkerInfo(
                latitude = networkLatencyEntry.lat,
                longitude = networkLatencyEntry.long,
                title = networkLatencyEntry.country,
                code = "",
                iconType = getIconTypeBasedOnQualityCategory(
                    getQualityCategoryFromLatencyValue(
                        networkLatencyEntry.latency,
                        context
                    ),
                    context
                )
            )
        }
    }

    /**
     * Uses the region as the title and the model's markerSize directly as the icon type, with no
     * quality mapping.
     */
    fun extractMarkerInfoFromTopRiskyLocations(topRiskyLocationList: List<TopRiskyLocationDataModel>): List<MarkerInfo> {
        return topRiskyLocationList.map { topRiskyLocationEntry ->
            MarkerInfo(
                latitude = topRiskyLocationEntry.latitude,
                longitude = topRiskyLocationEntry.longitude,
                title = topRiskyLocationEntry.region,
                code = "",
                iconType = topRiskyLocationEntry.markerSize
            )
        }
    }

    /**
     * Matching is exact against the localized strings of the given Context; anything else returns
     * Quality.Unknown.
     */
    fun getQualityFromQualityValue(qualityValue: String,context: Context): Quality {
        return when (qualityValue) {
            context.getString(R.string.fifty_ms_less) -> Quality.FiftyMsOrLess
            context.getString(R.string.greater_than_fifty) -> Quality.GreaterThanFifty
            context.getString(R.string.okay) -> Quality.Okay
            context.getString(R.string.poor) -> Quality.Poor
            context.getString(R.string.good) -> Quality.Good
            context.getString(R.string.average) -> Quality.Average
            else -> Quality.Unknown
        }
    }

    /**
     * Matching is exact and case-sensitive. Both "security-advisories" and "security-advisory" map
     * to SECURITY_ADVISORIES, and unknown tags fall back to New.
     */
    fun getNewsTagByValue(category: String): NewsTagColor {
        return when(category) {
            "security-advisories" -> NewsTagColor.SECURITY_ADVISORIES
            "New" -> NewsTagColor.New
            "cxo-revolutionary" -> NewsTagColor.CXO_REVOLUTION
            "High Profile Threat" -> NewsTagColor.HIGH_PROFILE_THREAT
            "security-advisory" -> NewsTagColor.SECURITY_ADVISORIES
            "security-research" -> NewsTagColor.SECURITY_RESEARCH
            else -> NewsTagColor.New
        }
    }

    /**
     * Only the exact uppercase codes match; "medium" or any other text returns
     * RiskSeverity.Unknown.
     */
    fun getRiskFromRiskSeverityValue(severity: String): RiskSeverity {
        return when(severity) {
            "MEDIUM" -> RiskSeverity.Medium
            "NORISK" -> RiskSeverity.NoRisk
            "CRITICAL" -> RiskSeverity.Critical
            "LOW" -> RiskSeverity.Low
            "HIGH" -> RiskSeverity.High
            else -> RiskSeverity.Unknown
        }
    }

    /**
     * Compares against each constant's userEntity text in the order shown, so the first constant
     * whose text equals the input is returned; unmatched input gives OTHER.
     */
    fun getYourEntityByValue(entity: String): UserEntity {
        return when(entity) {
            UserEntity.WORKFORCE.userEntity -> UserEntity.WORKFORCE
            UserEntity.THIRD_PARTIES.userEntity -> UserEntity.THIRD_PARTIES
            UserEntity.APPLICATION.userEntity -> UserEntity.APPLICATION
            UserEntity.ASSETS.userEntity -> UserEntity.ASSETS
            else -> UserEntity.OTHER
        }
    }

    /**
     * Unlike the other marker builders, keeps the country code and gives every marker the same
     * SECURITY_TOP_COUNTRY type.
     */
    fun extractMarkerInfoFromTopCountry(topCountryThreatsList: List<TopCountryThreatsModel>): List<MarkerInfo> {
        return topCountryThreatsList.map { threat ->
            MarkerInfo(
                latitude = threat.lat,
                longitude = threat.long,
                title = threat.countryName,
                code = threat.countryCode,
                iconType = MarkerType.SECURITY_TOP_COUNTRY
            )
        }
    }



    /**
     * This method returns an icon based on a string [title] out of 'Device', 'Networking', or 'Application'.
     *
     * @param [title] String input representing the type of device.
     * @return An integer representing the Id of the drawable object based on input [title].
     * Defaults to 'Device' icon if no match is found.
     */
    fun getIconWithTitle(title: String): Int =
        when (title) {
            "Device" -> R.drawable.ue_device
            "Networking" -> R.drawable.ue_network
            "Application" -> R.drawable.ue_application

            // These network-impact values are checked only after the three literal titles, so a
            // value equal to "Device", "Networking" or "Application" would take the earlier
            // branch.
            UExNetworkImpactType.WIFI.value -> R.drawable.wifi
            UExNetworkImpactType.DNS.value -> R.drawable.dns
            UExNetworkImpactType.LAST_MILE_ISP.value -> R.drawable.isp
            UExNetworkImpactType.INTERMEDIATE_ISP.value -> R.drawable.inter_isp
            UExNetworkImpactType.LANDETO.value -> R.drawable.landeto_logo
            else -> R.drawable.ue_device
        }


    /**
     * Splits 1..100 into three equal buckets of the localized poor/okay/good texts.
     */
    fun getDigitalScoreQualityValByScore(score: Double,context: Context): String {
        val sections = listOf(
            context.getString(R.string.poor),
            context.getString(R.string.okay),
            context.getString(R.string.good)
        )
        // Integer division: 100 / 3 is 33, so each bucket spans 33 points.
        val sectionSize = 100 / sections.size
        // Subtracting 1 shifts the bucket edges: score 33 gives 32/33 = 0.97, index 0 (poor);
        // score 34 gives index 1 (okay); score 67 gives 66/33 = 2 (good).
        val index = ((score - 1) / sectionSize).toInt()
        // Clamping keeps out-of-range scores valid: 100 gives index 3, clamped to 2 (good), and 0
        // or negatives fall to index 0 (poor).
        return sections[index.coerceIn(0, sections.size - 1)]
    }

    /**
     * The ranges overlap at 33 and 67, and the first match wins, so 33 is Poor and 67 is Okay.
     * Below 0 or above 100 gives Unknown.
     */
    fun getQualityCategoryByScore(score: Int): Quality {
        return when (score) {
            in 0..<34 -> Quality.Poor
            in 33..<68 -> Quality.Okay
            in 67..<101 -> Quality.Good
            else -> Quality.Unknown
        }
    }


    /**
     * Uses the same thresholds and overlaps as getQualityCategoryByScore, but returns the
     * ZdxScoreQuality buckets.
     */
    fun getZDXScoreQualityCategoryByScore(score: Int): Quality {
        return when (score) {
            in 0..<34 -> ZdxScoreQuality.Poor
            in 33..<68 -> ZdxScoreQuality.Average
            in 67..<101 -> ZdxScoreQuality.Good
            else -> ZdxScoreQuality.Unknown
        }
    }

    /**
     * Names are compared ignoring case, so "slack" and "SLACK" both get the Slack icon; any other
     * name gets the default app icon.
     */
    fun getAppIcon(appName: String): Int {
        return when {
            appName.equals("Office 365", ignoreCase = true) -> R.drawable.office365
            appName.equals("Slack", ignoreCase = true) -> R.drawable.slack
            appName.equals("Jira", ignoreCase = true) -> R.drawable.jira
            appName.equals("Zoom", ignoreCase = true) -> R.drawable.zoom
            appName.equals("Skype", ignoreCase = true) -> R.drawable.skype
            appName.equals("Google Drive", ignoreCase = true) -> R.drawable.google
            appName.equals("Asana", ignoreCase = true) -> R.drawable.asana

            else -> R.drawable.default_app_icon
        }
    }

    /**
     * Turns a localized period title into its day count as a string, and returns an empty string
     * for any other title, so callers must handle "".
     */
    fun getNoOfDaysFromTitleText(titleText: String, context: Context): String {
        return when (titleText) {
            context.getString(R.string.last_7_days) -> "7"
            context.getString(R.string.last_14_days) -> "14"
            context.getString(R.string.last_30_days) -> "30"
            context.getString(R.string.last_90_days) -> "90"
            else -> ""
        }
    }

    /**
     * True only for an Error whose error is not ENTRIES_FAILED_ERROR; a null value, a non-error
     * state, or the no-data error all give false. This matches UIErrorScreen and UIErrorCard,
     * which show the no-data view for ENTRIES_FAILED_ERROR.
     */
    fun hasErrorState(state: State<UIState<*>?>):Boolean {
        return state.value is UIState.Error && (state.value as UIState.Error).error !=
                MappingError.ENTRIES_FAILED_ERROR
    }

    /**
     * Flags are checked from highest plan down, so when several are true the first one listed
     * decides. No flags set gives an empty string.
     */
    fun getSubscriptionType(subscriptionInfo: SubscriptionInfoData): String =
            when {
                subscriptionInfo.isAdvancePlus ->  SubscriptionId.ZDX_ADV_PLUS.subscriptionName
                subscriptionInfo.isAdvance -> SubscriptionId.ZDX_ADVANCED.subscriptionName
                subscriptionInfo.isZdxStd -> SubscriptionId.Z_ZDX_STD.subscriptionName
                subscriptionInfo.isZdxM365 -> SubscriptionId.Z_ZDX_M365.subscriptionName
                else -> ""
            }

    /**
     * This method calculates the bar width dynamically based on the percentage and the given width.
     *
     * @param [percentage] Float input representing the input percentage.
     * @param [width] Dp input representing the width of the bar.
     * @param [requiresWhiteSpace] Boolean input representing if a white space
     * to be added alongside the computed width or not. Defaults to 'true'.
     * @return A Dp value of the width of the bar.
     */
    fun calculateWidth(
        percentage: Float,
        width: Dp,
        requiresWhiteSpace: Boolean = true
    ): Dp {
        // Without the gap the result is simply width times percentage, e.g. 200.dp at 0.5 gives
        // 100.dp.
        if (!requiresWhiteSpace)
            return (width) * percentage

        // Subtracts the mini dimension to leave a gap, so a small percentage can produce a width
        // below zero.
        return (width) * percentage - AppDimens.defaultDimens.mini
    }


    /**
     * Gives a fixed palette for indices 0–9; every other index, including negative ones, gets
     * white.
     */
    fun getIndexColor(index: Int): Color {
        return when (index) {
            0 -> CustomColor.blue
            1 -> CustomColor.trafficIncidentLightBlue
            2 -> CustomColor.purple
            3 -> CustomColor.darkGreen
            4 -> CustomColor.greenishBeige
            5 -> CustomColor.deepPurple
            6 -> CustomColor.brinkPink
            7 -> CustomColor.navyBlue
            8 -> CustomColor.sorbus
            9 -> CustomColor.lightBrown
            else -> CustomColor.white
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 16 dp at density 2.0 gives 32 px.
     */
    fun adjustDimensionForDensity(dimensionDp: Float, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dimensionDp * density
    }

    /**
     * Five colors in fixed order from maroon to dark green; callers rely on the list's order.
     */
    @Composable
    fun stackBarColor(): List<Color> = listOf(
        CustomColor.maroon,
        CustomColor.redColor,
        CustomColor.orange,
        CustomColor.riskArcYellow,
        CustomColor.darkGreen
    )

    /**
     * Returns (versionName, versionCode). Both stay empty strings if the package lookup fails.
     */
    fun getVersionDetails(context: Context): Pair<String, String> {
        val packageManager = context.packageManager
        val packageName = context.packageName
        var versionCode = String()
        var versionName = String()

        // A null versionName becomes the text "null" through toString; the long version code is
        // read through PackageInfoCompat so it works across API levels.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName.toString()
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // The failure is only printed, so callers get empty strings rather than an exception.
            e.printStackTrace()
        }
        return Pair(versionName, versionCode)
    }

    /**
     * Builds a JSON object string by hand from ANDROID_ID, the device model and the manufacturer,
     * with the OS fixed as "Android".
     */
    fun generateDeviceContract(context: Context): String {
        val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return "{\"deviceUid\": \"${android_id}\", \"deviceModel\": \"${Build.MODEL}\"," +
                "\"manufacturer\": \"${Build.MANUFACTURER}\", \"os\": \"Android\"}"
    }

    /**
     * Uses US grouping and separators but adds no currency symbol, e.g. 1234567.891 gives
     * "1,234,567.891".
     */
    fun formatNumberToDollar(number: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale.US)
        val formattedNumber = formatter.format(number)
        return formattedNumber
    }

    /**
     * Reparses a date string from one pattern into another, e.g. inputFormat "yyyy-MM-dd" and
     * outputFormat "MMM d", using the default locale for both. It returns null instead of throwing
     * when parsing fails or a pattern is invalid.
     */
    fun formatDate(dateString: String, inputFormat: String, outputFormat: String): String? {
        return try {
            val inputDateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
            // parse throws on unparseable input, and the catch turns that into null.
            val date: Date? = inputDateFormat.parse(dateString)
            if (date != null) {
                outputDateFormat.format(date)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Boundaries go to the higher band because branches are checked top down: 75 is Critical, 50
     * is High, 25 is Medium, and 24 or any negative score is Low.
     */
    fun getScoreBoxColor(score: Long): Color {
        return when {
            score >= 75 -> RiskSeverity.Critical.color
            // The closed range 50..75 also contains 75, but that case is already taken by the
            // first branch.
            score in 50..75 -> RiskSeverity.High.color
            score in 25..50 -> RiskSeverity.Medium.color
            else -> RiskSeverity.Low.color
        }
    }

    /**
     * Same bands as getScoreBoxColor but with non-overlapping ranges, so 75 and above is Critical
     * and anything below 25, including negatives, is Low.
     */
    fun getScoreStatusText(value: Long): String {
        return when (value) {
            in 75..Long.MAX_VALUE -> RiskSeverity.Critical.text
            in 50..74 -> RiskSeverity.High.text
            in 25..49 -> RiskSeverity.Medium.text
            else -> RiskSeverity.Low.text
        }
    }

    /**
     * Reads a numeric code from the first three characters of the error text, e.g. "-15: ..."
     * gives -15 and "-7 ..." gives -7 once trimmed. Any code without its own branch maps to
     * ZSA_DEFAULT.
     */
    fun getOneIdError(error: String): OneIdError {
        // The text must have at least three characters that parse as an Int once trimmed;
        // otherwise substring or toInt throws.
        val code = error.substring(0,3).trim().toInt()
        return when (code) {
            -15 -> OneIdError.ZSA_INVALIDPARAMETER
            -14 -> OneIdError.ZSA_TIMEOUTEXCEPTION
            -13 -> OneIdError.ZSA_DNSEXCEPTION
            -10 -> OneIdError.ZSA_INVALIDRESPONSE
            -9 -> OneIdError.ZSA_UNKNOWNERROR
            -7 -> OneIdError.ZSA_NONETWORK
            else -> OneIdError.ZSA_DEFAULT
        }
    }


    /**
     * Keys are the constant names of the OneId errors, so a caller can pass an error's name.
     * ZSA_DEFAULT, ZSA_UNKNOWNERROR and any unknown key all share the generic unknown message.
     */
    fun getOneIdErrorMessage(error: String, context: Context): String {
        return when (error) {
            "ZSA_EMPTY_TENANT" -> {
               context.getString(R.string.error_message_empty_tenant)
            }
            "ZSA_DEFAULT" -> {
               context.getString(R.string.error_message_one_id_unknown)
            }
            "ZSA_UNKNOWNERROR" -> {
               context.getString(R.string.error_message_one_id_unknown)
            }
            "ZSA_NONETWORK" -> {
                context.getString(R.string.error_message_one_id_no_network)
            }
            "ZSA_TIMEOUTEXCEPTION" -> {
                context.getString(R.string.error_message_one_id_timeout)
            }
            "ZSA_INVALIDPARAMETER" -> {
                context.getString(R.string.error_message_one_id_invalid_parameter)
            }
            "ZSA_DNSEXCEPTION" -> {
                context.getString(R.string.error_message_one_id_dns_exception)
            }
            "ZSA_INVALIDRESPONSE" -> {
                context.getString(R.string.error_message_one_id_invalid_response)
            }
            else -> {
                context.getString(R.string.error_message_one_id_unknown)
            }
        }
    }

    /**
     * Converts epoch milliseconds in the system default zone to a short label, using the weekday
     * name instead of the month when needWeekDays is set.
     */
    fun convertToMMMDD(time: Long, needWeekDays: Boolean = false): String {
        val localDateTime: LocalDateTime = Instant.ofEpochMilli(time)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()

        // Both names come from the enum constant, so they are uppercase English regardless of
        // locale.
        val formatText =
            if (needWeekDays) localDateTime.dayOfWeek.name else localDateTime.month.name
        // Only names longer than three letters are title-cased and cut, so "TUESDAY" becomes "Tue"
        // while "MAY" is kept as "MAY".
        val inCapMonth = if (formatText.length > 3) {
            formatText.lowercase().replaceFirstChar { it.titlecase() }.substring(0, 3)
        } else {
            formatText
        }
        return "$inCapMonth ${localDateTime.dayOfMonth}"
    }


    /**
     * Formats epoch milliseconds in the system zone as "<full English month> <day>, <year>",
     * independent of the device locale.
     */
    fun convertToMMMMDDYY(time: Long): String {
        val localDateTime: LocalDateTime = Instant.ofEpochMilli(time)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        return "${localDateTime.month.getDisplayName(TextStyle.FULL,Locale.ENGLISH)} ${localDateTime.dayOfMonth}, ${localDateTime.year}"
    }

    //Return indices from current list which matches with another list
    fun getMatchingIndices(list1: List<Long>, list2: List<Long>): List<Int> {
        // For duplicate values in list1, associate keeps the last index, e.g. [10, 20, 10] maps 10
        // to 2.
        val indexMap = list1.withIndex().associate { it.value to it.index }
        // Results follow list2's order, and values absent from list1 are dropped, so list1 [10,
        // 20, 10] with list2 [10, 30] gives [2].
        return list2.mapNotNull { indexMap[it] }
    }

    /**
     * Chooses the y-axis label format from the chart's formatter type, sending storage and
     * metric-count charts through SharedUtils.
     */
    fun getYDataSetWithUnit(
        value: Float,
        valueFormatter: ValueFormatterType
    ): String {
        return when(valueFormatter) {
            ValueFormatterType.GB_VALUE_FORMATTER -> {
                SharedUtils.convertToDataUnitString(value, false)
            }

            ValueFormatterType.MILLION_VALUE_FORMATTER -> {
                SharedUtils.formatNumberToMetricString(value, false)
            }
            else -> {
                // Every other formatter type shows the raw value with two decimals in the default
                // locale, e.g. 3.14159 gives "3.14".
                String.format(Locale.getDefault(),"%.2f", value)
            }
        }
    }

    /**
     * Composable because it resolves string resources; units outside B–PB give an empty string.
     */
    @Composable
    fun getStorageUnitFullForm(unit: String): String {
        return when (unit) {
            "B" -> {
                stringResource(id = R.string.bytes)
            }
            "KB" -> {
                stringResource(id = R.string.kilobytes)
            }
            "MB" -> {
                stringResource(id = R.string.megabytes)
            }
            "GB" -> {
                stringResource(id = R.string.gigabytes)
            }
            "TB" -> {
                stringResource(id = R.string.terabytes)
            }
            "PB" -> {
                stringResource(id = R.string.petabytes)
            }
            else -> {""}
        }
    }

   /**
    * ENTRIES_FAILED_ERROR means no data, so a no-data sheet is shown with the title inserted into
    * its description; any other error shows the retryable sheet.
    */
   @Composable
    fun UIErrorScreen(error:RootError, title:String,retryAction: () -> Unit) {
        if (error == MappingError.ENTRIES_FAILED_ERROR) {
            val errorMarkup = Constant.NoDataError.NoData
            NoDataErrorLoadingSheet(
                errorDescription = stringResource(
                    id = errorMarkup.description,title
                ),
                noDataError = errorMarkup
            )
        } else {
            ErrorLoadingSheet { retryAction() }
        }
    }
    /**
     * Card form of UIErrorScreen. It has the same split between no data and retry, but only the
     * no-data card uses borderRequire.
     */
    @Composable
    fun UIErrorCard(
        error:RootError,
        resourceId:Int?,
        borderRequire:Boolean = true,
        retryAction: () -> Unit,
    ) {
        // A null resourceId gives an empty title instead of failing.
        val desc = resourceId?.let {
            stringResource(id = it)
        } ?: ""
        if(error == MappingError.ENTRIES_FAILED_ERROR) {
            ErrorLoadingCard(
                title = desc,
                errorCardData = Constant.NoDataError.NoDataCard,
                isBorderRequired = borderRequire
            )
        } else {
            ErrorLoadingCard(
                title = desc,
                onClick = { retryAction() }
            )
        }

    }

    /**
     * Resolves a metric suffix to its localized word; unknown suffixes give an empty string.
     */
    @Composable
    fun getMultiplierFullForm(suffix: String): String {
        return when (suffix) {
            "K" -> stringResource(id = R.string.thousand)
            "M" -> stringResource(id = R.string.million)
            "B" -> stringResource(id = R.string.billion)
            "T" -> stringResource(id = R.string.trillion)
            else -> {""}
        }
    }

    /**
     * Parses the token with the Auth0 JWT library and checks expiry with zero leeway, so it is
     * expired as soon as the expiry instant passes. Malformed tokens make the JWT constructor
     * throw.
     */
    fun checkIfTokenExpired(token: String): Boolean {
        val expiryToken = JWT(token)
        // Logs the expiry time and result on every call.
        LogInstrumentation.d("@@@Token expired", "${expiryToken.expiresAt} ${expiryToken.isExpired(0L)}")
        return expiryToken.isExpired(0L)
    }

    /**
     * A stored expiry of 0 means no expiry is known and is treated as not expired; otherwise it is
     * compared as epoch milliseconds against the current time.
     */
    fun checkIfSessionExpired(expiryDate: Long): Boolean {
       return if (expiryDate != 0L) {
            expiryDate < System.currentTimeMillis()
        } else false
    }

    /**
     * Reports whether the installed version code is higher than the one saved from the previous
     * launch, and saves the current code as a side effect.
     */
    fun isAppUpgrade(context: Context): Boolean {
        // The version code string is parsed as a Float; an empty code from a failed package lookup
        // makes toFloat throw.
        val currentAppVersion = getVersionDetails(context).second.toFloat()
        // The previous value must be read before the save below, or the comparison would always
        // see the current version.
        val previousAppVersion =  SecuredPreferences.getFloat("previous_version_code",0.0f)
        SecuredPreferences.saveValue("previous_version_code",currentAppVersion)
        // A saved value of 0 means first run, so a fresh install is not reported as an upgrade.
        // Because the current code is saved on each call, a second call in the same version
        // returns false.
        return (currentAppVersion > previousAppVersion && previousAppVersion != 0.0f)
    }

    /**
     * Wipes preferences and the cache database but keeps the session, tenant, subscription,
     * onboarding and version keys listed here; every other key is lost.
     */
    fun clearDataExceptToken() {
        // All values are read before clearing, since clearAllValue would otherwise erase them.
        // Keys that were missing are written back with their defaults ("", false or 0.0f).
        val token = SecuredPreferences.getString("access_token","")
         val previousAppVersion = SecuredPreferences.getFloat("previous_version_code",0.0f)
        val tenantData = SecuredPreferences.getString("selected_tenant_data","")
        val auth_response = SecuredPreferences.getString("authentication_response","")
        val appAccess = SecuredPreferences.getBoolean("Z_ZPA_Enable",false)
        val isZdxStd = SecuredPreferences.getBoolean("Z_ZDX_STD",false)
        val isZdxM365 = SecuredPreferences.getBoolean("Z_ZDX_M365",false)
        val isAdvancePlus = SecuredPreferences.getBoolean("ZDX_ADV_PLUS",false)
        val isAdvance = SecuredPreferences.getBoolean("ZDX_ADVANCED",false)
        val isLandetoInternetAccess = SecuredPreferences.getBoolean("ZSEC_WEB_ABA",false)
        val cloud = SecuredPreferences.getString("cloud","")
        val orgId = SecuredPreferences.getString("org_id","")
        val username = SecuredPreferences.getString("USERNAME","")
        val isOnboarded = SecuredPreferences.getBoolean("onboardingStatus",false)
        val isDemoAvailable = SecuredPreferences.getBoolean("demo_available",false)
        val isTenantSelectionDone = SecuredPreferences.getBoolean("isTenantSelectionDone",false)

        // Clearing preferences and cache must come after every read and before the writes below.
        SecuredPreferences.clearAllValue()
        AppCacheDataBase.clearCache()

        // re-save the values read above, including the token and app access data.
        SecuredPreferences.saveValue("access_token",token)
        SecuredPreferences.saveValue("previous_version_code",previousAppVersion)
        SecuredPreferences.saveValue("selected_tenant_data",tenantData)
        SecuredPreferences.saveValue("authentication_response",auth_response)
        SecuredPreferences.saveValue("Z_ZPA_Enable",appAccess)
        SecuredPreferences.saveValue("Z_ZDX_STD",isZdxStd)
        SecuredPreferences.saveValue("Z_ZDX_M365",isZdxM365)
        SecuredPreferences.saveValue("ZDX_ADV_PLUS",isAdvancePlus)
        SecuredPreferences.saveValue("ZDX_ADVANCED",isAdvance)
        SecuredPreferences.saveValue("ZSEC_WEB_ABA",isLandetoInternetAccess)
        SecuredPreferences.saveValue("cloud",cloud)
        SecuredPreferences.saveValue("org_id",orgId)
        SecuredPreferences.saveValue("USERNAME",username)
        SecuredPreferences.saveValue("onboardingStatus",isOnboarded)
        SecuredPreferences.saveValue("demo_available",isDemoAvailable)
        SecuredPreferences.saveValue("isTenantSelectionDone",isTenantSelectionDone)
    }

    /**
     * Pairs labels with desiredOrder by position, then returns the labels for each key that has a
     * pair, in the key set's iteration order.
     */
    @Composable
    fun getChartLabel(
        labels: List<String>,
        desiredOrder: List<String>,
        keys: Set<String>
    ): List<String> {
        // zip stops at the shorter list, so extra labels or order names are dropped.
        val combinedMap = desiredOrder.zip(labels).toMap()
        // The non-null assertion holds because of the filter above. For example, desiredOrder [a,
        // b], labels [A, B] and keys {b, c} give [B].
        return keys.filter { combinedMap.containsKey(it) }.map { combinedMap[it]!! }
    }

    /**
     * Returns the first size colors, capped at the palette length; zero or negative size gives an
     * empty list.
     */
    fun getChartColors(colors: List<Color>, size: Int): List<Color> {
        return when {
            size <= 0 -> emptyList()
            // With size 1 and an empty colors list, colors[0] throws.
            size == 1 -> listOf(colors[0])
            else -> colors.take(min(size, colors.size))
        }
    }

    /**
     * Marks the first series as selected and the rest as unselected, e.g. size 3 gives [correct,
     * unselected, unselected]; size 0 or below still gives the single selected item.
     */
    fun getChartSelectionState(size: Int): List<Int> {
        return when{
            size == 1 -> listOf(R.drawable.correct)
            else -> listOf(R.drawable.correct) + List((size - 1).coerceAtLeast(0)){R.drawable.unselected}
        }
    }

    /**
     * Runs the RootBeer root checks on whatever dispatcher the caller is on; nothing here switches
     * context.
     */
    suspend fun isDeviceRooted(context: Context?) = RootBeer(context).isRooted

    /**
     * Opens the store app's details page for this package and falls back to the web store page
     * when no activity handles the market scheme.
     */
    fun navigateToPlayStoreForUpdate(context: Context) {
        val packageName = context.packageName

        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // The fallback launch is not wrapped in a try, so it throws if no activity handles the
            // web link either.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Returns true when current is at or below the deprecated version, comparing dot-separated
     * segments from left to right and stopping at the first difference.
     */
    fun needToUpdate(current: String, deprecated: String): Boolean {
        val currentVersion = current.split(".")
        val deprecatedVersion = deprecated.split(".")
        // Only the shared prefix is compared, so "2.0" and "2.0.1" differ only in segment count.
        val maxIteration = minOf(currentVersion.size, deprecatedVersion.size)
        for (i in 0 until maxIteration) {
            if (currentVersion[i] != deprecatedVersion[i]) {
                // Numeric segments are compared as numbers so that e.g. "10" ranks above "9".
                val currentPart = currentVersion[i].toIntOrNull()
                val deprecatedPart = deprecatedVersion[i].toIntOrNull()
                if (currentPart != null && deprecatedPart != null) {
                    return currentPart < deprecatedPart
                }
                // Segments that are not both numeric are compared as text, so "1a" vs "1b" gives
                // true.
                return currentVersion[i].compareTo(deprecatedVersion[i]) < 0
            }
        }
        // With an equal prefix, fewer or equal segments still counts as needing an update: "2.0"
        // vs "2.0" and "2.0" vs "2.0.1" give true, while "2.0.1" vs "2.0" gives false.
        return currentVersion.size <= deprecatedVersion.size
    }

    /**
     * Resolves the same suffixes as getMultiplierFullForm to localized words, with an empty string
     * for unknown units.
     */
    @Composable
    fun getTransactionUnitFullForm(unit: String): String {
        return when (unit) {
            "K" -> stringResource(id = R.string.thousand)
            "M" -> stringResource(id = R.string.million)
            "B" -> stringResource(id = R.string.billion)
            "T" -> stringResource(id = R.string.trillion)
            else -> {""}
        }
    }
}
