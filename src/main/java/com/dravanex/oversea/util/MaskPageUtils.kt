/*
 * Holds fixed string keys for five overlay pages, actions for showing or hiding the mask, and
 * per-page hide actions.
 */
package com.dravanex.oversea.util

object MaskPageUtils {
    const val WEB_UPGRADE = "web_upgrade"
    const val FULL_SCREEN_PROMPT = "full_screen_prompt"
    const val QUICK_ENTRY = "quick_entry"
    const val SUB_USERS = "sub_users"
    const val MIGRATE_USER_GUIDE = "migrate_user_guide"

    const val ACTION_MASK_SHOW = "action_mask_show"
    const val ACTION_MASK_HIDE = "action_mask_hide"

    /**
     * Hide actions exist for four of the five page keys; QUICK_ENTRY has none.
     */
    const val ACTION_HIDDEN_WEB_UPGRADE = "action_hidden_web_upgrade"
    const val ACTION_HIDDEN_FULL_SCREEN_PROMPT = "action_hidden_full_screen_prompt"
    const val ACTION_HIDDEN_SUB_USER = "action_hidden_sub_user"
    const val ACTION_HIDDEN_MIGRATE_USER_GUIDE = "action_hidden_migrate_user_guide"
}
