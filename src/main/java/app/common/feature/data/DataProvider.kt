package app.common.feature.data

/** The items a list shows, in order. */
open class DataProvider<T> : ArrayList<T>()
