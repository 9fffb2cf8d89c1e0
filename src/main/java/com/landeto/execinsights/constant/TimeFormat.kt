/*
 * Lists nine time format choices; the constants hold no pattern strings themselves.
 */
package com.landeto.execinsights.constant

enum class TimeFormat {
    MMMDDYYYY,
    MMDDYYYY,
    MMMMDDYYYY,
    MMMDD,
    MMMMDDYYYYHHMM,
    MMDD,
    MMMMDDYYYYHHMMPST,
    DDMMYYYY,
    MMMMDDYYYYHHMMSSZONE
}
