/*
 * Three RootError codes apart from DataError, so OneIdError.ZSA_DEFAULT is a different constant.
 */
package com.landeto.execinsights.error

enum class OneIdExpiryError: RootError {
    ZSA_DEFAULT,
    ZSA_LOGOUT,
    ZSA_REFRESH_TOKEN
}
