package com.dravanex.oversea.base

import org.robolectric.RuntimeEnvironment
import com.dravanex.config.ConfigManager
import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.ropelib.db.RopeDBInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun startsFromTheManifestAndInitsTheConfig() {
        val app = RuntimeEnvironment.getApplication()
        // The Application that Robolectric built from the manifest is the one the app keeps as its
        // instance.
        assertSame(app, BaseApplication.instance)
        val config = ConfigManager.appConfig
        assertEquals("/oversea/provider/storage", config.PROVIDER_STORAGE)
        assertEquals("/rope/provider/dataRope", config.PROVIDER_DATA_ROPE)
        assertEquals("oversea", config.GROUP_APP)
        // the rope and kitchen modules (on in the manifest) were started: their databases open
        assertTrue(RopeDBInstance.db.openHelper.writableDatabase.isOpen)
        assertTrue(FoodietDBInstance.db.openHelper.writableDatabase.isOpen)
    }
}
