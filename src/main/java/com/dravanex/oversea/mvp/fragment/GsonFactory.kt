/*
 * Creates a fresh default Gson instance on every call, as a function object.
 */
package com.dravanex.oversea.mvp.fragment

import com.google.gson.Gson

internal object GsonFactory : () -> Gson {
  override fun invoke(): Gson = Gson()
}
