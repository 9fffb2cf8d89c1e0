/*
 * Replays the signin-wrong-code.txt steps file through the inherited play helper.
 */
package com.landeto.execinsights.android

import org.junit.Test

class StartWrongCodeShowsItsErrorTest : DeviceJobTest() {
    @Test fun wrongCodeShowsItsError() = play("signin-wrong-code.txt")
}
