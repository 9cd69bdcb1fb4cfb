package app.common.core.ui.sync.guide

/** One partner app of the sync guide: its name and whether the sync to it is on. */
data class SyncGuideBean(val name: String, val linked: Boolean)
