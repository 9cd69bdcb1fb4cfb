package com.dravanex.oversea.base.model

/** A presenter's data source; keeps the contract (presenter) it serves. */
abstract class BaseModel<C>(val contact: C)
