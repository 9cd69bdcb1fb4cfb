package com.dravanex.oversea.util

import com.google.gson.reflect.TypeToken
import com.dravanex.oversea.user.bean.FoodRecordBean

// Gson type token for reading a list of food records
class SyncFoodRecordJsonToListToken : TypeToken<List<FoodRecordBean?>?>() {}
