/*
 * Plays applications-category.txt from stubs/steps as one unrooted device job.
 */
package com.landeto.execinsights.android

import org.junit.Test

class ApplicationsCategoryDetailTest : DeviceJobTest() {
    @Test fun applicationCategoryDetail() = play("applications-category.txt")
}
