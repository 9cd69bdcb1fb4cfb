/*
 * Gson type token describing a list of food records for serialization.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.reflect.TypeToken
import com.dravanex.oversea.user.bean.FoodRecordBean

class FoodRecordListTypeToken : TypeToken<List<FoodRecordBean>>()
