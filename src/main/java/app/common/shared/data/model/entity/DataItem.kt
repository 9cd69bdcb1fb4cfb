package app.common.shared.data.model.entity

/** An item a list screen shows. */
interface DataItem
