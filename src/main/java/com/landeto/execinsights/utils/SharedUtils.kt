/*
 * Formats byte counts, plain numbers, percentages and epoch timestamps into display strings, and
 * answers simple time checks. Byte sizes step by 1024 through convertBytesToUnit, while plain
 * numbers step by 1000 through formatNumberToMetric; the string helpers split each value into a
 * number and a unit and then join them. convertTimeToFormattedDate turns an epoch value into a
 * LocalDateTime in one zone and hands it to one of the private formatters chosen by TimeFormat. No
 * state is kept between calls, apart from the stored login values read at token check time.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.base.CheckTokenExpiration
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.constant.TimeUnit
import io.realm.kotlin.types.RealmInstant
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetIn
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

object SharedUtils {
    @OptIn(ExperimentalStdlibApi::class)
    fun convertBytesToUnit(bytes: Long): Pair<Float, String> {
        val units = listOf("B", "KB", "MB", "GB", "TB", "PB")
        var size = bytes.toFloat()
        var unitIndex = 0

        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        return Pair(formatDouble(size.toDouble(), 2).toFloat(), units[unitIndex])
    }

    fun formatNumberToMetric(value: Float): Pair<Double, String> {
        val prefixes = listOf("", "K", "M", "B", "T")
        // Zero is returned early because log10(0) is negative infinity and could not give a prefix
        // index.
        if (value == 0f) {
            return Pair(formatDouble(value.toDouble(), 2), prefixes[0])
        }
        // The number of whole thousands comes from the base-10 digit count divided by 3 and is
        // capped at "T". For example, 2,500,000 has a log10 of about 6.4, which gives 2 and so 2.5
        // with "M".
        val magnitude = (log10(value.toDouble()).toFloat() / 3).toInt().coerceAtMost(prefixes.size - 1)
        val scaledValue = value.toDouble() / 1000.0.pow(magnitude)

        return Pair(formatDouble(scaledValue, 2), prefixes[magnitude])
    }

    fun formatToDataUnitString(bytes: Float): String {
        val (value, unit) = formatNumberToMetric(bytes)
        // Rounds to a whole number with base-1000 steps. For example, 2,500,000 gives 2.5, which
        // rounds to 3, so the result is "3M".
        return "${value.roundToInt()}${unit}"
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun convertToDataUnitString(bytes: Float,requiredSpace: Boolean = true,isUnitDouble :Boolean = true): String {
        // The Float is truncated to whole bytes before scaling. With isUnitDouble false, 1.5 KB is
        // rounded to "2 KB".
        val (value, unit) = convertBytesToUnit(bytes.toLong())
        val formattedValue = buildString {
            if (isUnitDouble){
                append(formatDouble(value.toDouble(), 2))
            }else{
                append(value.roundToInt())
            }
            if (requiredSpace){
                append(" ")
            }
            append(unit)
        }
        return formattedValue
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun formatNumberToMetricString(value: Float,requiredSpace: Boolean = true,isUnitDouble :Boolean = true): String {
        val (formattedValue, prefix) = formatNumberToMetric(value)
        // When isUnitDouble is false, requiredSpace is not used. A value with no prefix has its
        // fraction dropped by toLong, so 999.7 gives "999".
        return if (!isUnitDouble){
            if (prefix.isEmpty()){
                formattedValue.toLong().toString()
            }else{
                "${formattedValue}$prefix"
            }
        }else{
            // An empty prefix with requiredSpace true leaves a trailing space after the number.
            if (requiredSpace){
                "$formattedValue $prefix"
            }else{
                "$formattedValue$prefix"
            }

        }
    }

    fun calculatePercentageDifference(currentValue: Long?, previousValue: Long?): Long? {
        if (previousValue == null || currentValue == null) {
            return null
        }
        // With no earlier value to divide by, the current value itself is returned instead of a
        // percentage.
        if (previousValue == 0L) {
            return currentValue
        }
        // For example, a current value of 150 and a previous value of 120 give 30 / 120 * 100,
        // which is 25. A drop gives a negative result.
        return (((currentValue - previousValue).toFloat() / previousValue) * 100).roundToLong()
    }

    fun convertTimeToFormattedDate(
        time: Long,
        format: TimeFormat,
        unit: TimeUnit = TimeUnit.MILLI_SECOND,
        timeZone: TimeZone = TimeZone.currentSystemDefault()
    ): String {

        // Any unit other than SECONDS is read as epoch milliseconds.
        val localDate = if (unit == TimeUnit.SECONDS) {
            val instant = Instant.fromEpochSeconds(time)
            instant.toLocalDateTime(timeZone)
        } else {
            val instant = Instant.fromEpochMilliseconds(time)
            instant.toLocalDateTime(timeZone)
        }

        return when (format) {
            TimeFormat.MMMDDYYYY -> convertToMMMDDYYYY(localDate)
            TimeFormat.MMDDYYYY -> convertToMMDDYYYY(localDate)
            TimeFormat.MMMMDDYYYY -> convertToMMMMDDYYYYFormat(localDate)
            TimeFormat.MMMDD -> convertToMMMDD(localDate)
            TimeFormat.MMMMDDYYYYHHMM -> convertToMMMMDDYYYYHHMMFormat(localDate)
            TimeFormat.MMDD -> convertToMMDD(localDate)
            TimeFormat.DDMMYYYY -> convertToDDMMYYYY(localDate)
            // This format uses the same output as MMMMDDYYYYHHMM.
            TimeFormat.MMMMDDYYYYHHMMPST -> convertToMMMMDDYYYYHHMMFormat(localDate)
            TimeFormat.MMMMDDYYYYHHMMSSZONE -> convertToMMMMDDYYYYHHMMSSZoneFormat(
                localDate,
                timeZone
            )
        }

    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun convertToMMMDD(localDate: LocalDateTime): String {
        // Month enum names such as JANUARY become "Jan". The day is not zero-padded, so the result
        // reads like "Jan 5".
        var monthName = localDate.month.name.lowercase()
        monthName = monthName.replaceFirstChar { it.titlecase() }
        monthName = monthName.take(3)
        return "$monthName ${localDate.dayOfMonth}"
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun convertToMMMDDYYYY(localDate: LocalDateTime): String {
        var monthName = localDate.month.name.lowercase()
        monthName = monthName.replaceFirstChar { it.titlecase() }
        monthName = monthName.take(3)
        return "$monthName ${localDate.dayOfMonth}, ${localDate.year}"
    }

    /**
     * Month and day are not zero-padded; 5 March 2024 gives "3/5/2024".
     */
    private fun convertToMMDDYYYY(localDate: LocalDateTime): String {
        return "${localDate.monthNumber}/${localDate.dayOfMonth}/${localDate.year}"
    }
    private fun convertToMMDD(localDate: LocalDateTime): String {
        return "${localDate.monthNumber}/${localDate.dayOfMonth}"
    }
    private fun convertToDDMMYYYY(localDate: LocalDateTime): String {
        return "${localDate.dayOfMonth}/${localDate.monthNumber}/${localDate.year}"
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun convertToMMMMDDYYYYFormat(localDateTime: LocalDateTime): String {
        var monthName = localDateTime.month.name.lowercase()
        monthName = monthName.replaceFirstChar { it.titlecase() }
        monthName = monthName.take(3)
        val period = if (localDateTime.hour < 12) "AM" else "PM"
        // Midnight hour 0 and noon hour 12 both show as 12, and hour 13 shows as 1 PM.
        val hour = if (localDateTime.hour % 12 == 0) 12 else localDateTime.hour % 12
        val minutes = if (localDateTime.minute < 10) "0${localDateTime.minute}" else localDateTime.minute

        // The zone id comes from the system default zone, not from the zone used to build
        // localDateTime.
        val timeZone = TimeZone.currentSystemDefault().id

        return "$monthName ${localDateTime.dayOfMonth}, ${localDateTime.year} $hour:$minutes $period $timeZone"
    }
    @OptIn(ExperimentalStdlibApi::class)
    private fun convertToMMMMDDYYYYHHMMSSZoneFormat(localDateTime: LocalDateTime , timeZone: TimeZone): String {
        var monthName = localDateTime.month.name.lowercase()
        monthName = monthName.replaceFirstChar { it.titlecase() }
        monthName = monthName.take(3)
        val period = if (localDateTime.hour < 12) "AM" else "PM"
        val hour = if (localDateTime.hour % 12 == 0) 12 else localDateTime.hour % 12
        val minutes = if (localDateTime.minute < 10) "0${localDateTime.minute}" else localDateTime.minute
        // Only minutes and seconds are zero-padded; the hour is not.
        val seconds = if (localDateTime.second < 10) "0${localDateTime.second}" else localDateTime.second

        // Any zone other than UTC is labelled with the passed zone's offset at the formatted instant.
        val zone = if (timeZone == TimeZone.UTC){
            "UTC"
        }else{
            "GMT" + localDateTime.toInstant(timeZone).offsetIn(timeZone)
        }

        return "$monthName ${localDateTime.dayOfMonth}, ${localDateTime.year} $hour:$minutes:$seconds $period $zone"
    }
    @OptIn(ExperimentalStdlibApi::class)
    fun convertToMMMMDDYYYYHHMMFormat(localDateTime: LocalDateTime): String {
        var monthName = localDateTime.month.name.lowercase()
        monthName = monthName.replaceFirstChar { it.titlecase() }
        monthName = monthName.take(3)
        val period = if (localDateTime.hour < 12) "AM" else "PM"
        val hour = if (localDateTime.hour % 12 == 0) 12 else localDateTime.hour % 12
        val minutes = if (localDateTime.minute < 10) "0${localDateTime.minute}" else localDateTime.minute
        return "$monthName ${localDateTime.dayOfMonth}, ${localDateTime.year} $hour:$minutes $period"
    }
    fun calculateDifferenceFromCurrentTime(
        time: Long,
        unit: DurationUnit
    ): Long {
        // time is read as epoch seconds. abs makes past and future times give the same result.
        val instant = Instant.fromEpochSeconds(time)
        val diffInSeconds = abs(Clock.System.now().epochSeconds - instant.epochSeconds)
        return when (unit) {
            DurationUnit.HOURS -> {
                // Integer division truncates, so 7199 seconds gives 1 hour. Every unit other than
                // HOURS is counted in whole days.
                diffInSeconds / 3600
            }
            else -> {
                diffInSeconds / 86400
            }
        }
    }

    fun differenceInDays(startTimestamp: Long, endTimestamp: Long): Long {
        // Both timestamps are in milliseconds. The division truncates toward zero before abs is
        // applied, so 1.9 days in either direction gives 1.
        val epochSeconds: Long = (endTimestamp - startTimestamp) / 86400000
        return abs(epochSeconds)
    }
    fun hasDatePassed(timeStamp: RealmInstant): Boolean {
        val currentEpochSeconds = RealmInstant.now().epochSeconds
        val inputEpochSeconds = timeStamp.epochSeconds

        // Whole minutes are truncated, so the result is true only after at least 31 full minutes
        // have passed. A timestamp in the future gives false.
        val diffInMinutes = (currentEpochSeconds - inputEpochSeconds) / 60

        return diffInMinutes > 30L
    }

    fun convertISO8601ToLong(iso8601Date: String): Long {
        return try {
            // A full instant with an offset is parsed first. Any failure falls back to reading the
            // string as a date only.
            val instant = Instant.parse(iso8601Date)
            instant.toEpochMilliseconds()
        } catch (
            _: Exception
        ) {
            // The fallback takes the date as midnight UTC. If this parse also fails, its exception
            // goes to the caller.
            val localDateTime = LocalDateTime.parse("${iso8601Date}T00:00:00")
            localDateTime.toInstant(TimeZone.UTC).toEpochMilliseconds()
        }
    }


    fun String.snakeToLowerCamelCase(): String {
        // Words are joined with spaces, not camel-cased; "ACTIVE_USERS" becomes "Active Users".
        return this.lowercase()
            .split("_")
            .joinToString(" ") {it.replaceFirstChar { char -> char.titlecase() }}
    }


    fun unitValueFormat(unitValuePair: Pair<Double, String>): String {
        // An empty unit drops the fraction by truncation. Otherwise the Double's own string form
        // is kept, such as "2.5M".
        return if (unitValuePair.second.isEmpty()) {
            "${unitValuePair.first.toLong()}"
        } else {
            "${unitValuePair.first}${unitValuePair.second}"
        }
    }

    /**
     * The "IT" check is case-sensitive, so "IT_ADMIN" becomes "IT Admin", but "it" becomes "It".
     */
    fun convertToTitleCaseAndRemoveUnderscore(input: String): String {
        // Words that are kept exactly as they are
        val exceptions = listOf("IT")

        // Split the string by underscore and process each part
        return input.split("_")
            .map { word ->
                if (exceptions.contains(word)) {
                    // If the word is an exception, don't modify it
                    word
                } else {
                    // Otherwise, capitalize the first letter (title case)
                    word.lowercase().replaceFirstChar {
                        // Input is already lowercased here, so each word's first letter is always
                        // title-cased.
                        if (it.isLowerCase()) it.titlecase() else it.toString()
                    }
                }
            }
            .joinToString(" ")
    }

    fun checkIsTokenExpired(): Boolean {
        val isZSIntegration =
            SecuredPreferences.getBoolean("IS_ZS_LOGIN_KEY", false)
        // The token check runs even when the ZS login flag is false, because both values are read
        // before the combined test. The !! throws if the stored string is null.
        val accessToken = SecuredPreferences.getString("access_token", "")!!
        val isAccessTokenExpired = CheckTokenExpiration.checkIfTokenExpired(accessToken)
        return isZSIntegration && isAccessTokenExpired
    }
}
