package com.landeto.execinsights.model.experience

//******************************************************
// / App Experience Impact
//******************************************************
data class ApplicationExperienceImpactModel (
    val appName: String = "",
    val impactedUsers: Long = 0,
    val incidentCount: Long = 0,
    val incidentTime: String = "",
    val region: String = "",
    val incidentDuration: Double = 0.0
)
