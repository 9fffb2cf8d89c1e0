package com.landeto.execinsights.constant

/**
 * Enum class representing the state of the switch between malicious transactions and policy blocks.
 */
enum class YourTransactionSwitchState {
    /**
     * Represents the state of the switch being set to malicious transactions.
     */
    MALICIOUS_TRANSACTIONS,

    /**
     * Represents the state of the switch being set to policy blocks.
     */
    POLICY_BLOCKS
}
