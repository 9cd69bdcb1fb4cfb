/*
 * Supplies a new InterceptManager each time it is invoked, wherever a no-argument factory is
 * expected.
 */
package com.torravel.foreign.wrist.service

import vendor.sdk.core.notify.sdk.intercept.InterceptManager

internal object InterceptServiceFactory : () -> InterceptManager {
    override fun invoke() = InterceptManager()
}
