package com.torravel.foreign.user.model

/** The baby a baby screen has open (null when none is), and the stored babies by server id. */
object BabyCache {

    private var currentBaby: UserModel? = null

    fun setCurrentBaby(baby: UserModel?) {
        currentBaby = baby
    }

    /**
     * Read from the table on every call; nothing is kept here.
     */
    fun getBaby(serverId: Long): UserModel? = UserManager.findById(serverId)
}
