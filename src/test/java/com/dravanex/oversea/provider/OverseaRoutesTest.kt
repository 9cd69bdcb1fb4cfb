package com.dravanex.oversea.provider

import com.dravanex.base.ProviderManager
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverseaRoutesTest {
    @Test
    fun userProviderFoundByInterfaceAndByPath() {
        val byType = ProviderManager.getProvider<JsUserProvider>()
        assertTrue(byType is OverseaUserProviderImpl)
        val c = ConfigManager.appConfig
        // Lookup by interface and lookup by the config's path and group must yield the very same
        // instance.
        assertSame(byType, ProviderManager.getProvider<JsUserProvider>(c.PROVIDER_USER_INFO, c.GROUP_APP))
    }
}
