package com.dravanex.base

import com.alibaba.android.arouter.facade.service.InterceptorService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderManagerTest {
    @Test
    fun findsProviderByPathAndByInterface() {
        val byPath = ProviderManager.getProvider<InterceptorService>("/arouter/service/interceptor", "arouter")
        assertNotNull(byPath)
        // The interface-only lookup must return the very instance the path lookup gave, so
        // providers are shared rather than rebuilt per call.
        assertSame(byPath, ProviderManager.getProvider<InterceptorService>())
        // An unknown path yields null instead of throwing.
        assertNull(ProviderManager.createProvider<InterceptorService>("/none/x", "none", "JsBridge"))
    }
}
