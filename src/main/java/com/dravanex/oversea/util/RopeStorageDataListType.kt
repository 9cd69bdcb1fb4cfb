/*
 * Gson type token that keeps the List<RopeStorageDataBean> element type at runtime.
 */
package com.dravanex.oversea.util

import com.google.gson.reflect.TypeToken
import com.dravanex.oversea.user.bean.RopeStorageDataBean

class RopeStorageDataListType: TypeToken<List<RopeStorageDataBean>>()
