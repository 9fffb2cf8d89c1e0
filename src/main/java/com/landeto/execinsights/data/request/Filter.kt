/*
 * Describes a request filter whose optional fields are all null by default, and which can be
 * turned into JSON and back. Its toString joins most field values with spaces and writes an empty
 * string for each null; time, tunnelType and incidentTypeId are left out.
 */
package com.landeto.execinsights.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, any key missing from incoming JSON decodes to null; note
 * that country maps to the key "country_code", while countryName maps to "country_name".
 */
@Serializable
data class Filter(
    val time: Time? = null,
    val duration: String? = null,
    @SerialName("country_name")
    val countryName: String? = null,
    @SerialName("network_type")
    val networkType: String? = null,
    @SerialName("country_code")
    val country: String? = null,
    @SerialName("user_type")
    val userType: String? = null,
    val location: Location? = null,
    @SerialName("location_id")
    val locationID: Long? = null,
    @SerialName("category_id")
    val categoryId: String? = null,
    @SerialName("threats_category")
    val threatsCategory: String? = null,
    @SerialName("duration_id")
    val durationId: String? = null,
    @SerialName("traffic_type_id")
    val trafficTypeId: String? = null,
    @SerialName("end_time")
    val endTime: String? = null,
    @SerialName("tunnel_type_id")
    val tunnelType: String? = null,
    @SerialName("incident_type_id")
    val incidentTypeId: Int? = null,
    @SerialName("factor_id")
    val factorId: Long? = null,
    @SerialName("grp_id")
    val groupId: Long? = null,
    val status: String? = null,
    @SerialName("article_id")
    val articleId: Long? = null,
    @SerialName("threat_id")
    val threatId: Int? = null,
    @SerialName("asset_id")
    val assetId: String? = null,
    @SerialName("region_code")
    val regionCode: Int? = null
) {

    /**
     * The separators are appended even when a value is null, so the field positions stay fixed; an
     * all-null filter gives 20 spaces (two doubles plus sixteen singles).
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append(duration ?: "").append("  ")
            append(countryName ?: "").append("  ")
            append(networkType ?: "").append(" ")
            append(country ?: "").append(" ")
            append(userType ?: "").append(" ")
            // Only the nested location's name is shown here, and it is empty when location is
            // null.
            append(location?.name ?: "").append(" ")
            append(locationID ?: "").append(" ")
            append(categoryId ?: "").append(" ")
            append(durationId ?: "").append(" ")
            append(trafficTypeId ?: "").append(" ")
            append(endTime ?: "").append(" ")
            append(threatsCategory ?: "").append(" ")
            append(factorId ?: "").append(" ")
            append(groupId ?: "").append(" ")
            append(status ?: "").append(" ")
            append(assetId ?: "").append(" ")
            append(threatId ?: "").append(" ")
            append(articleId ?: "").append(" ")
            // The last field gets no trailing separator.
            append(regionCode ?: "")
        }.toString()
    }
}
