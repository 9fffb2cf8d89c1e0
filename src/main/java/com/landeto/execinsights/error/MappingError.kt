/*
 * A one-constant RootError enum that is not part of DataError.
 */
package com.landeto.execinsights.error

enum class MappingError : RootError {
    ENTRIES_FAILED_ERROR
}
