package com.landeto.mob.oneid.utils

// Values of the OneID sign-in, written by the completions and the login screens and read by the next step.
object OneIdUtils {
    var username = ""
    var webUrl = ""
    var hostname = ""
    var authEndpoint = ""
    var tokenEndPoint = ""
    var jwksUri = ""
    var issuer = ""
    var APP_ID = ""
    var PRIVATE_KEY = ""
    var ACCESS_TOKEN = ""
    var ID_TOKEN = ""
    var TOKEN_TYPE = ""
    var EXPIRES_IN = ""
    var OneIdUser = false
}
