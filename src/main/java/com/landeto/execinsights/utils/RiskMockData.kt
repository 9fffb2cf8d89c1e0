/*
 * Builds fixed, hand-written values for the risk models, from single score pairs to per-day
 * severity counts, score-change events and chart series. Everything sits in one singleton object.
 * Private const strings are inlined wherever a factor, OS or severity text repeats. The val
 * properties are created once on first access and shared by every reader, while each fun returns a
 * newly built value per call. No member calls another, so there is no order of use, and only the
 * constants are shared between members. Several values repeat across members, such as score pairs,
 * factor scores and time values, and an edit to one leaves its copies elsewhere unchanged.
 */
package com.landeto.execinsights.utils

import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.model.risk.FinancialRiskData
import com.landeto.execinsights.model.risk.FinancialRiskFactorData
import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel
import com.landeto.execinsights.model.risk.RiskAssetDetailModel
import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.model.risk.RiskEventData
import com.landeto.execinsights.model.risk.RiskEventDetailData
import com.landeto.execinsights.model.risk.RiskEventsModel
import com.landeto.execinsights.model.risk.RiskFactorDetail
import com.landeto.execinsights.model.risk.RiskFactorOtherRecommendations
import com.landeto.execinsights.model.risk.RiskFactorRecommendedAction
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import com.landeto.execinsights.model.risk.RiskTrendData
import com.landeto.execinsights.model.risk.StageData
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

/**
 * A Kotlin object is a single instance created on first access through JVM class initialisation.
 * Every val below is therefore built once, and the same instance goes to every reader for the life
 * of the process. The fun members instead return a newly built value on each call, so nothing done
 * to one result reaches another call.
 */
object RiskMockData {

    // Timestamps
    private const val RISK_ALERT_TIME = "Aug 13, 2024 5:29 AM"
    /**
     * Both preformatted strings are used verbatim as end time values. The first goes into every
     * ongoing alert. The second goes into each entity factor slot whose count is above zero. Being
     * const, they are inlined at each use, and only code inside this object can refer to them.
     */
    private const val RISK_ENTITY_DATE = "Aug 30, 2024 5:29 AM"

    // Risk data texts
    private const val ACTIVE_INFECTION = "Active Infections"
    /**
     * Factor texts used by the score events. One constant per text keeps a factor spelled
     * identically in every event that names it. For example, UNSCANNED_SSL appears in the details
     * of eight of the ten events from riskEventDataForMockData and in the single event from
     * riskEventData.
     */
    private const val UNAUTH_TRAFFIC = "Unauthenticated Traffic"
    private const val UNSCANNED_SSL = "Unscanned SSL Traffic"
    private const val RISKY_APPLICATION_USAGE = "Risky Application Usage"
    private const val TENABLE_CVSS_SCORE =
        "Tenable - Critical and High severity vulnerabilities based on CVSS score"
    /**
     * In the event details, this factor only ever moves by plus or minus 1.078, and
     * TENABLE_CVSS_SCORE only by plus or minus 0.862. The two usually appear together with the
     * same sign, so an edit to one magnitude leaves the other pair member as it was.
     */
    private const val AVAILABLE_EXPLOIT_CODE =
        "Tenable - Critical and High VPR vulnerabilities with available exploit code"
    private const val CROWDSTRIKE = "CrowdStrike - Endpoint Security CrowdScore"
    /**
     * DATA_LOSS, APPLICATION_SEGMENTATION and EXTERNAL_ATTACK_SURFACE are used only in the
     * contributing factor and recommendation data. The financial factors and the score events
     * write the same texts as literals, so renaming one of these constants does not change those
     * entries.
     */
    private const val DATA_LOSS = "Data Loss"
    private const val DLP_POLICY_VIOLATION = "DLP Policy Violations"
    private const val UNSANCTION_APPLICATION = "Data Uploaded to Unsanctioned Application"
    private const val EXTERNAL_ATTACK_SURFACE = "External Attack Surface"
    private const val COMPROMISE = "Compromise"
    private const val APPLICATION_SEGMENTATION = "Application Segmentation"
    /**
     * VPN_USAGE_OBSERVED and EXPOSED_SERVERS name the two highest-scoring factors in
     * getStageOfBreachContributingFactorData, and the first is also the factor in the detail
     * model. The financial factor list spells both texts as literals.
     */
    private const val VPN_USAGE_OBSERVED = "VPN Usage Observed"
    private const val EXPOSED_SERVERS = "Exposed Servers (Services Exposed)"

    /**
     * Policy text shared by all five entries of getRiskScoreEventContributor.
     */
    private const val MALICIOUS_URL = "Reputation block outbound request: malicious URL"

    /**
     * Location name given to two inventory entries and to the asset detail, in place of the
     * generated location_ names the other inventory entries carry.
     */
    private const val ROAD_WARRIOR = "Road Warrior"

    // OS Entity Names
    private const val WINDOWS_OS = "Windows OS"
    /**
     * OS titles shared by the authenticated asset rows and the inventory assetType values. The
     * other OS names, such as "Android OS" in both the asset rows and the asset detail, are
     * written as literals and do not follow these constants.
     */
    private const val MAC_OS = "MAC OS"
    private const val OTHER_OS = "Other OS"

    // Types in alert severity
    private const val CRITICAL = "CRITICAL"
    /**
     * Severity strings are plain text. The alerts, asset overview days and the other
     * recommendation use these constants. The financial and contributing factor lists write the
     * same words as literals, so a change here does not reach those entries.
     */
    private const val HIGH = "HIGH"
    private const val MEDIUM = "MEDIUM"
    private const val LOW = "LOW"
    /**
     * NORISK appears only as the fourth severity of each asset overview day. No overview day
     * carries a LOW entry, so each day has exactly four severities.
     */
    private const val NORISK = "NORISK"

    /**
     * Four stage score pairs built positionally. stageBreachCardDataExpect spells the external
     * attack surface pair with names, score = 77.19 and peerScore = 48.06. Editing this pair
     * without the card's copy leaves the two different.
     */
    val stageOfBreachDataExpect = StagesOfBreachDataModel(
        externalAttackSurface = RiskScoreData(77.19, 48.06),
        lateralPropagation = RiskScoreData(36.96, 84.33),
        compromise = RiskScoreData(45.83, 39.91),
        dataLoss = RiskScoreData(36.69, 40.06),
        endDate = "Aug 15, 2024"
    )

    /**
     * Same constructor as the stage pairs, given positionally. Unlike the external attack surface
     * pair, it is not repeated anywhere else in this object.
     */
    val riskScoreData = RiskScoreData(62.71, 78.22)

    /**
     * Built with mutableListOf, so a caller can add, remove or reorder entries. Because the object
     * holds one instance, such a change is seen by every later reader in the same process. In each
     * entry the first count equals the sum of the next four: 14 = 6 + 8 + 0 + 0, 6 = 3 + 3 + 0 + 0
     * and 3 = 0 + 3 + 0 + 0. Entries run from the largest first count down, and only the largest
     * uses RISK_BUBBLE_BIG. All nine arguments are positional, so their order must follow the
     * constructor.
     */
    val topRiskyLocationDataExpect = mutableListOf(
        TopRiskyLocationDataModel(
            14,
            6,
            8,
            0,
            0,
            18.5204,
            73.8567,
            "India",
            MarkerType.RISK_BUBBLE_BIG
        ),
        TopRiskyLocationDataModel(
            6,
            3,
            3,
            0,
            0,
            45.335308,
            -74.113266,
            "Canada",
            MarkerType.RISK_BUBBLE_SMALL
        ),
        TopRiskyLocationDataModel(
            3,
            0,
            3,
            0,
            0,
            -33.8715,
            151.2006,
            "Australia",
            MarkerType.RISK_BUBBLE_SMALL
        )
    )

    /**
     * Seven days keyed by numeric month/day text. Each day holds four severities in the fixed
     * order CRITICAL, HIGH, MEDIUM, NORISK, all sharing one endTime. mapOf keeps insertion order,
     * so iterating yields the days as written. Each day's endTime is 86,400,000 above the previous
     * one (1721520000000 − 1721433600000). The literals need no L suffix because they exceed
     * Int.MAX_VALUE, so Kotlin types them as Long.
     */
    val assetOverviewExpectDataMock = mapOf(
        "7/20" to listOf(
            AssetOverviewModel(
                assetCount = 32,
                severity = CRITICAL,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 222,
                severity = HIGH,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 911,
                severity = MEDIUM,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 14025,
                severity = NORISK,
                endTime = 1721433600000
            )
        ),
        "7/21" to listOf(
            AssetOverviewModel(
                assetCount = 33,
                severity = CRITICAL,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 226,
                severity = HIGH,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 915,
                severity = MEDIUM,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 13589,
                severity = NORISK,
                endTime = 1721520000000
            )
        ),
        "7/22" to listOf(
            AssetOverviewModel(
                assetCount = 8,
                severity = CRITICAL,
                endTime = 1721606400000
            ),
            AssetOverviewModel(
                assetCount = 45,
                severity = HIGH,
                endTime = 1721606400000
            ),
            AssetOverviewModel(
                assetCount = 1148,
                severity = MEDIUM,
                endTime = 1721606400000
            ),
            AssetOverviewModel(
                assetCount = 20063,
                severity = NORISK,
                endTime = 1721606400000
            )
        ),
        "7/23" to listOf(
            AssetOverviewModel(
                assetCount = 3,
                severity = CRITICAL,
                endTime = 1721692800000
            ),
            AssetOverviewModel(
                assetCount = 56,
                severity = HIGH,
                endTime = 1721692800000
            ),
            AssetOverviewModel(
                assetCount = 1142,
                severity = MEDIUM,
                endTime = 1721692800000
            ),
            AssetOverviewModel(
                assetCount = 22180,
                severity = NORISK,
                endTime = 1721692800000
            )
        ),
        "7/24" to listOf(
            AssetOverviewModel(
                assetCount = 3,
                severity = CRITICAL,
                endTime = 1721779200000
            ),
            AssetOverviewModel(
                assetCount = 37,
                severity = HIGH,
                endTime = 1721779200000
            ),
            AssetOverviewModel(
                assetCount = 1160,
                severity = MEDIUM,
                endTime = 1721779200000
            ),
            AssetOverviewModel(
                assetCount = 21826,
                severity = NORISK,
                endTime = 1721779200000
            )
        ),
        "7/25" to listOf(
            AssetOverviewModel(
                assetCount = 7,
                severity = CRITICAL,
                endTime = 1721865600000
            ),
            AssetOverviewModel(
                assetCount = 45,
                severity = HIGH,
                endTime = 1721865600000
            ),
            AssetOverviewModel(
                assetCount = 1139,
                severity = MEDIUM,
                endTime = 1721865600000
            ),
            AssetOverviewModel(
                assetCount = 22048,
                severity = NORISK,
                endTime = 1721865600000
            )
        ),
        "7/26" to listOf(
            AssetOverviewModel(
                assetCount = 9,
                severity = CRITICAL,
                endTime = 1721952000000
            ),
            AssetOverviewModel(
                assetCount = 48,
                severity = HIGH,
                endTime = 1721952000000
            ),
            AssetOverviewModel(
                assetCount = 1128,
                severity = MEDIUM,
                endTime = 1721952000000
            ),
            AssetOverviewModel(
                assetCount = 19627,
                severity = NORISK,
                endTime = 1721952000000
            )
        )
    )

    /**
     * Holds the same first two days as assetOverviewExpectDataMock, with identical counts,
     * severities and endTime values. The only difference is the keys, which use an abbreviated
     * month name instead of numeric month/day text. A count change to either day has to be made in
     * both maps to keep them equal.
     */
    val assetOverviewExpectData = mapOf(
        "Jul 20" to listOf(
            AssetOverviewModel(
                assetCount = 32,
                severity = CRITICAL,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 222,
                severity = HIGH,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 911,
                severity = MEDIUM,
                endTime = 1721433600000
            ),
            AssetOverviewModel(
                assetCount = 14025,
                severity = NORISK,
                endTime = 1721433600000
            )
        ),
        "Jul 21" to listOf(
            AssetOverviewModel(
                assetCount = 33,
                severity = CRITICAL,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 226,
                severity = HIGH,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 915,
                severity = MEDIUM,
                endTime = 1721520000000
            ),
            AssetOverviewModel(
                assetCount = 13589,
                severity = NORISK,
                endTime = 1721520000000
            )
        )
    )

    /**
     * Three ongoing alerts sharing one endTime. The first two share ruleId 102 and ruleName "2"
     * but differ in severity and criteria threshold: 25 for CRITICAL and 5 for HIGH. ruleId alone
     * therefore does not pick out one entry. The criteria are display strings and are not
     * evaluated here.
     */
    val riskAlertMockData = listOf(
        RiskAlertOngoingDataModel(
            criteria = "(Org Risk Score >= 25)",
            endTime = RISK_ALERT_TIME,
            ruleId = 102,
            ruleName = "2",
            severity = CRITICAL,
            startTime = "Jul 24, 2024 5:30 AM",
            status = "ONGOING"
        ),
        RiskAlertOngoingDataModel(
            criteria = "(Org Risk Score >= 5)",
            endTime = RISK_ALERT_TIME,
            ruleId = 102,
            ruleName = "2",
            severity = HIGH,
            startTime = "Jul 24, 2024 5:30 AM",
            status = "ONGOING"
        ),
        RiskAlertOngoingDataModel(
            criteria = "(Org Risk Score >= 22)",
            endTime = RISK_ALERT_TIME,
            ruleId = 57,
            ruleName = "alert_rule_57",
            severity = HIGH,
            startTime = "Jul 16, 2024 5:30 AM",
            status = "ONGOING"
        )
    )

    /**
     * All eight arguments are positional, so each one's meaning comes only from the constructor's
     * parameter order. Among the counts, the sixth and eighth arguments are both 179. The seventh,
     * 226, equals the sixth plus the fifth (179 + 47). The trailing comma after the last argument
     * is allowed by Kotlin and changes nothing.
     */
    val riskFrameworkExpectData = RiskFrameworkDataModel(
        2,
        0,
        "MITRE_ATTACK",
        177,
        47,
        179,
        226,
        179,
    )

    /**
     * Four entity rows, each holding a factor count and an end time for four stages. One pattern
     * holds in every row: a slot whose count is 0 has an empty end time, and every other slot
     * carries RISK_ENTITY_DATE. For example, 3rd Parties has externalAttackFactorCount = 0 with an
     * empty externalAttackEndTime. New rows that follow the same pairing stay consistent with the
     * existing ones.
     */
    val riskYourEntityDataExpected = listOf(
        RiskEntityDataModel(
            dataLossEndTime = RISK_ENTITY_DATE,
            entity = "3rd Parties",
            dataLossFactorCount = 3,
            compromiseEndTime = RISK_ENTITY_DATE,
            compromiseFactorCount = 1,
            lateralPropagationEndTime = RISK_ENTITY_DATE,
            lateralPropagationFactorCount = 1,
            externalAttackEndTime = "",
            externalAttackFactorCount = 0
        ),
        RiskEntityDataModel(
            dataLossEndTime = RISK_ENTITY_DATE,
            entity = "Applications",
            dataLossFactorCount = 9,
            compromiseEndTime = "",
            compromiseFactorCount = 0,
            lateralPropagationEndTime = RISK_ENTITY_DATE,
            lateralPropagationFactorCount = 2,
            externalAttackEndTime = RISK_ENTITY_DATE,
            externalAttackFactorCount = 3
        ),
        RiskEntityDataModel(
            dataLossEndTime = RISK_ENTITY_DATE,
            entity = "Assets",
            dataLossFactorCount = 3,
            compromiseEndTime = RISK_ENTITY_DATE,
            compromiseFactorCount = 2,
            lateralPropagationEndTime = "",
            lateralPropagationFactorCount = 0,
            externalAttackEndTime = RISK_ENTITY_DATE,
            externalAttackFactorCount = 5
        ),
        RiskEntityDataModel(
            dataLossEndTime = RISK_ENTITY_DATE,
            entity = "Workforce",
            dataLossFactorCount = 3,
            compromiseEndTime = RISK_ENTITY_DATE,
            compromiseFactorCount = 84,
            lateralPropagationEndTime = RISK_ENTITY_DATE,
            lateralPropagationFactorCount = 2,
            externalAttackEndTime = "",
            externalAttackFactorCount = 0
        )
    )

    /**
     * Ten factors sharing one endTime, 1726531199999, which is one millisecond short of 19,983 ×
     * 86,400,000. factorName is not unique here. DLP Policy Violations appears under Data Loss
     * with score 2.81 and under Compromise with 1.84, so a lookup by name alone finds two entries.
     * Category and severity are literals rather than the constants above.
     */
    val financialRiskFactorDataForDemo = listOf(
        FinancialRiskFactorData(
            categoryName = "External Attack Surface",
            endTime = 1726531199999L,
            factorName = "Tenable - Attack Surface",
            loss = 308420.385,
            score = 1.94,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "Compromise",
            endTime = 1726531199999L,
            factorName = "Unscanned SSL Traffic",
            loss = 318277.119,
            score = 2.0,
            severity = "HIGH"
        ),
        FinancialRiskFactorData(
            categoryName = "External Attack Surface",
            endTime = 1726531199999L,
            factorName = "Namespace Exposure on Internet",
            loss = 171379.987,
            score = 1.08,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "External Attack Surface",
            endTime = 1726531199999L,
            factorName = "Exposed Servers (Services Exposed)",
            loss = 548161.592,
            score = 3.45,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "External Attack Surface",
            endTime = 1726531199999L,
            factorName = "VPN Usage Observed",
            loss = 685201.99,
            score = 4.31,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "Lateral Propagation",
            endTime = 1726531199999L,
            factorName = "Application Segmentation",
            loss = 161523.253,
            score = 1.02,
            severity = "LOW"
        ),
        FinancialRiskFactorData(
            categoryName = "Data Loss",
            endTime = 1726531199999L,
            factorName = "Data Uploaded to Unsanctioned Application",
            loss = 134019.786,
            score = 0.84,
            severity = "LOW"
        ),
        FinancialRiskFactorData(
            categoryName = "Data Loss",
            endTime = 1726531199999L,
            factorName = "DLP Policy Violations",
            loss = 446573.64,
            score = 2.81,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "Compromise",
            endTime = 1726531199999L,
            factorName = "Severe Botnet Infections Observed",
            loss = 288865.897,
            score = 1.82,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            categoryName = "Compromise",
            endTime = 1726531199999L,
            factorName = "DLP Policy Violations",
            loss = 234019.786,
            score = 1.84,
            severity = "LOW"
        )
    )

    /**
     * Built fresh on each call. The three resource ID fields are 0, a value Android never assigns
     * to a real resource (Resources.ID_NULL), so this card refers to no string or drawable.
     */
    fun stageBreachCardDataExpect() = StageData(
        riskScore = RiskScoreData(score = 77.19, peerScore = 48.06),
        titleResId = 0,
        detailResId = 0,
        tagResId = 0
    )

    /**
     * Returns one event whose scoreDiff equals currScore − prevScore (22.456 − 19.827 = 2.629),
     * with every detail repeating the event's own eventTime. The detail diffs add up to 2.725 −
     * 0.067 − 0.071 = 2.587, so the event total is not the sum of the factors listed under it.
     */
    fun riskEventData(): List<RiskEventsModel> {
        return listOf(
            RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "May 10, 2024",
                    eventTime = 1715299200000,
                    scoreDiff = 2.629,
                    currScore = 22.456,
                    prevScore = 19.827
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1715299200000, scoreDiff = 2.725, factorName = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        eventTime = 1715299200000, scoreDiff = -0.067, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1715299200000,
                        scoreDiff = -0.071,
                        factorName = RISKY_APPLICATION_USAGE
                    )
                )
            )
        )
    }

    /**
     * Ten events in ascending eventTime order, each built like riskEventData. scoreDiff equals
     * currScore − prevScore to three decimals, for example 22.685 − 25.684 = −2.999 for the second
     * event, and every detail repeats its parent's eventTime. prevScore is not the previous
     * event's currScore: the first event ends at 22.588 and the second starts from 25.684. The
     * events therefore do not chain into one continuous series.
     */
    fun riskEventDataForMockData(): List<RiskEventsModel> {
        // Consecutive eventTime values differ by whole multiples of 86,400,000; the first gap is
        // 1717718400000 − 1716940800000 = 9 × 86,400,000. Detail lists hold between three and ten
        // entries, mix positive and negative diffs, and several factor texts appear only as
        // literals inside a single event.
        return listOf(
            RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "May 29, 2024",
                    eventTime = 1716940800000,
                    scoreDiff = 2.673,
                    currScore = 22.588,
                    prevScore = 19.915
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1716940800000,
                        scoreDiff = 2.725,
                        factorName = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        eventTime = 1716940800000,
                        scoreDiff = 0.246,
                        factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1716940800000,
                        scoreDiff = -0.302,
                        factorName = "Active Threat Campaigns in Your Industry (Cloud Effect)"
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jun 7, 2024",
                    eventTime = 1717718400000,
                    scoreDiff = -2.999,
                    currScore = 22.685,
                    prevScore = 25.684
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1717718400000,
                        scoreDiff = -1.016,
                        factorName = "Application Segmentation"
                    ), RiskEventDetailData(
                        eventTime = 1717718400000,
                        scoreDiff = -2.033,
                        factorName = "Application Segments with Open Ports"
                    ), RiskEventDetailData(
                        eventTime = 1717718400000,
                        scoreDiff = 0.050,
                        factorName = UNSCANNED_SSL
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jun 13, 2024",
                    eventTime = 1718236800000,
                    scoreDiff = 2.350,
                    currScore = 23.281,
                    prevScore = 20.931
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1718236800000,
                        scoreDiff = 0.862,
                        factorName = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        eventTime = 1718236800000,
                        scoreDiff = 1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    ), RiskEventDetailData(
                        eventTime = 1718236800000,
                        scoreDiff = 0.431,
                        factorName = "Tenable - Critical and High VPR vulnerabilities with available exploit code and high threat recency"
                    ), RiskEventDetailData(
                        eventTime = 1718236800000,
                        scoreDiff = -0.013,
                        factorName = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jun 17, 2024",
                    eventTime = 1718582400000,
                    scoreDiff = -3.446,
                    currScore = 19.746,
                    prevScore = 23.192
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1718582400000,
                        scoreDiff = -0.091,
                        factorName = "Malware Protection - Unscannable Files"
                    ), RiskEventDetailData(
                        eventTime = 1718582400000,
                        scoreDiff = -3.049,
                        factorName = DLP_POLICY_VIOLATION
                    ), RiskEventDetailData(
                        eventTime = 1718582400000,
                        scoreDiff = 1.829,
                        factorName = UNSANCTION_APPLICATION
                    ), RiskEventDetailData(
                        eventTime = 1718582400000, scoreDiff = -0.355, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1718582400000, scoreDiff = -0.244, factorName = "Bulk Uploads"
                    ), RiskEventDetailData(
                        eventTime = 1718582400000, scoreDiff = -0.457, factorName = "Bulk Downloads"
                    ), RiskEventDetailData(
                        eventTime = 1718582400000,
                        scoreDiff = -1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jun 24, 2024",
                    eventTime = 1719187200000,
                    scoreDiff = -2.287,
                    currScore = 19.843,
                    prevScore = 22.130
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1719187200000, scoreDiff = -0.347, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1719187200000,
                        scoreDiff = -0.862,
                        factorName = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        eventTime = 1719187200000,
                        scoreDiff = -1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jun 25, 2024",
                    eventTime = 1719273600000,
                    scoreDiff = 3.613,
                    currScore = 23.455,
                    prevScore = 19.842
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = -0.240,
                        factorName = DLP_POLICY_VIOLATION
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = -0.072,
                        factorName = UNSANCTION_APPLICATION
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = 0.068,
                        factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = -0.060,
                        factorName = RISKY_APPLICATION_USAGE
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = 0.562,
                        factorName = "Code Repository Made Public"
                    ), RiskEventDetailData(
                        eventTime = 1719273600000, scoreDiff = 0.421, factorName = "Code Repository Shared Externally"
                    ), RiskEventDetailData(
                        eventTime = 1719273600000, scoreDiff = 0.421, factorName = "Bulk Files Delete Operation"
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = 0.562,
                        factorName = "Data Uploads to High-Risk Countries"
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = 0.862,
                        factorName = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        eventTime = 1719273600000,
                        scoreDiff = 1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jul 3, 2024",
                    eventTime = 1719964800000,
                    scoreDiff = -2.361,
                    currScore = 22.209,
                    prevScore = 24.570
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1719964800000,
                        scoreDiff = -0.862,
                        factorName = EXPOSED_SERVERS
                    ), RiskEventDetailData(
                        eventTime = 1719964800000, scoreDiff = 0.036, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1719964800000,
                        scoreDiff = 0.454,
                        factorName = "Active Threat Campaigns in Your Industry (Cloud Effect)"
                    ), RiskEventDetailData(
                        eventTime = 1719964800000,
                        scoreDiff = -0.862,
                        factorName = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        eventTime = 1719964800000,
                        scoreDiff = -1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    ), RiskEventDetailData(
                        eventTime = 1719964800000, scoreDiff = -.050, factorName = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Jul 15, 2024",
                    eventTime = 1721001600000,
                    scoreDiff = -2.299,
                    currScore = 21.890,
                    prevScore = 24.189
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1721001600000, scoreDiff = -0.350, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1721001600000, scoreDiff = -0.011, factorName = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        eventTime = 1721001600000,
                        scoreDiff = -0.862,
                        factorName = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        eventTime = 1721001600000,
                        scoreDiff = -1.078,
                        factorName = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Aug 8, 2024",
                    eventTime = 1723075200000,
                    scoreDiff = 3.161,
                    currScore = 30.441,
                    prevScore = 27.280
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1723075200000,
                        scoreDiff = 2.725,
                        factorName = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        eventTime = 1723075200000, scoreDiff = 0.431, factorName = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        eventTime = 1723075200000,
                        scoreDiff = 0.040,
                        factorName = "Unscanned Traffic Observed From Firewall Disabled Location"
                    ), RiskEventDetailData(
                        eventTime = 1723075200000, scoreDiff = 0.018, factorName = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        eventTime = 1723075200000, scoreDiff = -0.054, factorName = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                riskEvent = RiskEventData(
                    eventDate = "Aug 9, 2024",
                    eventTime = 1723161600000,
                    scoreDiff = -2.306,
                    currScore = 28.133,
                    prevScore = 30.439
                ), riskEventDetailData = listOf(
                    RiskEventDetailData(
                        eventTime = 1723161600000, scoreDiff = 0.318, factorName = "Firewall Filtering Policy"
                    ), RiskEventDetailData(
                        eventTime = 1723161600000,
                        scoreDiff = -2.725,
                        factorName = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        eventTime = 1723161600000,
                        scoreDiff = 0.025,
                        factorName = "Unscanned Traffic Observed From Firewall Disabled Location"
                    ), RiskEventDetailData(
                        eventTime = 1723161600000, scoreDiff = 0.026, factorName = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        eventTime = 1723161600000, scoreDiff = 0.050, factorName = CROWDSTRIKE
                    )
                )
            )
        )
    }

    /**
     * A single entry in which the authenticated and unauthenticated counts add up to the total
     * (14542 + 6270 = 20812).
     */
    fun getDistributionAuthExpectedData(): List<DistributionByAuthEntry> = listOf(
        DistributionByAuthEntry(
            authAssetCount = 14542L, totalAssetCount = 20812L, unauthAssetCount = 6270L
        )
    )

    /**
     * Six OS rows ordered from the largest value down. percent is roughly each value divided by
     * the largest, rounded to two places. For example, 3.36K / 3.89K ≈ 0.864 gives 0.86, 1.85K /
     * 3.89K ≈ 0.476 gives 0.48, and Linux's 2 out of about 3,890 gives 0.0. iOS carries 0.71 while
     * 2.74 / 3.89 gives about 0.704, so percent cannot be recomputed exactly from the abbreviated
     * text. Values under a thousand are written without the K suffix.
     */
    fun getAuthenticatedAssetsExpectedData(): List<AuthenticatedAssetsModel> = listOf(
        AuthenticatedAssetsModel(
            title = MAC_OS,
            value = "3.89K",
            percent = 1.0f
        ),
        AuthenticatedAssetsModel(
            title = WINDOWS_OS, value = "3.36K", percent = 0.86f
        ),
        AuthenticatedAssetsModel(
            title = "iOS", value = "2.74K", percent = 0.71f
        ),
        AuthenticatedAssetsModel(
            title = "Android OS", value = "2.69K", percent = 0.69f
        ),
        AuthenticatedAssetsModel(
            title = OTHER_OS, value = "1.85K", percent = 0.48f
        ),
        AuthenticatedAssetsModel(
            title = "Linux", value = "2", percent = 0.0f
        )
    )

    /**
     * Ten factors. The two with factorId "-1" come first, and the rest run in ascending numeric
     * factorId order. factorId is therefore not unique; the two "-1" rows differ in groupId.
     * Several scores differ from the financial list for the same factor name, for example Exposed
     * Servers is 3.68 here and 3.45 there, so the two lists are not copies of each other.
     */
    fun getStageOfBreachContributingFactorDataForDemo(): List<StageOfBreachContributingFactorDataModel> =
        listOf(
            StageOfBreachContributingFactorDataModel(
                catName = "Data Loss",
                factorId = "-1",
                factorName = "UEBA",
                groupId = "57",
                score = 1.97,
                severity = "HIGH"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "External Attack Surface",
                factorId = "-1",
                factorName = "Tenable - Attack Surface",
                groupId = "66",
                score = 1.81,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "Compromise",
                factorId = "155",
                factorName = "Unscanned SSL Traffic",
                groupId = "15",
                score = 1.35,
                severity = "HIGH"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "External Attack Surface",
                factorId = "162",
                factorName = "Known Vulnerabilities (CVEs)",
                groupId = "22",
                score = 4.6,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "External Attack Surface",
                factorId = "163",
                factorName = "Namespace Exposure on Internet",
                groupId = "23",
                score = 0.92,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "External Attack Surface",
                factorId = "164",
                factorName = "Exposed Servers (Services Exposed)",
                groupId = "24",
                score = 3.68,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "Lateral Propagation",
                factorId = "168",
                factorName = APPLICATION_SEGMENTATION,
                groupId = "28",
                score = 1.02,
                severity = "LOW"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = DATA_LOSS,
                factorId = "181",
                factorName = DLP_POLICY_VIOLATION,
                groupId = "41",
                score = 2.81,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "Compromise",
                factorId = "195",
                factorName = "Severe Botnet Infections Observed",
                groupId = "55",
                score = 1.54,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = "External Attack Surface",
                factorId = "212",
                factorName = "CrowdStrike - CVEs with Critical and High severity",
                groupId = "62",
                score = 0.92,
                severity = "CRITICAL"
            )
        )

    /**
     * Three factors, ordered by score from 4.31 down to 2.81. Their names, categories and scores
     * match the three highest-scoring entries of financialRiskFactorDataForDemo. The factorId and
     * groupId pairs 164/24 and 181/41 match the entries for the same factors in
     * getStageOfBreachContributingFactorDataForDemo.
     */
    fun getStageOfBreachContributingFactorData(): List<StageOfBreachContributingFactorDataModel> =
        listOf(
            StageOfBreachContributingFactorDataModel(
                catName = EXTERNAL_ATTACK_SURFACE,
                factorId = "166",
                factorName = VPN_USAGE_OBSERVED,
                groupId = "26",
                score = 4.31,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = EXTERNAL_ATTACK_SURFACE,
                factorId = "164",
                factorName = EXPOSED_SERVERS,
                groupId = "24",
                score = 3.45,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                catName = DATA_LOSS,
                factorId = "181",
                factorName = DLP_POLICY_VIOLATION,
                groupId = "41",
                score = 2.81,
                severity = "CRITICAL"
            )
        )

    /**
     * The three loss figures are preformatted strings, and riskTrend holds seven chart points
     * whose x values step by 86,400,000. endTime 1724111999999 is one millisecond below
     * 1,724,112,000,000, and the last point's x, 1.724112E12, matches that value. A Float keeps 24
     * significant bits, so near 1.72e12 neighbouring Float values are 131,072 apart. x therefore
     * cannot hold an exact millisecond; 1.7240255E12 is one such rounded step.
     */
    fun getFinancialRiskData(): FinancialRiskData = FinancialRiskData(
        estimatedLoss = "5.25M",
        lossWithoutZs = "2.44M",
        lossReduced = "1.95M",
        endTime = 1724111999999,
        riskTrend = listOf(
            LineChartDataPoint(y = 5102769f, x = 1.7235936E12f),
            LineChartDataPoint(y = 1379250.8f, x = 1.72368E12f),
            LineChartDataPoint(y = 3438880.5f, x = 1.7237664E12f),
            LineChartDataPoint(y = 3911829.8f, x = 1.7238528E12f),
            LineChartDataPoint(y = 2051925.8f, x = 1.7239392E12f),
            LineChartDataPoint(y = 4446710.5f, x = 1.7240255E12f),
            LineChartDataPoint(y = 5255335f, x = 1.724112E12f)
        )
    )

    /**
     * Eight entries, all with riskScore 100, so their order here does not come from the score.
     * Each assetId and each userName appears once, while locationName repeats across entries.
     * assetType and locationName are tied to the other fixtures only where they use the constants.
     */
    fun getRiskyAssetInventoryExpectedData(): List<AssetRiskInventoryResponse> = listOf(
        AssetRiskInventoryResponse(
            assetId = "36d85f888b3e75fc7f084aad02ca4e4a",
            riskScore = 100L,
            assetType = WINDOWS_OS,
            userName = "user_42143452",
            locationName = "location_42143452"
        ),
        AssetRiskInventoryResponse(
            assetId = "38b99997658a11b2a075b1e7c6840e75",
            riskScore = 100L,
            assetType = OTHER_OS,
            userName = "user_43305740",
            locationName = ROAD_WARRIOR
        ),
        AssetRiskInventoryResponse(
            assetId = "60e5308310cf46d44a6e3bf180fd0ed0",
            riskScore = 100L,
            assetType = MAC_OS,
            userName = "user_37304673",
            locationName = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            assetId = "62c6668d3f9bd4f524988925637bdcae",
            riskScore = 100L,
            assetType = OTHER_OS,
            userName = "user_24319582",
            locationName = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            assetId = "36d85f888c3e75fc7f084bad02ca4e4a",
            riskScore = 100L,
            assetType = WINDOWS_OS,
            userName = "user_52143452",
            locationName = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            assetId = "38b99997650a11b2a075b1e7b6840e75",
            riskScore = 100L,
            assetType = OTHER_OS,
            userName = "user_43905740",
            locationName = ROAD_WARRIOR
        ),
        AssetRiskInventoryResponse(
            assetId = "60e5308310cf4cd44a6e3bf160fd0ed0",
            riskScore = 100L,
            assetType = MAC_OS,
            userName = "user_37604673",
            locationName = "location_256001384"
        ),
        AssetRiskInventoryResponse(
            assetId = "62c5668d3f9bd4fc24988925637bdcae",
            riskScore = 100L,
            assetType = OTHER_OS,
            userName = "user_24319592",
            locationName = "location_43305730"
        )
    )

    /**
     * A one-element list. Every field is already formatted display text, including lastSeen with
     * its zone offset and the composite OS version string, so nothing here is parsed or converted.
     */
    fun getRiskyAssetDetailData(): List<RiskAssetDetailModel> = listOf(
        RiskAssetDetailModel(
            egressIp = "185.56",
            lastSeen = "Jan 12, 1962 5:08:24 AM GMT+05:30",
            deviceHostName = "Sample User's Z Fold4",
            userName = "user_65526254",
            osVersion = "Android-14;arm64-v8a,armeabi-v7a,armeabi",
            deptName = "department_79747233",
            authenticationStatus = "Authenticated",
            osName = "Android OS",
            clientIp = "10.56",
            locName = ROAD_WARRIOR,
            assetId = "2e7e86c94f5ae96947ff7897e10c8cd1",
            region = "Toronto, Canada"
        )
    )

    /**
     * Combines one factor's details, its recommended action and one other recommendation. The
     * factor's score and weight are both 4.31, matching the VPN entry in
     * getStageOfBreachContributingFactorData. Its chart holds 4.31 for four points, then 3.676 for
     * three. dateRange is plain text and is not derived from the chart's x values. The long texts
     * join string literals with +, which Kotlin folds into one constant, so the spaces at the
     * pieces' edges are exactly what appears between sentences.
     */
    fun getStageOfBreachContributingFactorDetailData(): StageOfBreachFactorDetailModel =
        StageOfBreachFactorDetailModel(
            factorDetails = RiskFactorDetail(
                factorName = VPN_USAGE_OBSERVED,
                score = 4.31,
                weight = 4.31,
                severity = "CRITICAL",
                subFactors = 1,
                licensed = false,
                chartData = listOf(
                    LineChartDataPoint(y = 4.31f, x = 1.7209152E12f),
                    LineChartDataPoint(y = 4.31f, x = 1.7218656E12f),
                    LineChartDataPoint(y = 4.31f, x = 1.7221249E12f),
                    LineChartDataPoint(y = 4.31f, x = 1.7222112E12f),
                    LineChartDataPoint(y = 3.676f, x = 1.7230753E12f),
                    LineChartDataPoint(y = 3.676f, x = 1.7231616E12f),
                    LineChartDataPoint(y = 3.676f, x = 1.723248E12f)
                ),
                dateRange = Pair(first = "Jul 13", second = "Aug 10")
            ), recommendationAction = RiskFactorRecommendedAction(
                recommendationAction = "Patch / upgrade the vulnerable software packages. " +
                        "If patching / upgrading is impossible, consider applying additional " +
                        "defense mechanisms (e.g. place a web application firewall in front of " +
                        "a vulnerable web server).",
                recommendationDescription = "First, identify services that must be publicly exposed " +
                        "and immediately apply known patches to remove the vulnerability." +
                        "Second, identify any services that are meant to be internal and " +
                        "leverage Landeto Private Access to eliminate the exposure." +
                        "Finally, identify any services that are no longer in use and remove " +
                        "them entirely." + "You may also create perimeter decoys that 'mimic' " +
                        "exposed assets via strategically configured honeypots, " +
                        "by leveraging Landeto Deception. " +
                        "If licensed, you can create perimeter decoys by visiting the Threat Intelligence " +
                        "section of Deception." + "Useful Links:" +
                        "* [Creating Exposed Server Decoys]" +
                        "(https://help.landeto.com/deception/creating-threat-intelligence-decoy)" +
                        "* [Step by step configuration guide for ZPA]" +
                        "(https://help.landeto.com/zpa/step-step-configuration-guide-zpa)" +
                        "* [CVSS vs VPR](https://docs.tenable.com/nessus/Content/RiskMetrics.htm" +
                        "#Vulnerability-Priority-Rating)"
            ), otherRecommendations = listOf(
                RiskFactorOtherRecommendations(
                    catName = EXTERNAL_ATTACK_SURFACE,
                    cardName = "Exposed Servers",
                    severity = MEDIUM,
                    problem = "Attackers move laterally from a compromised endpoint. " + "Increasing " + "adoption " + "of user-to-application " + "segmentation " + "will shrink the Lateral " + "Movement " + "Risk and limit the opportunity " + "to spread laterally.",
                    recommendationAction = listOf(
                        "Implement a Zero Trust solution like [ZPA]{" +
                                "https://www.landeto.com/products/" +
                                "landeto-private-access}" +

                                " to hide " + "servers that" + " are not " + "intended to be accessible via internet."
                    )
                )
            )
        )

    /**
     * firstEntry and lastEntry pair a whole-number score with an exact Long time for the first and
     * last trend points. 44.063614 becomes 44 and 34.824856 becomes 35, so the Int is rounded to
     * the nearest value, not truncated. The Long times are the exact values that the Float x only
     * approximates, for example 1719532800000 against 1.7195328E12f. Each second Pair member is a
     * Long because its literal exceeds Int.MAX_VALUE.
     */
    fun getRiskAssetScoreTrend(): RiskAssetDetailTrendModel = RiskAssetDetailTrendModel(
        firstEntry = Pair(44, 1719532800000),
        lastEntry = Pair(35, 1719792000000),
        trend = listOf(
            LineChartDataPoint(y = 44.063614f, x = 1.7195328E12f),
            LineChartDataPoint(y = 43.91171f, x = 1.7196192E12f),
            LineChartDataPoint(y = 43.48776f, x = 1.7197055E12f),
            LineChartDataPoint(y = 34.824856f, x = 1.719792E12f)
        )
    )

    /**
     * Five entries with the same bucket and policy, listed newest first by their eventTime
     * strings, which carry their own zone offset. The first two entries are one second apart.
     */
    fun getRiskScoreEventContributor(): List<RiskScoreEventContributorModel> = listOf(
        RiskScoreEventContributorModel(
            bucket = "Malware",
            policy = MALICIOUS_URL,
            eventTime = "Jul 27, 2024 3:16:14 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            bucket = "Malware",
            policy = MALICIOUS_URL,
            eventTime = "Jul 27, 2024 3:16:13 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            bucket = "Malware",
            policy = MALICIOUS_URL,
            eventTime = "Jul 27, 2024 3:15:37 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            bucket = "Malware",
            policy = MALICIOUS_URL,
            eventTime = "Jul 25, 2024 9:51:27 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            bucket = "Malware",
            policy = MALICIOUS_URL,
            eventTime = "Jul 25, 2024 9:49:32 AM GMT+05:30"
        )
    )

    /**
     * Builds three series that share one eventTime list and hold seven chart points each, so
     * eventTime and trendData line up by index within each series.
     */
    fun getRiskTrendDataData(): List<RiskTrendData> {
        // Each ts is one millisecond below a multiple of 86,400,000, and each next one is exactly
        // 86,400,000 later. The chart x at the same index is that value plus one, stored as a
        // Float. For example, ts1 + 1 = 1,722,902,400,000 is written as 1.7229024E12f.
        val ts1 = 1722902399999L
        val ts2 = 1722988799999L
        val ts3 = 1723075199999L
        val ts4 = 1723161599999L
        val ts5 = 1723247999999L
        val ts6 = 1723334399999L
        val ts7 = 1723420799999L
        // The same seven values go to all three series. listOf builds a separate list for each
        // series, but every list holds identical Long values, so changing a ts here moves all
        // three series together.
        return listOf(
            RiskTrendData(
                riskScoreTypeId = "RiskScore",
                eventTime = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                trendData = listOf(
                    LineChartDataPoint(y = 56.3f, x = 1.7229024E12f),
                    LineChartDataPoint(y = 58.27f, x = 1.7229888E12f),
                    LineChartDataPoint(y = 52.72f, x = 1.7230753E12f),
                    LineChartDataPoint(y = 45.69f, x = 1.7231616E12f),
                    LineChartDataPoint(y = 43.95f, x = 1.723248E12f),
                    LineChartDataPoint(y = 54.65f, x = 1.7233344E12f),
                    LineChartDataPoint(y = 53.47f, x = 1.7234208E12f)
                )
            ),
            RiskTrendData(
                riskScoreTypeId = "peerRiskScore",
                eventTime = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                trendData = listOf(
                    LineChartDataPoint(y = 57.48f, x = 1.7229024E12f),
                    LineChartDataPoint(y = 44.91f, x = 1.7229888E12f),
                    LineChartDataPoint(y = 52.82f, x = 1.7230753E12f),
                    LineChartDataPoint(y = 58.24f, x = 1.7231616E12f),
                    LineChartDataPoint(y = 51.5f, x = 1.723248E12f),
                    LineChartDataPoint(y = 48.59f, x = 1.7233344E12f),
                    LineChartDataPoint(y = 56.79f, x = 1.7234208E12f)
                )
            ),
            RiskTrendData(
                riskScoreTypeId = "customRiskScore",
                eventTime = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                trendData = listOf(
                    LineChartDataPoint(y = 50.17f, x = 1.7229024E12f),
                    LineChartDataPoint(y = 56.05f, x = 1.7229888E12f),
                    LineChartDataPoint(y = 42.27f, x = 1.7230753E12f),
                    LineChartDataPoint(y = 41.91f, x = 1.7231616E12f),
                    LineChartDataPoint(y = 55.6f, x = 1.723248E12f),
                    LineChartDataPoint(y = 41.93f, x = 1.7233344E12f),
                    LineChartDataPoint(y = 56.29f, x = 1.7234208E12f)
                )
            )
        )
    }

}
