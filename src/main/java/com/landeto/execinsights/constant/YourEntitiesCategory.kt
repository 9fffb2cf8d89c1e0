/*
 * Names entity categories, each carrying a readable label string in its value property.
 */
package com.landeto.execinsights.constant

enum class YourEntitiesCategory(val value: String) {
    DATA_LOSS("Data Loss"),
    COMPROMISE("Compromise"),
    LEGAL_PROPAGATION("Lateral Propagation"),
    EXTERNAL_ATTACK("External Attack Surface")
}
