/*
 * Returns a freshly constructed BloodStore every time this function object is invoked.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.BloodStore

/**
 * SyncUtils.mBloodApi 的延迟初始化：创建 BloodStore
 */
internal object BloodStoreFactory : () -> BloodStore {
    override fun invoke(): BloodStore = BloodStore()
}
