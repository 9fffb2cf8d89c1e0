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
 * Fixed sample data for the risk screens. Properties declared with val are built once, when the
 * object is first used, and shared by every reader; the functions build fresh lists on each call.
 */
object RiskMockData {

    // Timestamps
    private const val RISK_ALERT_TIME = "Aug 13, 2024 5:29 AM"
    /**
     * Both timestamps are display text, used as-is rather than parsed.
     */
    private const val RISK_ENTITY_DATE = "Aug 30, 2024 5:29 AM"

    // Risk data texts
    private const val ACTIVE_INFECTION = "Active Infections"
    /**
     * Several rows below spell these same names as literals instead of using the constants, so
     * editing a constant leaves those rows unchanged.
     */
    private const val UNAUTH_TRAFFIC = "Unauthenticated Traffic"
    private const val UNSCANNED_SSL = "Unscanned SSL Traffic"
    private const val RISKY_APPLICATION_USAGE = "Risky Application Usage"
    private const val TENABLE_CVSS_SCORE =
        "Tenable - Critical and High severity vulnerabilities based on CVSS score"
    private const val AVAILABLE_EXPLOIT_CODE =
        "Tenable - Critical and High VPR vulnerabilities with available exploit code"
    private const val CROWDSTRIKE = "CrowdStrike - Endpoint Security CrowdScore"
    private const val DATA_LOSS = "Data Loss"
    private const val DLP_POLICY_VIOLATION = "DLP Policy Violations"
    private const val UNSANCTION_APPLICATION = "Data Uploaded to Unsanctioned Application"
    private const val EXTERNAL_ATTACK_SURFACE = "External Attack Surface"
    private const val COMPROMISE = "Compromise"
    private const val APPLICATION_SEGMENTATION = "Application Segmentation"
    private const val VPN_USAGE_OBSERVED = "VPN Usage Observed"
    private const val EXPOSED_SERVERS = "Exposed Servers (Services Exposed)"

    private const val MALICIOUS_URL = "Reputation block outbound request: malicious URL"

    private const val ROAD_WARRIOR = "Road Warrior"

    // OS Entity Names
    private const val WINDOWS_OS = "Windows OS"
    private const val MAC_OS = "MAC OS"
    private const val OTHER_OS = "Other OS"

    // Types in alert severity
    private const val CRITICAL = "CRITICAL"
    /**
     * Some rows below write severities as literals such as "CRITICAL" rather than through these
     * constants; the text is identical either way.
     */
    private const val HIGH = "HIGH"
    private const val MEDIUM = "MEDIUM"
    private const val LOW = "LOW"
    private const val NORISK = "NORISK"

    /**
     * riskScoreLastRunTime is display text, not a timestamp.
     */
    val stageOfBreachDataExpect = StagesOfBreachDataModel(
        riskActiveAttackSurface = RiskScoreData(77.19, 48.06),
        riskScoreLateralPropagation = RiskScoreData(36.96, 84.33),
        riskScorePenetration = RiskScoreData(45.83, 39.91),
        riskScoreDataLoss = RiskScoreData(36.69, 40.06),
        riskScoreLastRunTime = "Aug 15, 2024"
    )

    val riskScoreData = RiskScoreData(62.71, 78.22)

    /**
     * The first count equals the sum of the next four: 6 + 8 + 0 + 0 = 14, 3 + 3 + 0 + 0 = 6, and
     * 0 + 3 + 0 + 0 = 3. The first Double stays within ±90 while the second reaches 151, in
     * latitude-then-longitude order. Only the row with the largest count uses the big bubble. The
     * list is a mutableListOf held by a singleton object, so a change made by one caller is seen
     * by every later reader.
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
     * Each day key carries four entries: CRITICAL, HIGH, MEDIUM and NORISK. LOW never appears, so
     * code reading this map finds no LOW bucket. All four entries of a day share one date, and
     * consecutive days differ by 86,400,000 ms (1721520000000 - 1721433600000). mapOf keeps
     * insertion order, so iteration follows the keys as written.
     */
    val assetOverviewExpectDataMock = mapOf(
        "7/20" to listOf(
            AssetOverviewModel(
                entity_count = 32,
                alert_severity = CRITICAL,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 222,
                alert_severity = HIGH,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 911,
                alert_severity = MEDIUM,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 14025,
                alert_severity = NORISK,
                date = 1721433600000
            )
        ),
        "7/21" to listOf(
            AssetOverviewModel(
                entity_count = 33,
                alert_severity = CRITICAL,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 226,
                alert_severity = HIGH,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 915,
                alert_severity = MEDIUM,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 13589,
                alert_severity = NORISK,
                date = 1721520000000
            )
        ),
        "7/22" to listOf(
            AssetOverviewModel(
                entity_count = 8,
                alert_severity = CRITICAL,
                date = 1721606400000
            ),
            AssetOverviewModel(
                entity_count = 45,
                alert_severity = HIGH,
                date = 1721606400000
            ),
            AssetOverviewModel(
                entity_count = 1148,
                alert_severity = MEDIUM,
                date = 1721606400000
            ),
            AssetOverviewModel(
                entity_count = 20063,
                alert_severity = NORISK,
                date = 1721606400000
            )
        ),
        "7/23" to listOf(
            AssetOverviewModel(
                entity_count = 3,
                alert_severity = CRITICAL,
                date = 1721692800000
            ),
            AssetOverviewModel(
                entity_count = 56,
                alert_severity = HIGH,
                date = 1721692800000
            ),
            AssetOverviewModel(
                entity_count = 1142,
                alert_severity = MEDIUM,
                date = 1721692800000
            ),
            AssetOverviewModel(
                entity_count = 22180,
                alert_severity = NORISK,
                date = 1721692800000
            )
        ),
        "7/24" to listOf(
            AssetOverviewModel(
                entity_count = 3,
                alert_severity = CRITICAL,
                date = 1721779200000
            ),
            AssetOverviewModel(
                entity_count = 37,
                alert_severity = HIGH,
                date = 1721779200000
            ),
            AssetOverviewModel(
                entity_count = 1160,
                alert_severity = MEDIUM,
                date = 1721779200000
            ),
            AssetOverviewModel(
                entity_count = 21826,
                alert_severity = NORISK,
                date = 1721779200000
            )
        ),
        "7/25" to listOf(
            AssetOverviewModel(
                entity_count = 7,
                alert_severity = CRITICAL,
                date = 1721865600000
            ),
            AssetOverviewModel(
                entity_count = 45,
                alert_severity = HIGH,
                date = 1721865600000
            ),
            AssetOverviewModel(
                entity_count = 1139,
                alert_severity = MEDIUM,
                date = 1721865600000
            ),
            AssetOverviewModel(
                entity_count = 22048,
                alert_severity = NORISK,
                date = 1721865600000
            )
        ),
        "7/26" to listOf(
            AssetOverviewModel(
                entity_count = 9,
                alert_severity = CRITICAL,
                date = 1721952000000
            ),
            AssetOverviewModel(
                entity_count = 48,
                alert_severity = HIGH,
                date = 1721952000000
            ),
            AssetOverviewModel(
                entity_count = 1128,
                alert_severity = MEDIUM,
                date = 1721952000000
            ),
            AssetOverviewModel(
                entity_count = 19627,
                alert_severity = NORISK,
                date = 1721952000000
            )
        )
    )

    /**
     * This map holds the first two days of assetOverviewExpectDataMock with the same counts and
     * dates, but its keys use a month abbreviation instead of month/day numbers. A count changed
     * in one map has to be repeated in the other to keep them alike.
     */
    val assetOverviewExpectData = mapOf(
        "Jul 20" to listOf(
            AssetOverviewModel(
                entity_count = 32,
                alert_severity = CRITICAL,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 222,
                alert_severity = HIGH,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 911,
                alert_severity = MEDIUM,
                date = 1721433600000
            ),
            AssetOverviewModel(
                entity_count = 14025,
                alert_severity = NORISK,
                date = 1721433600000
            )
        ),
        "Jul 21" to listOf(
            AssetOverviewModel(
                entity_count = 33,
                alert_severity = CRITICAL,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 226,
                alert_severity = HIGH,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 915,
                alert_severity = MEDIUM,
                date = 1721520000000
            ),
            AssetOverviewModel(
                entity_count = 13589,
                alert_severity = NORISK,
                date = 1721520000000
            )
        )
    )

    /**
     * The first two alerts share alert_id 102 and threshold_id "2" but differ in severity and
     * threshold, so anything keyed by alert_id alone merges them. time and last_detection_time are
     * preformatted display text, not parsed values.
     */
    val riskAlertMockData = listOf(
        RiskAlertOngoingDataModel(
            threshold_name = "(Org Risk Score >= 25)",
            time = RISK_ALERT_TIME,
            alert_id = 102,
            threshold_id = "2",
            severity = CRITICAL,
            last_detection_time = "Jul 24, 2024 5:30 AM",
            status = "ONGOING"
        ),
        RiskAlertOngoingDataModel(
            threshold_name = "(Org Risk Score >= 5)",
            time = RISK_ALERT_TIME,
            alert_id = 102,
            threshold_id = "2",
            severity = HIGH,
            last_detection_time = "Jul 24, 2024 5:30 AM",
            status = "ONGOING"
        ),
        RiskAlertOngoingDataModel(
            threshold_name = "(Org Risk Score >= 22)",
            time = RISK_ALERT_TIME,
            alert_id = 57,
            threshold_id = "alert_rule_57",
            severity = HIGH,
            last_detection_time = "Jul 16, 2024 5:30 AM",
            status = "ONGOING"
        )
    )

    /**
     * The arguments are positional, so their order must follow the constructor. Among the numbers,
     * 226 = 179 + 47.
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
     * In each row, date_n is empty exactly where alert_severity_(n+1) is 0; for example,
     * Applications has an empty date_1 and alert_severity_2 = 0. The dates are display strings,
     * not timestamps.
     */
    val riskYourEntityDataExpected = listOf(
        RiskEntityDataModel(
            date = RISK_ENTITY_DATE,
            name = "3rd Parties",
            alert_severity_1 = 3,
            date_1 = RISK_ENTITY_DATE,
            alert_severity_2 = 1,
            date_2 = RISK_ENTITY_DATE,
            alert_severity_3 = 1,
            date_3 = "",
            alert_severity_4 = 0
        ),
        RiskEntityDataModel(
            date = RISK_ENTITY_DATE,
            name = "Applications",
            alert_severity_1 = 9,
            date_1 = "",
            alert_severity_2 = 0,
            date_2 = RISK_ENTITY_DATE,
            alert_severity_3 = 2,
            date_3 = RISK_ENTITY_DATE,
            alert_severity_4 = 3
        ),
        RiskEntityDataModel(
            date = RISK_ENTITY_DATE,
            name = "Assets",
            alert_severity_1 = 3,
            date_1 = RISK_ENTITY_DATE,
            alert_severity_2 = 2,
            date_2 = "",
            alert_severity_3 = 0,
            date_3 = RISK_ENTITY_DATE,
            alert_severity_4 = 5
        ),
        RiskEntityDataModel(
            date = RISK_ENTITY_DATE,
            name = "Workforce",
            alert_severity_1 = 3,
            date_1 = RISK_ENTITY_DATE,
            alert_severity_2 = 84,
            date_2 = RISK_ENTITY_DATE,
            alert_severity_3 = 2,
            date_3 = "",
            alert_severity_4 = 0
        )
    )

    /**
     * factor_name is not unique: "DLP Policy Violations" appears under both Data Loss and
     * Compromise, so a lookup needs category and name together. All rows share one date, one
     * millisecond before a day boundary (1726531199999 + 1 = 19,983 × 86,400,000).
     */
    val financialRiskFactorDataForDemo = listOf(
        FinancialRiskFactorData(
            entity_category = "External Attack Surface",
            date = 1726531199999L,
            factor_name = "Tenable - Attack Surface",
            revenue_impact = 308420.385,
            percent_impact = 1.94,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "Compromise",
            date = 1726531199999L,
            factor_name = "Unscanned SSL Traffic",
            revenue_impact = 318277.119,
            percent_impact = 2.0,
            severity = "HIGH"
        ),
        FinancialRiskFactorData(
            entity_category = "External Attack Surface",
            date = 1726531199999L,
            factor_name = "Namespace Exposure on Internet",
            revenue_impact = 171379.987,
            percent_impact = 1.08,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "External Attack Surface",
            date = 1726531199999L,
            factor_name = "Exposed Servers (Services Exposed)",
            revenue_impact = 548161.592,
            percent_impact = 3.45,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "External Attack Surface",
            date = 1726531199999L,
            factor_name = "VPN Usage Observed",
            revenue_impact = 685201.99,
            percent_impact = 4.31,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "Lateral Propagation",
            date = 1726531199999L,
            factor_name = "Application Segmentation",
            revenue_impact = 161523.253,
            percent_impact = 1.02,
            severity = "LOW"
        ),
        FinancialRiskFactorData(
            entity_category = "Data Loss",
            date = 1726531199999L,
            factor_name = "Data Uploaded to Unsanctioned Application",
            revenue_impact = 134019.786,
            percent_impact = 0.84,
            severity = "LOW"
        ),
        FinancialRiskFactorData(
            entity_category = "Data Loss",
            date = 1726531199999L,
            factor_name = "DLP Policy Violations",
            revenue_impact = 446573.64,
            percent_impact = 2.81,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "Compromise",
            date = 1726531199999L,
            factor_name = "Severe Botnet Infections Observed",
            revenue_impact = 288865.897,
            percent_impact = 1.82,
            severity = "CRITICAL"
        ),
        FinancialRiskFactorData(
            entity_category = "Compromise",
            date = 1726531199999L,
            factor_name = "DLP Policy Violations",
            revenue_impact = 234019.786,
            percent_impact = 1.84,
            severity = "LOW"
        )
    )

    /**
     * This reuses the riskActiveAttackSurface pair from stageOfBreachDataExpect (77.19 against a
     * peer score of 48.06), with all three counts at zero. A change to one pair has to be made in
     * the other as well.
     */
    fun stageBreachCardDataExpect() = StageData(
        riskScoreData = RiskScoreData(riskScore = 77.19, peerRiskScore = 48.06),
        criticalCount = 0,
        highCount = 0,
        mediumCount = 0
    )

    /**
     * riskVariationScore is riskScore minus pastRiskScore: 22.456 - 19.827 = 2.629. The per-factor
     * variations do not have to add up to it; here they give 2.725 - 0.067 - 0.071 = 2.587. Every
     * detail timestamp repeats its event's timestamp.
     */
    fun riskEventData(): List<RiskEventsModel> {
        return listOf(
            RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "May 10, 2024",
                    timestamp = 1715299200000,
                    riskVariationScore = 2.629,
                    riskScore = 22.456,
                    pastRiskScore = 19.827
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1715299200000, scoreVariation = 2.725, riskFactor = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        timestamp = 1715299200000, scoreVariation = -0.067, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1715299200000,
                        scoreVariation = -0.071,
                        riskFactor = RISKY_APPLICATION_USAGE
                    )
                )
            )
        )
    }

    /**
     * Every event keeps the same rule as riskEventData; for example, 22.685 - 25.684 = -2.999
     * gives a negative variation. Events run in ascending timestamp order, each on a whole-day
     * boundary in UTC (1716940800000 = 19,872 × 86,400,000). pastRiskScore is not the previous
     * event's riskScore (22.588 is followed by a pastRiskScore of 25.684), so no event can be
     * derived from its neighbour.
     */
    fun riskEventDataForMockData(): List<RiskEventsModel> {
        return listOf(
            RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "May 29, 2024",
                    timestamp = 1716940800000,
                    riskVariationScore = 2.673,
                    riskScore = 22.588,
                    pastRiskScore = 19.915
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1716940800000,
                        scoreVariation = 2.725,
                        riskFactor = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        timestamp = 1716940800000,
                        scoreVariation = 0.246,
                        riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1716940800000,
                        scoreVariation = -0.302,
                        riskFactor = "Active Threat Campaigns in Your Industry (Cloud Effect)"
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jun 7, 2024",
                    timestamp = 1717718400000,
                    riskVariationScore = -2.999,
                    riskScore = 22.685,
                    pastRiskScore = 25.684
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1717718400000,
                        scoreVariation = -1.016,
                        riskFactor = "Application Segmentation"
                    ), RiskEventDetailData(
                        timestamp = 1717718400000,
                        scoreVariation = -2.033,
                        riskFactor = "Application Segments with Open Ports"
                    ), RiskEventDetailData(
                        timestamp = 1717718400000,
                        scoreVariation = 0.050,
                        riskFactor = UNSCANNED_SSL
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jun 13, 2024",
                    timestamp = 1718236800000,
                    riskVariationScore = 2.350,
                    riskScore = 23.281,
                    pastRiskScore = 20.931
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1718236800000,
                        scoreVariation = 0.862,
                        riskFactor = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        timestamp = 1718236800000,
                        scoreVariation = 1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    ), RiskEventDetailData(
                        timestamp = 1718236800000,
                        scoreVariation = 0.431,
                        riskFactor = "Tenable - Critical and High VPR vulnerabilities with available exploit code and high threat recency"
                    ), RiskEventDetailData(
                        timestamp = 1718236800000,
                        scoreVariation = -0.013,
                        riskFactor = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jun 17, 2024",
                    timestamp = 1718582400000,
                    riskVariationScore = -3.446,
                    riskScore = 19.746,
                    pastRiskScore = 23.192
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1718582400000,
                        scoreVariation = -0.091,
                        riskFactor = "Malware Protection - Unscannable Files"
                    ), RiskEventDetailData(
                        timestamp = 1718582400000,
                        scoreVariation = -3.049,
                        riskFactor = DLP_POLICY_VIOLATION
                    ), RiskEventDetailData(
                        timestamp = 1718582400000,
                        scoreVariation = 1.829,
                        riskFactor = UNSANCTION_APPLICATION
                    ), RiskEventDetailData(
                        timestamp = 1718582400000, scoreVariation = -0.355, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1718582400000, scoreVariation = -0.244, riskFactor = "Bulk Uploads"
                    ), RiskEventDetailData(
                        timestamp = 1718582400000, scoreVariation = -0.457, riskFactor = "Bulk Downloads"
                    ), RiskEventDetailData(
                        timestamp = 1718582400000,
                        scoreVariation = -1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jun 24, 2024",
                    timestamp = 1719187200000,
                    riskVariationScore = -2.287,
                    riskScore = 19.843,
                    pastRiskScore = 22.130
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1719187200000, scoreVariation = -0.347, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1719187200000,
                        scoreVariation = -0.862,
                        riskFactor = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        timestamp = 1719187200000,
                        scoreVariation = -1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jun 25, 2024",
                    timestamp = 1719273600000,
                    riskVariationScore = 3.613,
                    riskScore = 23.455,
                    pastRiskScore = 19.842
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = -0.240,
                        riskFactor = DLP_POLICY_VIOLATION
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = -0.072,
                        riskFactor = UNSANCTION_APPLICATION
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = 0.068,
                        riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = -0.060,
                        riskFactor = RISKY_APPLICATION_USAGE
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = 0.562,
                        riskFactor = "Code Repository Made Public"
                    ), RiskEventDetailData(
                        timestamp = 1719273600000, scoreVariation = 0.421, riskFactor = "Code Repository Shared Externally"
                    ), RiskEventDetailData(
                        timestamp = 1719273600000, scoreVariation = 0.421, riskFactor = "Bulk Files Delete Operation"
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = 0.562,
                        riskFactor = "Data Uploads to High-Risk Countries"
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = 0.862,
                        riskFactor = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        timestamp = 1719273600000,
                        scoreVariation = 1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jul 3, 2024",
                    timestamp = 1719964800000,
                    riskVariationScore = -2.361,
                    riskScore = 22.209,
                    pastRiskScore = 24.570
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1719964800000,
                        scoreVariation = -0.862,
                        riskFactor = EXPOSED_SERVERS
                    ), RiskEventDetailData(
                        timestamp = 1719964800000, scoreVariation = 0.036, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1719964800000,
                        scoreVariation = 0.454,
                        riskFactor = "Active Threat Campaigns in Your Industry (Cloud Effect)"
                    ), RiskEventDetailData(
                        timestamp = 1719964800000,
                        scoreVariation = -0.862,
                        riskFactor = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        timestamp = 1719964800000,
                        scoreVariation = -1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    ), RiskEventDetailData(
                        timestamp = 1719964800000, scoreVariation = -.050, riskFactor = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Jul 15, 2024",
                    timestamp = 1721001600000,
                    riskVariationScore = -2.299,
                    riskScore = 21.890,
                    pastRiskScore = 24.189
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1721001600000, scoreVariation = -0.350, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1721001600000, scoreVariation = -0.011, riskFactor = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        timestamp = 1721001600000,
                        scoreVariation = -0.862,
                        riskFactor = TENABLE_CVSS_SCORE
                    ), RiskEventDetailData(
                        timestamp = 1721001600000,
                        scoreVariation = -1.078,
                        riskFactor = AVAILABLE_EXPLOIT_CODE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Aug 8, 2024",
                    timestamp = 1723075200000,
                    riskVariationScore = 3.161,
                    riskScore = 30.441,
                    pastRiskScore = 27.280
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1723075200000,
                        scoreVariation = 2.725,
                        riskFactor = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        timestamp = 1723075200000, scoreVariation = 0.431, riskFactor = UNSCANNED_SSL
                    ), RiskEventDetailData(
                        timestamp = 1723075200000,
                        scoreVariation = 0.040,
                        riskFactor = "Unscanned Traffic Observed From Firewall Disabled Location"
                    ), RiskEventDetailData(
                        timestamp = 1723075200000, scoreVariation = 0.018, riskFactor = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        timestamp = 1723075200000, scoreVariation = -0.054, riskFactor = CROWDSTRIKE
                    )
                )
            ), RiskEventsModel(
                eventData = RiskEventData(
                    displayDate = "Aug 9, 2024",
                    timestamp = 1723161600000,
                    riskVariationScore = -2.306,
                    riskScore = 28.133,
                    pastRiskScore = 30.439
                ), eventDetailsData = listOf(
                    RiskEventDetailData(
                        timestamp = 1723161600000, scoreVariation = 0.318, riskFactor = "Firewall Filtering Policy"
                    ), RiskEventDetailData(
                        timestamp = 1723161600000,
                        scoreVariation = -2.725,
                        riskFactor = ACTIVE_INFECTION
                    ), RiskEventDetailData(
                        timestamp = 1723161600000,
                        scoreVariation = 0.025,
                        riskFactor = "Unscanned Traffic Observed From Firewall Disabled Location"
                    ), RiskEventDetailData(
                        timestamp = 1723161600000, scoreVariation = 0.026, riskFactor = UNAUTH_TRAFFIC
                    ), RiskEventDetailData(
                        timestamp = 1723161600000, scoreVariation = 0.050, riskFactor = CROWDSTRIKE
                    )
                )
            )
        )
    }

    /**
     * totalTraffic equals the spread between the two bounds: 20812 - 6270 = 14542.
     */
    fun getDistributionAuthExpectedData(): List<DistributionByAuthEntry> = listOf(
        DistributionByAuthEntry(
            totalTraffic = 14542L, maxTraffic = 20812L, minTraffic = 6270L
        )
    )

    /**
     * trafficPercentage is each entry's traffic divided by the largest entry's traffic, not by the
     * total: 3.36K / 3.89K ≈ 0.86 and 1.85K / 3.89K ≈ 0.48, so the top entry is 1.0. Entries run
     * from most to least traffic. A count under a thousand has no suffix, as with "2", which is
     * about 0.0005 of the top and shows as 0.0.
     */
    fun getAuthenticatedAssetsExpectedData(): List<AuthenticatedAssetsModel> = listOf(
        AuthenticatedAssetsModel(
            name = MAC_OS,
            readableTraffic = "3.89K",
            trafficPercentage = 1.0f
        ),
        AuthenticatedAssetsModel(
            name = WINDOWS_OS, readableTraffic = "3.36K", trafficPercentage = 0.86f
        ),
        AuthenticatedAssetsModel(
            name = "iOS", readableTraffic = "2.74K", trafficPercentage = 0.71f
        ),
        AuthenticatedAssetsModel(
            name = "Android OS", readableTraffic = "2.69K", trafficPercentage = 0.69f
        ),
        AuthenticatedAssetsModel(
            name = OTHER_OS, readableTraffic = "1.85K", trafficPercentage = 0.48f
        ),
        AuthenticatedAssetsModel(
            name = "Linux", readableTraffic = "2", trafficPercentage = 0.0f
        )
    )

    /**
     * Two rows share factor_id "-1", so ids are not unique; rows run in ascending factor_id.
     * entity_count is a String, so ordering by count needs a numeric conversion first.
     */
    fun getStageOfBreachContributingFactorDataForDemo(): List<StageOfBreachContributingFactorDataModel> =
        listOf(
            StageOfBreachContributingFactorDataModel(
                entity_category = "Data Loss",
                factor_id = "-1",
                factor_name = "UEBA",
                entity_count = "57",
                percent_impact = 1.97,
                severity = "HIGH"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "External Attack Surface",
                factor_id = "-1",
                factor_name = "Tenable - Attack Surface",
                entity_count = "66",
                percent_impact = 1.81,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "Compromise",
                factor_id = "155",
                factor_name = "Unscanned SSL Traffic",
                entity_count = "15",
                percent_impact = 1.35,
                severity = "HIGH"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "External Attack Surface",
                factor_id = "162",
                factor_name = "Known Vulnerabilities (CVEs)",
                entity_count = "22",
                percent_impact = 4.6,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "External Attack Surface",
                factor_id = "163",
                factor_name = "Namespace Exposure on Internet",
                entity_count = "23",
                percent_impact = 0.92,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "External Attack Surface",
                factor_id = "164",
                factor_name = "Exposed Servers (Services Exposed)",
                entity_count = "24",
                percent_impact = 3.68,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "Lateral Propagation",
                factor_id = "168",
                factor_name = APPLICATION_SEGMENTATION,
                entity_count = "28",
                percent_impact = 1.02,
                severity = "LOW"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = DATA_LOSS,
                factor_id = "181",
                factor_name = DLP_POLICY_VIOLATION,
                entity_count = "41",
                percent_impact = 2.81,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "Compromise",
                factor_id = "195",
                factor_name = "Severe Botnet Infections Observed",
                entity_count = "55",
                percent_impact = 1.54,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = "External Attack Surface",
                factor_id = "212",
                factor_name = "CrowdStrike - CVEs with Critical and High severity",
                entity_count = "62",
                percent_impact = 0.92,
                severity = "CRITICAL"
            )
        )

    /**
     * These three rows are the three largest percent_impact entries of
     * financialRiskFactorDataForDemo (4.31, 3.45, 2.81), in descending order, with the same factor
     * names and categories. Changing a value in one list without the other breaks that match.
     */
    fun getStageOfBreachContributingFactorData(): List<StageOfBreachContributingFactorDataModel> =
        listOf(
            StageOfBreachContributingFactorDataModel(
                entity_category = EXTERNAL_ATTACK_SURFACE,
                factor_id = "166",
                factor_name = VPN_USAGE_OBSERVED,
                entity_count = "26",
                percent_impact = 4.31,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = EXTERNAL_ATTACK_SURFACE,
                factor_id = "164",
                factor_name = EXPOSED_SERVERS,
                entity_count = "24",
                percent_impact = 3.45,
                severity = "CRITICAL"
            ),
            StageOfBreachContributingFactorDataModel(
                entity_category = DATA_LOSS,
                factor_id = "181",
                factor_name = DLP_POLICY_VIOLATION,
                entity_count = "41",
                percent_impact = 2.81,
                severity = "CRITICAL"
            )
        )

    /**
     * lastRunDate is one millisecond before a day boundary (1724111999999 + 1 = 19,955 ×
     * 86,400,000), and the last trend point sits near that boundary at 1.724112E12f. The seven
     * points step by about 8.64E7 ms, one per day. Float timestamps at this size snap to multiples
     * of 131,072 ms, so none of them equals lastRunDate.
     */
    fun getFinancialRiskData(): FinancialRiskData = FinancialRiskData(
        totalMax = "5.25M",
        riskPerEmp = "2.44M",
        riskPerOrg = "1.95M",
        lastRunDate = 1724111999999,
        trendForFinancialRisk = listOf(
            LineChartDataPoint(value = 5102769f, timestamp = 1.7235936E12f),
            LineChartDataPoint(value = 1379250.8f, timestamp = 1.72368E12f),
            LineChartDataPoint(value = 3438880.5f, timestamp = 1.7237664E12f),
            LineChartDataPoint(value = 3911829.8f, timestamp = 1.7238528E12f),
            LineChartDataPoint(value = 2051925.8f, timestamp = 1.7239392E12f),
            LineChartDataPoint(value = 4446710.5f, timestamp = 1.7240255E12f),
            LineChartDataPoint(value = 5255335f, timestamp = 1.724112E12f)
        )
    )

    /**
     * Every row has riskScore 100, so sorting by score alone leaves the result in list order.
     * Several ids differ from another by only a character or two, such as "36d85f888b3e..." and
     * "36d85f888c3e...", so telling rows apart needs the whole id.
     */
    fun getRiskyAssetInventoryExpectedData(): List<AssetRiskInventoryResponse> = listOf(
        AssetRiskInventoryResponse(
            id = "36d85f888b3e75fc7f084aad02ca4e4a",
            riskScore = 100L,
            entityName = WINDOWS_OS,
            entityValue = "user_42143452",
            impactarea = "location_42143452"
        ),
        AssetRiskInventoryResponse(
            id = "38b99997658a11b2a075b1e7c6840e75",
            riskScore = 100L,
            entityName = OTHER_OS,
            entityValue = "user_43305740",
            impactarea = ROAD_WARRIOR
        ),
        AssetRiskInventoryResponse(
            id = "60e5308310cf46d44a6e3bf180fd0ed0",
            riskScore = 100L,
            entityName = MAC_OS,
            entityValue = "user_37304673",
            impactarea = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            id = "62c6668d3f9bd4f524988925637bdcae",
            riskScore = 100L,
            entityName = OTHER_OS,
            entityValue = "user_24319582",
            impactarea = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            id = "36d85f888c3e75fc7f084bad02ca4e4a",
            riskScore = 100L,
            entityName = WINDOWS_OS,
            entityValue = "user_52143452",
            impactarea = "location_43305730"
        ),
        AssetRiskInventoryResponse(
            id = "38b99997650a11b2a075b1e7b6840e75",
            riskScore = 100L,
            entityName = OTHER_OS,
            entityValue = "user_43905740",
            impactarea = ROAD_WARRIOR
        ),
        AssetRiskInventoryResponse(
            id = "60e5308310cf4cd44a6e3bf160fd0ed0",
            riskScore = 100L,
            entityName = MAC_OS,
            entityValue = "user_37604673",
            impactarea = "location_256001384"
        ),
        AssetRiskInventoryResponse(
            id = "62c5668d3f9bd4fc24988925637bdcae",
            riskScore = 100L,
            entityName = OTHER_OS,
            entityValue = "user_24319592",
            impactarea = "location_43305730"
        )
    )

    /**
     * Every field, numeric ones included, is a String, so riskscore and trafficpercent need
     * parsing before any arithmetic.
     */
    fun getRiskyAssetDetailData(): List<RiskAssetDetailModel> = listOf(
        RiskAssetDetailModel(
            riskscore = "185.56",
            lastcommuncationtime = "Jan 12, 1962 5:08:24 AM GMT+05:30",
            device = "Sample User's Z Fold4",
            user = "user_65526254",
            os_version = "Android-14;arm64-v8a,armeabi-v7a,armeabi",
            dept = "department_79747233",
            auth_status = "Authenticated",
            os = "Android OS",
            trafficpercent = "10.56",
            location = ROAD_WARRIOR,
            hostname = "2e7e86c94f5ae96947ff7897e10c8cd1",
            ip = "Toronto, Canada"
        )
    )

    /**
     * scoreImpact and percentRiskFactor both equal the first four trend values, 4.31. The trend
     * then drops to 3.676, so these two fields do not follow the last point.
     */
    fun getStageOfBreachContributingFactorDetailData(): StageOfBreachFactorDetailModel =
        StageOfBreachFactorDetailModel(
            riskFactorDetail = RiskFactorDetail(
                name = VPN_USAGE_OBSERVED,
                scoreImpact = 4.31,
                percentRiskFactor = 4.31,
                severity = "CRITICAL",
                devicesCount = 1,
                isTenableEntity = false,
                trendData = listOf(
                    LineChartDataPoint(value = 4.31f, timestamp = 1.7209152E12f),
                    LineChartDataPoint(value = 4.31f, timestamp = 1.7218656E12f),
                    LineChartDataPoint(value = 4.31f, timestamp = 1.7221249E12f),
                    LineChartDataPoint(value = 4.31f, timestamp = 1.7222112E12f),
                    LineChartDataPoint(value = 3.676f, timestamp = 1.7230753E12f),
                    LineChartDataPoint(value = 3.676f, timestamp = 1.7231616E12f),
                    LineChartDataPoint(value = 3.676f, timestamp = 1.723248E12f)
                ),
                timestamps = Pair(first = "Jul 13", second = "Aug 10")
            ), riskFactorRecommendedAction = RiskFactorRecommendedAction(
                summary = "Patch / upgrade the vulnerable software packages. " +
                        "If patching / upgrading is impossible, consider applying additional " +
                        "defense mechanisms (e.g. place a web application firewall in front of " +
                        "a vulnerable web server).",
                recommendedActions = "First, identify services that must be publicly exposed " +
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
                    riskCategory = EXTERNAL_ATTACK_SURFACE,
                    riskName = "Exposed Servers",
                    severity = MEDIUM,
                    summary = "Attackers move laterally from a compromised endpoint. " + "Increasing " + "adoption " + "of user-to-application " + "segmentation " + "will shrink the Lateral " + "Movement " + "Risk and limit the opportunity " + "to spread laterally.",
                    actionableData = listOf(
                        "Implement a Zero Trust solution like [ZPA]{" +
                                "https://www.landeto.com/products/" +
                                "landeto-private-access}" +

                                " to hide " + "servers that" + " are not " + "intended to be accessible via internet."
                    )
                )
            )
        )

    /**
     * minDate and maxDate hold the first and last graph points by time, not the lowest and highest
     * value. 44 is the first value, 44.063614, rounded, and 35 is the last value, 34.824856,
     * rounded, so minDate carries the larger number here. Their two Long timestamps are
     * 259,200,000 ms apart, which is three days across four points.
     */
    fun getRiskAssetScoreTrend(): RiskAssetDetailTrendModel = RiskAssetDetailTrendModel(
        minDate = Pair(44, 1719532800000),
        maxDate = Pair(35, 1719792000000),
        graphData = listOf(
            LineChartDataPoint(value = 44.063614f, timestamp = 1.7195328E12f),
            LineChartDataPoint(value = 43.91171f, timestamp = 1.7196192E12f),
            LineChartDataPoint(value = 43.48776f, timestamp = 1.7197055E12f),
            LineChartDataPoint(value = 34.824856f, timestamp = 1.719792E12f)
        )
    )

    /**
     * Entries run newest first by displayDate, and each displayDate string carries its own UTC
     * offset. All five share one category and one type.
     */
    fun getRiskScoreEventContributor(): List<RiskScoreEventContributorModel> = listOf(
        RiskScoreEventContributorModel(
            riskCategory = "Malware",
            riskType = MALICIOUS_URL,
            displayDate = "Jul 27, 2024 3:16:14 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            riskCategory = "Malware",
            riskType = MALICIOUS_URL,
            displayDate = "Jul 27, 2024 3:16:13 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            riskCategory = "Malware",
            riskType = MALICIOUS_URL,
            displayDate = "Jul 27, 2024 3:15:37 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            riskCategory = "Malware",
            riskType = MALICIOUS_URL,
            displayDate = "Jul 25, 2024 9:51:27 AM GMT+05:30"
        ), RiskScoreEventContributorModel(
            riskCategory = "Malware",
            riskType = MALICIOUS_URL,
            displayDate = "Jul 25, 2024 9:49:32 AM GMT+05:30"
        )
    )

    /**
     * Each Long timestamp is one millisecond before a whole-day boundary, and each steps from the
     * last by exactly 86,400,000 ms: 1722988799999 - 1722902399999 = 86,400,000. All three series
     * share this one list, so each value list must keep seven points in the same order.
     */
    fun getRiskTrendDataData(): List<RiskTrendData> {
        val ts1 = 1722902399999L
        val ts2 = 1722988799999L
        val ts3 = 1723075199999L
        val ts4 = 1723161599999L
        val ts5 = 1723247999999L
        val ts6 = 1723334399999L
        val ts7 = 1723420799999L
        // Point timestamps are Float, and near 1.72E12 a Float can only hold multiples of 131,072
        // ms. So 1.7229024E12f lands close to ts1 + 1 but not on it. Every ts value ends in 99999,
        // so it is odd and never equals a Float point exactly.
        return listOf(
            RiskTrendData(
                entity = "RiskScore",
                timestamp = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                value = listOf(
                    LineChartDataPoint(value = 56.3f, timestamp = 1.7229024E12f),
                    LineChartDataPoint(value = 58.27f, timestamp = 1.7229888E12f),
                    LineChartDataPoint(value = 52.72f, timestamp = 1.7230753E12f),
                    LineChartDataPoint(value = 45.69f, timestamp = 1.7231616E12f),
                    LineChartDataPoint(value = 43.95f, timestamp = 1.723248E12f),
                    LineChartDataPoint(value = 54.65f, timestamp = 1.7233344E12f),
                    LineChartDataPoint(value = 53.47f, timestamp = 1.7234208E12f)
                )
            ),
            RiskTrendData(
                entity = "peerRiskScore",
                timestamp = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                value = listOf(
                    LineChartDataPoint(value = 57.48f, timestamp = 1.7229024E12f),
                    LineChartDataPoint(value = 44.91f, timestamp = 1.7229888E12f),
                    LineChartDataPoint(value = 52.82f, timestamp = 1.7230753E12f),
                    LineChartDataPoint(value = 58.24f, timestamp = 1.7231616E12f),
                    LineChartDataPoint(value = 51.5f, timestamp = 1.723248E12f),
                    LineChartDataPoint(value = 48.59f, timestamp = 1.7233344E12f),
                    LineChartDataPoint(value = 56.79f, timestamp = 1.7234208E12f)
                )
            ),
            RiskTrendData(
                entity = "customRiskScore",
                timestamp = listOf(ts1, ts2, ts3, ts4, ts5, ts6, ts7),
                value = listOf(
                    LineChartDataPoint(value = 50.17f, timestamp = 1.7229024E12f),
                    LineChartDataPoint(value = 56.05f, timestamp = 1.7229888E12f),
                    LineChartDataPoint(value = 42.27f, timestamp = 1.7230753E12f),
                    LineChartDataPoint(value = 41.91f, timestamp = 1.7231616E12f),
                    LineChartDataPoint(value = 55.6f, timestamp = 1.723248E12f),
                    LineChartDataPoint(value = 41.93f, timestamp = 1.7233344E12f),
                    LineChartDataPoint(value = 56.29f, timestamp = 1.7234208E12f)
                )
            )
        )
    }

}
