/*
 * Builds fixed response payloads and chart series in memory. Most functions wrap hard-coded
 * entries in BaseResponse with a page id, widget id, create time and response time, and build a
 * new list on every call. Two properties are instead created once, on first access to the object,
 * and shared by every caller. getMaliciousTransactionData is the only source of randomness, and
 * getSanctionedVsUnSanctionedData calls it, so those values change between calls while every other
 * result repeats exactly. Only getMaliciousTransactionData and the country threat-details lookup
 * take arguments.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.data.response.ApplicationTrafficEntries
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.data.response.TopCountryThreatDetailsResponse
import com.landeto.execinsights.data.response.TopCountryThreatResponse
import com.landeto.execinsights.data.response.TopPrivateAppSegmentTrafficEntries
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.data.response.UserGroup
import com.landeto.execinsights.data.response.WhereApplicationAccessedDataEntries
import com.landeto.execinsights.data.response.WhereApplicationAccessedEntries
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.HighProfileThreatModel
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.NetworkSubTypeModel
import com.landeto.execinsights.model.SanctionedVsUnSanctionedDataModel

import kotlin.random.Random

/**
 * As a Kotlin object this has one instance per process, and its properties are initialized on
 * first access, so every caller sees the same impactExperienceMock and endpointSSList instances.
 */
object MockData {

    /**
     * Compile-time constant equal to the "Office 365" literal used as appName and applicationId in
     * the lists below, so an equality check against it matches those entries.
     */
    const val office365 = "Office 365"
    /**
     * These group names are used by getTopAppUserGroupSegmentDetail; changing a value here
     * relabels that group in every segment at once.
     */
    const val userGroup1 = "userGroup-1"
    const val userGroup2 = "userGroup-2"
    const val userGroup3 = "userGroup-3"

    /**
     * Built once and shared. All three sub-type entries carry the same values (1, "wifi", 26), and
     * the fifth constructor argument is also 26. The arguments are positional, so reordering
     * ImpactingMyUserModel's parameters would move these numbers into other fields without a
     * compile error.
     */
    val impactExperienceMock = ImpactingMyUserModel(
        0, 0, 0,0,26, 1, listOf<NetworkSubTypeModel>(
            NetworkSubTypeModel(1, "wifi", 26),
            NetworkSubTypeModel(1, "wifi", 26),
            NetworkSubTypeModel(1, "wifi", 26)
        )
    )
    /**
     * This is a mutableListOf held by the singleton, so an add, remove or edit made by one caller
     * is seen by every later caller for the rest of the process. All three entries use 10 for both
     * counts.
     */
    val endpointSSList = mutableListOf(
        EndpointSSEntriesModel(
            notificationType = "Wifi", notificationCount = 10, usersNotified = 10
        ),
        EndpointSSEntriesModel(
            notificationType = "High CPU", notificationCount = 10, usersNotified = 10
        ),
        EndpointSSEntriesModel(
            notificationType = "Low Memory", notificationCount = 10, usersNotified = 10
        )
    )

    /**
     * Returns one score entry whose donut slices hold 50, 70 and 90, which are the poorCount,
     * okayCount and goodCount values, so the slice values and the count fields agree.
     */
    fun getDigitalUniCommData(): List<DigitalExpScoreEntriesModel> {
        // The slice order is positional: poor (50), okay (70), good (90). The counts at the return
        // are named, so their poor, good, okay argument order has no effect on which field gets
        // which value.
        val donutItems = listOf(
            DonutItem(
                "", 50
            ),
            DonutItem(
                "", 70
            ),
            DonutItem(
                "", 90
            )
        )
        // The result always has exactly one element, so taking the first item never fails on an
        // empty list.
        return listOf(
            DigitalExpScoreEntriesModel(
                score = 90.0,
                poorCount = 50,
                goodCount = 90,
                okayCount = 70,
                expGraphItemListData = donutItems
            )
        )
    }

    /**
     * Five threats in descending order of the second argument (92, 89, 73, 68, 56). The third
     * argument is 2 for all of them, and the flag is true for three. The second name ends in three
     * dots as part of the literal.
     */
    fun getTopHighProfileThreats(): List<HighProfileThreatModel> = listOf(
        HighProfileThreatModel("App.Exploit.CVE-2023-49070", 92, 2, true),
        HighProfileThreatModel("APP.EXPLOIT.CVE-2024-23...", 89, 2, false),
        HighProfileThreatModel("Win64.Downloader.WineLoader", 73, 2, true),
        HighProfileThreatModel("Win32.Trojan.PikaBot", 68, 2, true),
        HighProfileThreatModel("PHP.Exploit.CVE-2004-1315", 56, 2, false)
    )

    /**
     * Produces dateSetSize points with x = 0, 1, 2, … and a random y between the bounds scaled by
     * 1000. Example: (14, 3.5, 5.0) gives 14 points with x from 0 to 13 and each y in [3500,
     * 5000). If dateSetSize is zero or negative, repeat runs no times and the result is an empty
     * list. Random.nextDouble throws IllegalArgumentException unless valueRangeEnd is greater than
     * valueRangeStart, so equal bounds fail rather than producing a flat line.
     */
    fun getMaliciousTransactionData(
        dateSetSize: Int, valueRangeStart: Double, valueRangeEnd: Double
    ): List<LineChartDataPoint> {
        // The list is mutable only while it is being filled and is returned through the read-only
        // List type.
        val dataList = mutableListOf<LineChartDataPoint>()
        // The loop index becomes the x value, so the points come out sorted by x with a spacing of
        // 1.
        repeat(dateSetSize) { index ->
            // Range bounds are given in thousands
            val randomY = Random.nextDouble(
                valueRangeStart * 1000, valueRangeEnd * 1000
            ).toFloat()
            // The index is converted to Float here to match the y value, which was already
            // converted at the random draw.
            dataList.add(LineChartDataPoint(index.toFloat(), randomY))
        }
        return dataList
    }

    /**
     * Returns three responses that share page and widget ids but differ in shape. The first holds
     * 31 unnamed entries whose times fall by 86,400,000 per step, from 1716854399999 to
     * 1714262399999, newest first. The second holds a single 5,000,000-byte entry at the newest of
     * those times. The third holds five named apps at that same time, with bytes falling from
     * 2,300,000 to 800,000 and totalling 6,300,000. A caller that picks a response by index must
     * know which shape it receives.
     */
    fun getTopApplicationCategoryTrafficData(): List<BaseResponse<ApplicationTrafficEntries>> =
        listOf(
            BaseResponse(
                pageId = "APPLICATION", widgetId = "APPLICATION_CATEGORY_DETAIL",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    ApplicationTrafficEntries(
                        time = 1716854399999L, bytes = 885L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716767999999L, bytes = 500L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716681599999L, bytes = 910L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716595199999L, bytes = 99L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716508799999L, bytes = 517L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716422399999L, bytes = 691L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716335999999L, bytes = 406L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716249599999L, bytes = 911L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716163199999L, bytes = 832L
                    ),
                    ApplicationTrafficEntries(
                        time = 1716076799999L, bytes = 630L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715990399999L, bytes = 733L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715903999999L, bytes = 171L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715817599999L, bytes = 164L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715731199999L, bytes = 84L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715644799999L, bytes = 412L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715558399999L, bytes = 988L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715471999999L, bytes = 997L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715385599999L, bytes = 657L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715299199999L, bytes = 616L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715212799999L, bytes = 28L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715126399999L, bytes = 711L
                    ),
                    ApplicationTrafficEntries(
                        time = 1715039999999L, bytes = 331L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714953599999L, bytes = 381L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714867199999L, bytes = 547L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714780799999L, bytes = 360L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714694399999L, bytes = 976L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714607999999L, bytes = 983L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714521599999L, bytes = 283L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714435199999L, bytes = 3L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714348799999L, bytes = 295L
                    ),
                    ApplicationTrafficEntries(
                        time = 1714262399999L, bytes = 967L
                    )
                )
            ), BaseResponse(
                pageId = "APPLICATION", widgetId = "APPLICATION_CATEGORY_DETAIL",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    ApplicationTrafficEntries(
                        time = 1716854399999L, bytes = 5000000L
                    )
                )
            ), BaseResponse(
                pageId = "APPLICATION", widgetId = "APPLICATION_CATEGORY_DETAIL",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    ApplicationTrafficEntries(
                        appName = "Slack",
                        time = 1716854399999L,
                        bytes = 2_300_000L
                    ),
                    ApplicationTrafficEntries(
                        appName = "Office 365",
                        time = 1716854399999L,
                        bytes = 1_300_000L
                    ),
                    ApplicationTrafficEntries(
                        appName = "Jira",
                        time = 1716854399999L,
                        bytes = 1_000_000L
                    ),
                    ApplicationTrafficEntries(
                        appName = "Asana",
                        time = 1716854399999L,
                        bytes = 900_000L
                    ),
                    ApplicationTrafficEntries(
                        appName = "Google Drive",
                        time = 1716854399999L,
                        bytes = 800_000L
                    )
                )
            )
        )

    /**
     * One response with 31 entries. The first 30 repeat the time and byte pairs of the first 30
     * category-traffic entries above; the oldest one, 967 bytes, is not repeated. The last entry
     * passes null for both values, so code reading this list has to handle a null time and null
     * bytes.
     */
    fun getTopPrivateAppSegmentTrafficData(): List<BaseResponse<TopPrivateAppSegmentTrafficEntries>> =
        listOf(
            BaseResponse(
                pageId = "APPLICATION", widgetId = "PRIVATE_APP_SEGMENT_OVERVIEW",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716854399999L, bytes = 885L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716767999999L, bytes = 500L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716681599999L, bytes = 910L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716595199999L, bytes = 99L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716508799999L, bytes = 517L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716422399999L, bytes = 691L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716335999999L, bytes = 406L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716249599999L, bytes = 911L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716163199999L, bytes = 832L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1716076799999L, bytes = 630L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715990399999L, bytes = 733L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715903999999L, bytes = 171L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715817599999L, bytes = 164L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715731199999L, bytes = 84L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715644799999L, bytes = 412L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715558399999L, bytes = 988L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715471999999L, bytes = 997L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715385599999L, bytes = 657L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715299199999L, bytes = 616L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715212799999L, bytes = 28L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715126399999L, bytes = 711L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1715039999999L, bytes = 331L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714953599999L, bytes = 381L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714867199999L, bytes = 547L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714780799999L, bytes = 360L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714694399999L, bytes = 976L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714607999999L, bytes = 983L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714521599999L, bytes = 283L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714435199999L, bytes = 3L
                    ),
                    TopPrivateAppSegmentTrafficEntries(
                        time = 1714348799999L, bytes = 295L
                    ),
                    TopPrivateAppSegmentTrafficEntries(null, null)
                )
            )
        )

    /**
     * Two regions with latencies 30.0 and 97.0 and their coordinates. The country value is "US" in
     * one entry and "India" in the other.
     */
    fun getZDXScoreData(): List<BaseResponse<NetworkLatencyEntries>> = listOf(
        BaseResponse(
            pageId = "CXO_LATENCY_DASHBOARD", widgetId = "RGN_UX_SCORE",
            createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                NetworkLatencyEntries(
                    country = "US",
                    latency = 30.0,
                    lat = 36.778261,
                    long = -119.417932
                ), NetworkLatencyEntries(
                    country = "India",
                    latency = 97.0,
                    lat = 28.38,
                    long = 77.12
                )
            )
        )
    )

    /**
     * The third and fourth arguments follow named ones positionally; Kotlin accepts this because
     * they sit in their declared slots. They land in createTime (141080643000) and apiResponseTime
     * (0), as the fully positional call in getTopAppUserGroupSegmentDetail shows. Both are Long,
     * so swapping those parameters in BaseResponse would still compile. The entries carry the
     * codes "US" and "CA", the only codes getTopCountryThreatDetailsMockData answers for.
     */
    fun getTopCountryThreatMockData(): List<BaseResponse<TopCountryThreatResponse>> = listOf(
        BaseResponse(
            pageId = "SECURITY", widgetId = "SECURITY_COUNTRIES_THREATS", 141080643000L, 0L,
            entries = listOf(
                TopCountryThreatResponse(
                    "United States",
                    "US",
                    39900L,
                    37.09,
                    -95.71,
                    1717545599999L
                ),
                TopCountryThreatResponse(
                    "Canada",
                    "CA",
                    58000L,
                    56.13,
                    -106.35,
                    1717545599999L
                )
            )
        )
    )

    /**
     * The code is matched exactly and case-sensitively. "US" and "CA" each get one response with
     * two threat types. Any other value, such as "us" or "IN", falls to the final else and returns
     * an empty list rather than null, so callers can iterate the result without a null check.
     */
    fun getTopCountryThreatDetailsMockData(countryCode: String): List<BaseResponse<TopCountryThreatDetailsResponse>> =
        if (countryCode == "US") {
            // Both branches reuse the page id, widget id and create time of the country list and
            // differ only in their entries.
            listOf(
                BaseResponse(
                    pageId = "SECURITY", widgetId = "SECURITY_COUNTRIES_THREATS", 141080643000L,
                    0L, entries = listOf(
                        TopCountryThreatDetailsResponse("Virus", 41860L, 1717545599999L),
                        TopCountryThreatDetailsResponse("Phishing", 17940L, 1717545599999L)
                    )
                )
            )
        } else if (countryCode == "CA") {
            // For CA the second type holds the larger value (47940 against 14860), while for US
            // the first is larger, so these entries are not sorted by value.
            listOf(
                BaseResponse(
                    pageId = "SECURITY", widgetId = "SECURITY_COUNTRIES_THREATS", 141080643000L,
                    0L, entries = listOf(
                        TopCountryThreatDetailsResponse("Malware", 14860L, 1717545599999L),
                        TopCountryThreatDetailsResponse("Cyptomining", 47940L, 1717545599999L)
                    )
                )
            )
        } else emptyList()

    /**
     * Combines two newly drawn series of 14 points each, the first from [3500, 5000) and the
     * second from [1500, 3400). Because 3400 is below 3500, the first series lies above the second
     * at every x on every call, even though the exact values change each time. The three trailing
     * values are passed as strings, not numbers.
     */
    fun getSanctionedVsUnSanctionedData() = SanctionedVsUnSanctionedDataModel(
        listOf(
            getMaliciousTransactionData(14, 3.5, 5.0),
            getMaliciousTransactionData(14, 1.5, 3.4)
        ), "241.3", "GB", "5"
    )

    /**
     * One response with two countries. Byte values of 183_000_000_000 and 94_500_000_000 exceed
     * Int's maximum of 2,147,483,647, so Kotlin types these literals as Long without an L suffix.
     * The counts are 9 and 6, the user numbers are 109 and 87, and both entries share one endTime.
     */
    fun getWhereApplicationAccessedData(): List<BaseResponse<WhereApplicationAccessedEntries>> =
        listOf(
            BaseResponse(
                pageId = "APPLICATION", widgetId = "PRIVATE_APP_SEGMENT_OVERVIEW",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    WhereApplicationAccessedEntries(
                        countryName = "United States",
                        code = "US",
                        count = 9,
                        bytes = 183_000_000_000,
                        users = 109,
                        endTime = 1716854399999L,
                        lat = 37.09,
                        long = 95.71
                    ),
                    WhereApplicationAccessedEntries(
                        countryName = "India",
                        code = "IN",
                        count = 6,
                        bytes = 94_500_000_000,
                        users = 87,
                        endTime = 1716854399999L,
                        lat = 28.38,
                        long = 77.12
                    )
                )
            )
        )

    /**
     * Five apps in the same order and categories as getWhereApplicationAccessedUserData.
     * applicationId is named and the next two arguments are positional, so they fill the following
     * constructor slots in order. Each Long here, from 2,300,000 down to 800,000, is exactly 1000
     * times the matching userCount in the user variant.
     */
    fun getWhereApplicationAccessedTrafficData(): List<BaseResponse<WhereApplicationAccessedDataEntries>> =
        listOf(
            BaseResponse(
                pageId = "APPLICATION", widgetId = "PRIVATE_APP_SEGMENT_OVERVIEW",
                createTime = 1710806400000L, apiResponseTime = 345L, entries = listOf(
                    WhereApplicationAccessedDataEntries(
                        applicationId = "Asana", "BUSINESS_PRODUCTIVITY", 2300000L
                    ),
                    WhereApplicationAccessedDataEntries(
                        applicationId = "Jira", "IT_SERVICES", 1300000L
                    ),
                    WhereApplicationAccessedDataEntries(
                        applicationId = "Zoom", "IT_SERVICES", 1000000L
                    ),
                    WhereApplicationAccessedDataEntries(
                        applicationId = "Slack", "IT_SERVICES", 900000L
                    ),
                    WhereApplicationAccessedDataEntries(
                        applicationId = "Office 365", "GENERAL_BROWSING", 800000L
                    )
                )
            )
        )

    /**
     * Uses the same apps and categories as the traffic variant, but sets userCount by name, from
     * 2300 down to 800, and leaves every other parameter at its default. Because every argument is
     * named, the values stay in the right fields even if the constructor order changes.
     */
    fun getWhereApplicationAccessedUserData ():
            List<BaseResponse<WhereApplicationAccessedDataEntries>> =  listOf(
        BaseResponse(
            pageId = "APPLICATION",
            widgetId = "PRIVATE_APP_SEGMENT_OVERVIEW",
            createTime = 1710806400000L,
            apiResponseTime = 345L,
            entries = listOf(
                WhereApplicationAccessedDataEntries(
                    applicationId ="Asana",
                    categoryId = "BUSINESS_PRODUCTIVITY",
                    userCount = 2300,
                ),
                WhereApplicationAccessedDataEntries(
                    applicationId = "Jira",
                    categoryId = "IT_SERVICES",
                    userCount = 1300,
                ),
                WhereApplicationAccessedDataEntries(
                    applicationId = "Zoom",
                    categoryId = "IT_SERVICES",
                    userCount = 1000,
                ),
                WhereApplicationAccessedDataEntries(
                    applicationId = "Slack",
                    categoryId = "IT_SERVICES",
                    userCount = 900,
                ),
                WhereApplicationAccessedDataEntries(
                    applicationId = "Office 365",
                    categoryId = "GENERAL_BROWSING",
                    userCount = 800,
                )
            )
        )
    )

    /**
     * Ten apps in descending appCount order, except the last, "others.com" with 100, which comes
     * after the smaller counts 60, 40 and 20. The counts total 2420. The list is the fifth
     * positional argument, which is the entries slot.
     */
    fun getTopAppSegmentByUser(): List<BaseResponse<ApplicationResponse>> = listOf(
        BaseResponse(
            pageId = "SECURITY", widgetId = "SECURITY_MALICIOUS_TRANSACTIONS", 1710806400000L,
            0L, listOf(
                ApplicationResponse(
                    appName = "office.com",
                    appCount = 1000
                ), ApplicationResponse(
                    appName = "github.com",
                    appCount = 500
                ), ApplicationResponse(
                    appName = "adobe.com",
                    appCount = 300
                ), ApplicationResponse(
                    appName = "openai.com",
                    appCount = 200
                ), ApplicationResponse(
                    appName = "stackoverflow.com",
                    appCount = 100
                ), ApplicationResponse(
                    appName = "canva.com",
                    appCount = 100
                ), ApplicationResponse(
                    appName = "wordpress.com",
                    appCount = 60
                ), ApplicationResponse(
                    appName = "discord.com",
                    appCount = 40
                ), ApplicationResponse(
                    appName = "imgur.com",
                    appCount = 20
                ), ApplicationResponse(
                    appName = "others.com",
                    appCount = 100
                )
            )
        )
    )

    /**
     * This fully positional call shows BaseResponse's parameter order: pageId, widgetId,
     * createTime, apiResponseTime, entries. The ten segment names match getTopAppSegmentByUser in
     * the same order, so the two lists pair by name or by index. Each segment has two or three
     * groups, and userGroup3 is missing for adobe.com, openai.com, canva.com, discord.com and
     * others.com. Within every segment the values fall from userGroup1 to the last group listed.
     */
    fun getTopAppUserGroupSegmentDetail(): List<BaseResponse<TopUserGroupBySegmentDetail>> = listOf(
        BaseResponse(
            "SECURITY",
            "SECURITY_MALICIOUS_TRANSACTIONS",
            1710806400000L,
            0L,
            listOf(
                TopUserGroupBySegmentDetail(
                    "office.com", listOf(
                        UserGroup(userGroup1, 1500L),
                        UserGroup(userGroup2, 900L),
                        UserGroup(userGroup3, 400L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "github.com", listOf(
                        UserGroup(userGroup1, 300L), UserGroup(userGroup2, 200L),
                        UserGroup(userGroup3, 100L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "adobe.com", listOf(
                        UserGroup(userGroup1, 1000L), UserGroup(userGroup2, 800L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "openai.com", listOf(
                        UserGroup(userGroup1, 300L), UserGroup(userGroup2, 200L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "stackoverflow.com", listOf(
                        UserGroup(userGroup1, 700L),
                        UserGroup(userGroup2, 500L),
                        UserGroup(userGroup3, 100L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "canva.com", listOf(
                        UserGroup(userGroup1, 900L), UserGroup(userGroup2, 500L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "wordpress.com", listOf(
                        UserGroup(userGroup1, 300L),
                        UserGroup(userGroup2, 150L),
                        UserGroup(userGroup3, 100L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "discord.com", listOf(
                        UserGroup(userGroup1, 400L), UserGroup(userGroup2, 200L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "imgur.com", listOf(
                        UserGroup(userGroup1, 500L),
                        UserGroup(userGroup2, 200L),
                        UserGroup(userGroup3, 100L)
                    )
                ),
                TopUserGroupBySegmentDetail(
                    "others.com",
                    listOf(
                        UserGroup(userGroup1, 600L), UserGroup(userGroup2, 200L)
                    )
                )
            )
        )
    )

    /**
     * Four bars at x 0 to 3 with heights 150, 75, 300 and 50, so the tallest is at x = 2 and the
     * heights total 575. apiResponseTime is 0 here, while the other APPLICATION responses in this
     * object use 345.
     */
    fun getUsageInsightUser(): List<BaseResponse<BarChartDataPoints>> = listOf(
        BaseResponse(
            pageId = "APPLICATION", widgetId = "APPLICATION_CATEGORY_DETAIL",
            createTime = 1710806400000L, apiResponseTime = 0L, entries = listOf(
                BarChartDataPoints(
                    x = 0f, y = 150f
                ), BarChartDataPoints(
                    x = 1f, y = 75f
                ), BarChartDataPoints(
                    x = 2f, y = 300f
                ), BarChartDataPoints(
                    x = 3f, y = 50f
                )
            )
        )
    )
}
