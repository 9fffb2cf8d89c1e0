package com.landeto.execinsights.android.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The update gate's rule: the installed version must update when it is older than, or equal to, the deprecated release. */
class NeedToUpdateTest {
    @Test fun olderVersionMustUpdate() {
        assertTrue(Utils.needToUpdate("1.9.0", "1.10.0"))
        assertTrue(Utils.needToUpdate("1.0.0", "2.0.0"))
    }

    @Test fun equalVersionMustUpdate() = assertTrue(Utils.needToUpdate("1.2.0", "1.2.0"))

    @Test fun newerVersionRuns() {
        assertFalse(Utils.needToUpdate("1.10.0", "1.9.0"))
        assertFalse(Utils.needToUpdate("1.2.1", "1.2"))
    }

    @Test fun missingRemoteValueRuns() = assertFalse(Utils.needToUpdate("1.0.0", ""))
}
