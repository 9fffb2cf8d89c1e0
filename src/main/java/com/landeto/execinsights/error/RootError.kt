/*
 * Sealed, so direct subtypes must share this module and package, and `when` checks can be
 * exhaustive.
 */
package com.landeto.execinsights.error

sealed interface RootError
