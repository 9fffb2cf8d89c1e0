/*
 * Holds a Long total beside a list of DonutItem entries.
 */
package com.landeto.execinsights.model

data class ApplicationCategoryModel(
    val totalData: Long,
    val categoryList: List<DonutItem>
)
