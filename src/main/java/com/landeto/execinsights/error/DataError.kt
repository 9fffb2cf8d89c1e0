/*
 * Groups error codes into four enums: OneId, login, network and local storage. Each enum
 * implements DataError and so RootError.
 */
package com.landeto.execinsights.error

interface DataError : RootError {


    enum class OneIdError : DataError {
        ZSA_DEFAULT,
        ZSA_EMPTY_TENANT,
        ZSA_NONETWORK,
        ZSA_UNKNOWNERROR,
        ZSA_INVALIDRESPONSE,
        ZSA_DNSEXCEPTION,
        ZSA_TIMEOUTEXCEPTION,
        ZSA_INVALIDPARAMETER
    }
    enum class Login : DataError {
        LOGIN_FAILED,
        AUTH_FAILED,
        TOO_MANY_REQUEST
    }
    enum class Network : DataError {
        NO_INTERNET,
        REQUEST_TIMEOUT,
        SERVER_ERROR,
        SERIALIZATION_ERROR,
        BAD_REQUEST_ERROR,
        SSL_HANDSHAKE,
        UNKNOWN_ERROR
    }

    /**
     * These constants are a separate type from Network, so Local.UNKNOWN_ERROR never equals
     * Network.UNKNOWN_ERROR.
     */
    enum class Local : DataError {
        NO_DATA_FOUND,
        UNKNOWN_ERROR
    }
}
