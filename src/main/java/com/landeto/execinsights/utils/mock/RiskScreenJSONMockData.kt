/*
 * Holds fixed JSON response bodies, as Kotlin raw strings, for the widgets of the RISK page. Every
 * string is a JSON array of envelopes. Each envelope has pageId, widgetId, an entries list,
 * apiResponseTime and status, so one envelope parser can read them all, while the fields inside
 * entries change with widgetId. Some arrays hold several envelopes with the same widgetId, so
 * readers must tell them apart by position. In riskEventData, for example, the first envelope
 * lists score changes and the second splits the same event_time values by factor_name. Members are
 * plain read-only strings with no shared mutable state.
 */
package com.landeto.execinsights.utils.mock

/**
 * The val members run trimIndent once, when the object is initialised. The const val members
 * cannot call it, because a const must be a compile-time constant, so they keep their leading
 * newlines and indentation, which JSON parsers skip as whitespace. The entries keep internal sums:
 * in distributionAuthResponse, 14542 + 6270 = 20812; in RISK_FRAMEWORK, 2 + 177 = 179 tot_covered
 * and 179 + 47 = 226 tot_technique; in riskEventData, score_diff = curr_score − prev_score, as in
 * 22.588 − 19.915 = 2.673. riskScoreTrendData repeats seven end_time values, 86400000 ms apart,
 * for each of three risk_score_type_id values.
 */
object RiskScreenJSONMockData {

    /**
     * mocking the overall risk score response.
     */
    val riskScoreResponse = """
        [
            {
                "pageId": "RISK",
                "widgetId": "RISK_OVERVIEW",
                "entries": [
                    {
                        "end_time": 1723679999999,
                        "peer_score": 78.22,
                        "score": 62.71
                    }
                ],
                "apiResponseTime": 1,
                "status": "SUCCESS"
            }
        ]
         """.trimIndent()

    /**
     * mocking all risk score trend data
     */
    val riskScoreTrendData = """
            [
                {
                    "pageId": "RISK",
                    "widgetId": "RISK_DETAIL",
                    "entries": [
                        {
                            "end_time": 1722902399999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 50.17
                        },
                        {
                            "end_time": 1722988799999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 56.05
                        },
                        {
                            "end_time": 1723075199999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 42.27
                        },
                        {
                            "end_time": 1723161599999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 41.91
                        },
                        {
                            "end_time": 1723247999999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 55.6
                        },
                        {
                            "end_time": 1723334399999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 41.93
                        },
                        {
                            "end_time": 1723420799999,
                            "risk_score_type_id": "customRiskScore",
                            "score": 56.29
                        },
                        {
                            "end_time": 1722902399999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 57.48
                        },
                        {
                            "end_time": 1722988799999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 44.91
                        },
                        {
                            "end_time": 1723075199999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 52.82
                        },
                        {
                            "end_time": 1723161599999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 58.24
                        },
                        {
                            "end_time": 1723247999999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 51.5
                        },
                        {
                            "end_time": 1723334399999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 48.59
                        },
                        {
                            "end_time": 1723420799999,
                            "risk_score_type_id": "peerRiskScore",
                            "score": 56.79
                        },
                        {
                            "end_time": 1722902399999,
                            "risk_score_type_id": "RiskScore",
                            "score": 56.3
                        },
                        {
                            "end_time": 1722988799999,
                            "risk_score_type_id": "RiskScore",
                            "score": 58.27
                        },
                        {
                            "end_time": 1723075199999,
                            "risk_score_type_id": "RiskScore",
                            "score": 52.72
                        },
                        {
                            "end_time": 1723161599999,
                            "risk_score_type_id": "RiskScore",
                            "score": 45.69
                        },
                        {
                            "end_time": 1723247999999,
                            "risk_score_type_id": "RiskScore",
                            "score": 43.95
                        },
                        {
                            "end_time": 1723334399999,
                            "risk_score_type_id": "RiskScore",
                            "score": 54.65
                        },
                        {
                            "end_time": 1723420799999,
                            "risk_score_type_id": "RiskScore",
                            "score": 53.47
                        }
                    ],
                    "apiResponseTime": 2,
                    "status": "SUCCESS"
                }
            ]""".trimIndent()

    /**
     * mocking all top risk score event data info
     */

    val riskEventData =
                """      [
    {
        "pageId": "RISK",
        "widgetId": "RISK_DETAIL",
        "entries": [
            {
                "curr_score": 22.588,
                "end_time": 1726531199999,
                "event_time": 1716940800000,
                "prev_score": 19.915,
                "score_diff": 2.673
            },
            {
                "curr_score": 22.685,
                "end_time": 1726531199999,
                "event_time": 1717718400000,
                "prev_score": 25.684,
                "score_diff": -2.999
            },
            {
                "curr_score": 23.281,
                "end_time": 1726531199999,
                "event_time": 1718236800000,
                "prev_score": 20.931,
                "score_diff": 2.35
            },
            {
                "curr_score": 19.746,
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "prev_score": 23.192,
                "score_diff": -3.446
            },
            {
                "curr_score": 19.843,
                "end_time": 1726531199999,
                "event_time": 1719187200000,
                "prev_score": 22.13,
                "score_diff": -2.287
            },
            {
                "curr_score": 23.455,
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "prev_score": 19.842,
                "score_diff": 3.613
            },
            {
                "curr_score": 22.209,
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "prev_score": 24.57,
                "score_diff": -2.361
            },
            {
                "curr_score": 21.89,
                "end_time": 1726531199999,
                "event_time": 1721001600000,
                "prev_score": 24.189,
                "score_diff": -2.299
            },
            {
                "curr_score": 30.441,
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "prev_score": 27.28,
                "score_diff": 3.161
            },
            {
                "curr_score": 28.133,
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "prev_score": 30.439,
                "score_diff": -2.306
            }
        ],
        "apiResponseTime": 1,
        "status": "SUCCESS"
    },
    {
        "pageId": "RISK",
        "widgetId": "RISK_DETAIL",
        "entries": [
            {
                "end_time": 1726531199999,
                "event_time": 1716940800000,
                "factor_name": "Active Infections",
                "score_diff": 2.725
            },
            {
                "end_time": 1726531199999,
                "event_time": 1716940800000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": 0.246
            },
            {
                "end_time": 1726531199999,
                "event_time": 1716940800000,
                "factor_name": "Active Threat Campaigns in Your Industry (Cloud Effect)",
                "score_diff": -0.302
            },
            {
                "end_time": 1726531199999,
                "event_time": 1717718400000,
                "factor_name": "Application Segmentation",
                "score_diff": -1.016
            },
            {
                "end_time": 1726531199999,
                "event_time": 1717718400000,
                "factor_name": "Application Segments with Open Ports",
                "score_diff": -2.033
            },
            {
                "end_time": 1726531199999,
                "event_time": 1717718400000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": 0.05
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718236800000,
                "factor_name": "Tenable - Critical and High severity vulnerabilities based on CVSS score",
                "score_diff": 0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718236800000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": 1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718236800000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code and high threat recency",
                "score_diff": 0.431
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718236800000,
                "factor_name": "CrowdStrike - Endpoint Security CrowdScore",
                "score_diff": -0.013
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Malware Protection - Unscannable Files",
                "score_diff": -0.091
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "DLP Policy Violations",
                "score_diff": -3.049
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Data Uploaded to Unsanctioned Application",
                "score_diff": 1.829
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": -0.355
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Bulk Uploads",
                "score_diff": -0.244
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Bulk Downloads",
                "score_diff": -0.457
            },
            {
                "end_time": 1726531199999,
                "event_time": 1718582400000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": -1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719187200000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": -0.347
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719187200000,
                "factor_name": "Tenable - Critical and High severity vulnerabilities based on CVSS score",
                "score_diff": -0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719187200000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": -1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "DLP Policy Violations",
                "score_diff": -0.24
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Data Uploaded to Unsanctioned Application",
                "score_diff": -0.072
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": 0.068
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Risky Application Usage",
                "score_diff": -0.06
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Code Repository Made Public",
                "score_diff": 0.562
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Code Repository Shared Externally",
                "score_diff": 0.421
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Bulk Files Delete Operation",
                "score_diff": 0.421
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Data Uploads to High-Risk Countries",
                "score_diff": 0.562
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Tenable - Critical and High severity vulnerabilities based on CVSS score",
                "score_diff": 0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719273600000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": 1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "Exposed Servers (Services Exposed)",
                "score_diff": -0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": 0.036
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "Active Threat Campaigns in Your Industry (Cloud Effect)",
                "score_diff": 0.454
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "Tenable - Critical and High severity vulnerabilities based on CVSS score",
                "score_diff": -0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": -1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1719964800000,
                "factor_name": "CrowdStrike - Endpoint Security CrowdScore",
                "score_diff": -0.05
            },
            {
                "end_time": 1726531199999,
                "event_time": 1721001600000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": -0.35
            },
            {
                "end_time": 1726531199999,
                "event_time": 1721001600000,
                "factor_name": "Unauthenticated Traffic",
                "score_diff": -0.011
            },
            {
                "end_time": 1726531199999,
                "event_time": 1721001600000,
                "factor_name": "Tenable - Critical and High severity vulnerabilities based on CVSS score",
                "score_diff": -0.862
            },
            {
                "end_time": 1726531199999,
                "event_time": 1721001600000,
                "factor_name": "Tenable - Critical and High VPR vulnerabilities with available exploit code",
                "score_diff": -1.078
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "factor_name": "Active Infections",
                "score_diff": 2.725
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "factor_name": "Unscanned SSL Traffic",
                "score_diff": 0.431
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "factor_name": "Unscanned Traffic Observed From Firewall Disabled Location",
                "score_diff": 0.04
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "factor_name": "Unauthenticated Traffic",
                "score_diff": 0.018
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723075200000,
                "factor_name": "CrowdStrike - Endpoint Security CrowdScore",
                "score_diff": -0.054
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "factor_name": "Firewall Filtering Policy",
                "score_diff": 0.318
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "factor_name": "Active Infections",
                "score_diff": -2.725
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "factor_name": "Unscanned Traffic Observed From Firewall Disabled Location",
                "score_diff": 0.025
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "factor_name": "Unauthenticated Traffic",
                "score_diff": 0.026
            },
            {
                "end_time": 1726531199999,
                "event_time": 1723161600000,
                "factor_name": "CrowdStrike - Endpoint Security CrowdScore",
                "score_diff": 0.05
            }
        ],
        "apiResponseTime": 1,
        "status": "SUCCESS"
    }
]"""

    /**
     * mocking Top 3 risky locations
     */
    const val TOP_RISKY_LOCATION = """[
    {
        "pageId": "RISK",
        "widgetId": "RISKY_LOCATION",
        "entries": [
            {
                "eas_event": 3,
                "end_time": 1723507199999,
                "lat": -33.8715,
                "long": 151.2006,
                "region": "Australia"
            },
            {
                "cmp_event": 3,
                "eas_event": 3,
                "end_time": 1723507199999,
                "lat": 45.335308,
                "long": -74.113266,
                "region": "Canada"
            }, 
            {
                "cmp_event": 6,
                "eas_event": 8,
                "end_time": 1723507199999,
                "lat": 18.5204,
                "long": 73.8567,
                "region": "India"
            }
        ],
        "apiResponseTime": 3,
        "status": "SUCCESS"
    }
]"""

    /**
     * mocking all top risk alerts data
     */
    const val RISK_ALERTS = """[
    {
        "pageId": "RISK",
        "widgetId": "RISK_ALERT",
        "entries": [
            {
                "criteria": "(Org Risk Score >= 25)",
                "end_time": 1723507199999,
                "rule_id": 102,
                "rule_name": "2",
                "severity": "CRITICAL",
                "start_time": 1721779200000,
                "status": "ONGOING"
            },
            {
                "criteria": "(Org Risk Score >= 5)",
                "end_time": 1723507199999,
                "rule_id": 102,
                "rule_name": "2",
                "severity": "HIGH",
                "start_time": 1721779200000,
                "status": "ONGOING"
            },
            {
                "criteria": "(Org Risk Score >= 22)",
                "end_time": 1723507199999,
                "rule_id": 57,
                "rule_name": "alert_rule_57",
                "severity": "HIGH",
                "start_time": 1721088000000,
                "status": "ONGOING"
            }
        ],
        "apiResponseTime": 2,
        "status": "SUCCESS"
    }
]"""

    /**
     * mocking MITRE AT&CK Framework data
     */
    const val RISK_FRAMEWORK = """[
    {
        "pageId": "RISK",
        "widgetId": "RISK_FRAMEWORK",
        "entries": [
            {
                "configured_cnt": 2,
                "custom_covered_cnt": 0,
                "end_time": 1723679999999,
                "framework_type": "MITRE_ATTACK",
                "misconfigured_cnt": 177,
                "not_covered_cnt": 47,
                "tot_covered": 179,
                "tot_technique": 226,
                "z_covered_cnt": 179
            }
        ],
        "apiResponseTime": 1,
        "status": "SUCCESS"
    }
]"""

    /**
     * mocking Stages of Breach
     */
    const val STAGE_OF_BREACH = """
        [
    {
        "pageId": "RISK",
        "widgetId": "RISK_BREACH",
        "entries": [
            {
                "cmp_peer_score": 40.06,
                "cmp_score": 36.69,
                "dl_peer_score": 39.91,
                "dl_score": 45.83,
                "eas_peer_score": 48.06,
                "eas_score": 77.19,
                "end_time": 1723679999999,
                "lp_peer_score": 84.33,
                "lp_score": 36.96
            }
        ],
        "apiResponseTime": 2,
        "status": "SUCCESS"
    }
]
        """


    /**
     * mocking Contributing risk factor
     */
    const val STAGE_OF_BREACH_CONTRIBUTING_FACTOR = """
    [
    {
        "pageId": "RISK",
        "widgetId": "RISK_BREACH_DETAIL",
        "entries": [
            {
                "cat_name": "Data Loss",
                "end_time": 1728950399999,
                "factor_id": -1,
                "factor_name": "UEBA",
                "grp_id": 57,
                "score": 1.966,
                "severity": "HIGH"
            },
            {
                "cat_name": "External Attack Surface",
                "end_time": 1728950399999,
                "factor_id": -1,
                "factor_name": "Tenable - Attack Surface",
                "grp_id": 66,
                "score": 1.811,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "Compromise",
                "end_time": 1728950399999,
                "factor_id": 155,
                "factor_name": "Unscanned SSL Traffic",
                "grp_id": 15,
                "score": 1.347,
                "severity": "HIGH"
            },
            {
                "cat_name": "External Attack Surface",
                "end_time": 1728950399999,
                "factor_id": 162,
                "factor_name": "Known Vulnerabilities (CVEs)",
                "grp_id": 22,
                "score": 4.596,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "External Attack Surface",
                "end_time": 1728950399999,
                "factor_id": 163,
                "factor_name": "Namespace Exposure on Internet",
                "grp_id": 23,
                "score": 0.919,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "External Attack Surface",
                "end_time": 1728950399999,
                "factor_id": 164,
                "factor_name": "Exposed Servers (Services Exposed)",
                "grp_id": 24,
                "score": 3.676,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "Lateral Propagation",
                "end_time": 1728950399999,
                "factor_id": 168,
                "factor_name": "Application Segmentation",
                "grp_id": 28,
                "score": 1.016,
                "severity": "LOW"
            },
            {
                "cat_name": "Data Loss",
                "end_time": 1728950399999,
                "factor_id": 181,
                "factor_name": "DLP Policy Violations",
                "grp_id": 41,
                "score": 2.809,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "Compromise",
                "end_time": 1728950399999,
                "factor_id": 195,
                "factor_name": "Severe Botnet Infections Observed",
                "grp_id": 55,
                "score": 1.542,
                "severity": "CRITICAL"
            },
            {
                "cat_name": "External Attack Surface",
                "end_time": 1728950399999,
                "factor_id": 212,
                "factor_name": "CrowdStrike - CVEs with Critical and High severity",
                "grp_id": 62,
                "score": 0.919,
                "severity": "CRITICAL"
            }
        ],
        "apiResponseTime": 4,
        "status": "SUCCESS"
    }
]
        """


    /**
     * mocking Contributing risk factor details
     */
    const val STAGE_OF_BREACH_CONTRIBUTION_FACTOR_DETAILS = """
 [
    {
        "pageId": "RISK",
        "widgetId": "RISK_FACTOR_DETAIL",
        "entries": [
            {
                "end_time": 1724111999999,
                "factor_name": "VPN Usage Observed",
                "licensed": false,
                "score": 4.31,
                "severity": "CRITICAL",
                "weight": 4.31
            }
        ],
        "apiResponseTime": 2,
        "status": "SUCCESS"
    },
    {
        "pageId": "RISK",
        "widgetId": "RISK_FACTOR_DETAIL",
        "entries": [
            {
                "rec_desc": ["First, identify services that must be publicly exposed and immediately apply known patches to remove the vulnerability.Second, identify any services that are meant to be internal and leverage Landeto Private Access to eliminate the exposure.Finally, identify any services that are no longer in use and remove them entirely.You may also create perimeter decoys that 'mimic' exposed assets via strategically configured honeypots, by leveraging Landeto Deception. If licensed, you can create perimeter decoys by visiting the Threat Intelligence section of Deception.Useful Links:* [Creating Exposed Server Decoys](https://help.vendor.example/deception/creating-threat-intelligence-decoy)* [Step by step configuration guide for ZPA](https://help.vendor.example/zpa/step-step-configuration-guide-zpa)* [CVSS vs VPR](https://docs.tenable.com/nessus/Content/RiskMetrics.htm#Vulnerability-Priority-Rating)"],
                "rec_action": ["Patch / upgrade the vulnerable software packages. If patching / upgrading is impossible, consider applying additional defense mechanisms (e.g. place a web application firewall in front of a vulnerable web server)."],
                "sub_factors": 1
            }
        ],
        "apiResponseTime": 0,
        "status": "SUCCESS"
    },
    {
        "pageId": "RISK",
        "widgetId": "RISK_FACTOR_DETAIL",
        "entries": [
            {
                "problem": ["Attackers move laterally from a compromised endpoint. Increasing adoption of user-to-application segmentation will shrink the Lateral Movement Risk and limit the opportunity to spread laterally."],
                "cat_name": "External Attack Surface",
                "card_name": "Exposed Servers",
                "severity": "MEDIUM",
                "rec_action": [ "Implement a Zero Trust solution like [ZPA]{https://www.vendor.example/products/private-access} to hide servers that are not intended to be accessible via internet."]
            }
        ],
        "apiResponseTime": 0,
        "status": "SUCCESS"
    },
    {
        "pageId": "RISK",
        "widgetId": "RISK_FACTOR_DETAIL",
        "entries": [
            {
                "end_time": 1720915200000,
                "score": 4.31
            },
            {
                "end_time": 1721865600000,
                "score": 4.31
            },
            {
                "end_time": 1722124800000,
                "score": 4.31
            },
            {
                "end_time": 1722211200000,
                "score": 4.31
            },
            {
                "end_time": 1723075200000,
                "score": 3.676
            },
            {
                "end_time": 1723161600000,
                "score": 3.676
            },
            {
                "end_time": 1723248000000,
                "score": 3.676
            }
        ],
        "apiResponseTime": 1,
        "status": "SUCCESS"
    }
]
        """
/**
 * mocking authenticated asset distribution response
*/
    val distributionAuthResponse = """
            [
                {
                    "pageId": "RISK",
                    "widgetId": "RISK_AUTH_DISTRIBUTION",
                    "entries": [
                        {
                            "auth_asset_cnt": 14542,
                            "end_time": 1724025599999,
                            "tot_asset_cnt": 20812,
                            "unauth_asset_cnt": 6270
                        }
                    ],
                    "apiResponseTime": 7,
                    "status": "SUCCESS"
                }
            ]""".trimIndent()
/**
 * mocking the authenticated asset counts per device type
 */
    val authenticatedAssetResponse =
            """
        [
            {
                "pageId": "RISK",
                "widgetId": "RISK_AUTH_ASSETS",
                "entries": [
                    {
                        "count": 2744,
                        "device_type": "iOS",
                        "end_time": 1724111999999
                    },
                    {
                        "count": 1853,
                        "device_type": "Other OS",
                        "end_time": 1724111999999
                    },
                    {
                        "count": 2,
                        "device_type": "Linux",
                        "end_time": 1724111999999
                    },
                    {
                        "count": 3362,
                        "device_type": "Windows OS",
                        "end_time": 1724111999999
                    },
                    {
                        "count": 3892,
                        "device_type": "MAC OS",
                        "end_time": 1724111999999
                    },
                    {
                        "count": 2689,
                        "device_type": "Android OS",
                        "end_time": 1724111999999
                    }
                ],
                "apiResponseTime": 7,
                "status": "SUCCESS"
            }
        ]""".trimIndent()

    /**
     * mocking the asset overview response
     */
    val assetOverviewDataResponse =
            """
        [
            {
                "pageId": "RISK",
                "widgetId": "ASSET_OVERVIEW",
                "entries": [
                    {
                        "asset_count": 32,
                        "end_time": 1721433600000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 222,
                        "end_time": 1721433600000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 911,
                        "end_time": 1721433600000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 14025,
                        "end_time": 1721433600000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 33,
                        "end_time": 1721520000000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 226,
                        "end_time": 1721520000000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 915,
                        "end_time": 1721520000000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 13589,
                        "end_time": 1721520000000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 8,
                        "end_time": 1721606400000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 45,
                        "end_time": 1721606400000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 1148,
                        "end_time": 1721606400000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 20063,
                        "end_time": 1721606400000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 3,
                        "end_time": 1721692800000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 56,
                        "end_time": 1721692800000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 1142,
                        "end_time": 1721692800000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 22180,
                        "end_time": 1721692800000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 3,
                        "end_time": 1721779200000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 37,
                        "end_time": 1721779200000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 1160,
                        "end_time": 1721779200000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 21826,
                        "end_time": 1721779200000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 7,
                        "end_time": 1721865600000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 45,
                        "end_time": 1721865600000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 1139,
                        "end_time": 1721865600000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 22048,
                        "end_time": 1721865600000,
                        "severity": "NORISK"
                    },
                    {
                        "asset_count": 9,
                        "end_time": 1721952000000,
                        "severity": "CRITICAL"
                    },
                    {
                        "asset_count": 48,
                        "end_time": 1721952000000,
                        "severity": "HIGH"
                    },
                    {
                        "asset_count": 1128,
                        "end_time": 1721952000000,
                        "severity": "MEDIUM"
                    },
                    {
                        "asset_count": 19627,
                        "end_time": 1721952000000,
                        "severity": "NORISK"
                    }
                ],
                "apiResponseTime": 1,
                "status": "SUCCESS"
            }
        ]""".trimIndent()


    /**
     * mocking the financial risk response
     */
    val financialRiskResponseData =
            """
            [
                {
                    "pageId": "RISK",
                    "widgetId": "FINANCIAL_RISK",
                    "entries": [
                        {
                            "end_time": 1724111999999,
                            "financial_estimate": 5251534.26,
                            "loss_reduced": 1952462.97,
                            "loss_without_zs": 2435460.23
                        }
                    ],
                    "apiResponseTime": 1,
                    "status": "SUCCESS"
                },
                {
                    "pageId": "RISK",
                    "widgetId": "FINANCIAL_RISK",
                    "entries": [
                        {
                            "end_time": 1723593599999,
                            "loss": 5102768.79
                        },
                        {
                            "end_time": 1723679999999,
                            "loss": 1379250.76
                        },
                        {
                            "end_time": 1723766399999,
                            "loss": 3438880.55
                        },
                        {
                            "end_time": 1723852799999,
                            "loss": 3911829.84
                        },
                        {
                            "end_time": 1723939199999,
                            "loss": 2051925.71
                        },
                        {
                            "end_time": 1724025599999,
                            "loss": 4446710.7
                        },
                        {
                            "end_time": 1724111999999,
                            "loss": 5255335.08
                        }
                    ],
                    "apiResponseTime": 3,
                    "status": "SUCCESS"
                }
            ]
        """.trimIndent()

    /**
     * mocking the financial risk factor response
     */
    val financialRiskFactorResponse =
            """
                   [
                {
                    "pageId": "RISK",
                    "widgetId": "FINANCIAL_RISK_FACTOR",
                    "entries": [
                        {
                            "cat_name": "External Attack Surface",
                            "end_time": 1726531199999,
                            "factor_name": "Tenable - Attack Surface",
                            "loss": 308420.385,
                            "score": 1.94,
                            "severity": "CRITICAL"
                        },
                        {
                            "cat_name": "Compromise",
                            "end_time": 1726531199999,
                            "factor_name": "Unscanned SSL Traffic",
                            "loss": 318277.119,
                            "score": 2.002,
                            "severity": "HIGH"
                        },
                        {
                            "cat_name": "External Attack Surface",
                            "end_time": 1726531199999,
                            "factor_name": "Namespace Exposure on Internet",
                            "loss": 171379.987,
                            "score": 1.078,
                            "severity": "CRITICAL"
                        },
                        {
                            "cat_name": "External Attack Surface",
                            "end_time": 1726531199999,
                            "factor_name": "Exposed Servers (Services Exposed)",
                            "loss": 548161.592,
                            "score": 3.448,
                            "severity": "CRITICAL"
                        },
                        {
                            "cat_name": "External Attack Surface",
                            "end_time": 1726531199999,
                            "factor_name": "VPN Usage Observed",
                            "loss": 685201.99,
                            "score": 4.31,
                            "severity": "CRITICAL"
                        },
                        {
                            "cat_name": "Lateral Propagation",
                            "end_time": 1726531199999,
                            "factor_name": "Application Segmentation",
                            "loss": 161523.253,
                            "score": 1.016,
                            "severity": "LOW"
                        },
                        {
                            "cat_name": "Data Loss",
                            "end_time": 1726531199999,
                            "factor_name": "Data Uploaded to Unsanctioned Application",
                            "loss": 134019.786,
                            "score": 0.843,
                            "severity": "LOW"
                        },
                        {
                            "cat_name": "Data Loss",
                            "end_time": 1726531199999,
                            "factor_name": "DLP Policy Violations",
                            "loss": 446573.64,
                            "score": 2.809,
                            "severity": "CRITICAL"
                        },
                        {
                            "cat_name": "Compromise",
                            "end_time": 1726531199999,
                            "factor_name": "Severe Botnet Infections Observed",
                            "loss": 288865.897,
                            "score": 1.817,
                            "severity": "CRITICAL"
                        },
                         {
                            "cat_name": "Compromise",
                            "end_time": 1726531199999,
                            "factor_name": "DLP Policy Violations",
                            "loss": 234019.786,
                            "score": 1.843,
                            "severity": "LOW"
                        }
                    ],
                    "apiResponseTime": 1,
                    "status": "SUCCESS"
                }
            ]""".trimIndent()

    /**
     * mocking the riskyAssetInventory from the given response
     */
    val riskyAssetInventoryResponse =
                """
                    [
                {
                    "pageId": "RISK",
                    "widgetId": "RISKY_ASSET_INVENTORY",
                    "entries": [
                        {
                            "asset_id": "36d85f888b3e75fc7f084aad02ca4e4a",
                            "asset_risk_score": 100,
                            "asset_type": "Windows OS",
                            "end_time": 1724630399999,
                            "user_name": "user_42143452",
                            "location_name": "location_42143452"
                        },
                        {
                            "asset_id": "38b99997658a11b2a075b1e7c6840e75",
                            "asset_risk_score": 100,
                            "asset_type": "Other OS",
                            "end_time": 1724630399999,
                            "user_name": "user_43305740",
                            "location_name": "Road Warrior"
                        },
                        {
                            "asset_id": "60e5308310cf46d44a6e3bf180fd0ed0",
                            "asset_risk_score": 100,
                            "asset_type": "MAC OS",
                            "end_time": 1724630399999,
                            "user_name": "user_37304673",
                            "location_name": "location_43305730"
                        },
                        {
                            "asset_id": "62c6668d3f9bd4f524988925637bdcae",
                            "asset_risk_score": 100,
                            "asset_type": "Other OS",
                            "end_time": 1724630399999,
                            "user_name": "user_24319582",
                            "location_name": "location_43305730"
                        },
                          {
                            "asset_id": "36d85f888c3e75fc7f084bad02ca4e4a",
                            "asset_risk_score": 100,
                            "asset_type": "Windows OS",
                            "user_name": "user_52143452",
                            "location_name": "location_43305730"
                        },
                        {
                            "asset_id": "38b99997650a11b2a075b1e7b6840e75",
                            "asset_risk_score": 100,
                            "asset_type": "Other OS",
                            "user_name": "user_43905740",
                            "location_name": "Road Warrior"
                        },
                        {
                            "asset_id": "60e5308310cf4cd44a6e3bf160fd0ed0",
                            "asset_risk_score": 100,
                            "asset_type": "MAC OS",
                            "user_name": "user_37604673",
                            "location_name": "location_256001384"
                        },
                        {
                            "asset_id": "62c5668d3f9bd4fc24988925637bdcae",
                            "asset_risk_score": 100,
                            "asset_type": "Other OS",
                            "user_name": "user_24319592",
                            "location_name": "location_43305730"
                        }
                        ],
                            "apiResponseTime": 1,
                            "status": "SUCCESS"
                        }
                    ]""".trimIndent()

    /**
     * mocking the riskyAssetInventory detail info
     */
    val riskyAssetDetailResponse =
            """
                [
                    {
                        "pageId": "RISK",
                        "widgetId": "RISKY_ASSET_INVENTORY_DETAIL",
                        "entries": [
                            {
                                "egress_ip": "203.0.113.56",
                                "last_seen": -251511696,
                                "device_hostname": "ALEX's Z Fold4",
                                "user_name": "user_65526254",
                                "os_version": "Android-14;arm64-v8a,armeabi-v7a,armeabi",
                                "dept_name": "department_79747233",
                                "authentication_status": "Authenticated",
                                "os_name": "Android OS",
                                "client_ip": "10.56",
                                "loc_name": "Road Warrior",
                                "asset_id": "2e7e86c94f5ae96947ff7897e10c8cd1",
                                "region": "Toronto, Canada"
                            }
                        ],
                        "apiResponseTime": 1146,
                        "status": "SUCCESS"
                    }
                ]""".trimIndent()

    /**
     * mocking the riskyAssetInventory detail info to update the score trend for each asset
     */
    val riskAssetScoreTrendResponse =
            """
            [
                {
                    "pageId": "RISK",
                    "widgetId": "RISKY_ASSET_INVENTORY_DETAIL",
                    "entries": [
                        {
                            "score": 44.06361248282912,
                            "end_time": 1719532800000
                        },
                        {
                            "score": 43.91170955673004,
                            "end_time": 1719619200000
                        },
                        {
                            "score": 43.487758167603715,
                            "end_time": 1719705600000
                        },
                        {
                            "score": 34.82485425859312,
                            "end_time": 1719792000000
                        }
                    ],
                    "apiResponseTime": 1572,
                    "status": "SUCCESS"
                }
            ]""".trimIndent()

    /**
     * mocking the riskyAssetInventory events contributing to the risk score
     */
    val riskScoreEventContributorResponse =
            """
            [
                {
                    "pageId": "RISK",
                    "widgetId": "RISKY_ASSET_INVENTORY_EVENTS",
                    "entries": [
                        {
                            "bucket": "Malware",
                            "event_time": 1722030374,
                            "policy": "Reputation block outbound request: malicious URL"
                        },
                        {
                            "bucket": "Malware",
                            "event_time": 1722030373,
                            "policy": "Reputation block outbound request: malicious URL"
                        },
                        {
                            "bucket": "Malware",
                            "event_time": 1722030337,
                            "policy": "Reputation block outbound request: malicious URL"
                        },
                        {
                            "bucket": "Malware",
                            "event_time": 1721881287,
                            "policy": "Reputation block outbound request: malicious URL"
                        },
                        {
                            "bucket": "Malware",
                            "event_time": 1721881172,
                            "policy": "Reputation block outbound request: malicious URL"
                        }
                    ],
                    "apiResponseTime": 0,
                    "status": "SUCCESS"
                }
            ]""".trimIndent()

}
