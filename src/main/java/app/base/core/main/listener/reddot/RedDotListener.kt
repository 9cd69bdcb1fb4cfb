package app.base.core.main.listener.reddot

/** Told when the mine or product tab's red dot should show or hide. */
interface RedDotListener {
    /**
     * MessageCenter passes its stored new-version flag.
     */
    fun onMineRedDotChanged(isShowRedDot: Boolean)

    fun onProductRedDotChanged(isShowRedDot: Boolean)
}
