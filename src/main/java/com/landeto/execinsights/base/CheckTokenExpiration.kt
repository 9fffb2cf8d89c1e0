/*
 * Decodes a JWT string and reports whether its expiry time has already passed, with zero seconds
 * of leeway.
 */
package com.landeto.execinsights.base

import com.auth0.android.jwt.JWT
import com.landeto.execinsights.module.createLogger

object CheckTokenExpiration {
    fun checkIfTokenExpired(token: String): Boolean {
        val jwt = JWT(token)
        createLogger().info(
            "@@@Token expired" + jwt.expiresAt + " " + jwt.isExpired(0)
        )
        return jwt.isExpired(0)
    }
}
