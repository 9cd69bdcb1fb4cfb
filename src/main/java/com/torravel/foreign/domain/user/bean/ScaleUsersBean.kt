package com.torravel.foreign.domain.user.bean

/** One user kept in a scale's memory: the account user's id, the slot on the scale and the user's name. */
class ScaleUsersBean(val userId: String, val index: Int, val name: String)
