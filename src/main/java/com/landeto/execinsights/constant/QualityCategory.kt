/*
 * Lists quality categories: ALL alongside the three grades poor, okay and good.
 */
package com.landeto.execinsights.constant

enum class QualityCategory{
    ALL,
    POOR,
    OKAY,
    GOOD
}
