package app.core.main.message.view.fragment

/** The inbox's notifications. */
class NotificationFragment : MessageListFragment("notification") {
    companion object {
        /**
         * Takes no arguments; the message type is fixed by the class.
         */
        @JvmStatic
        fun newInstance() = NotificationFragment()
    }
}
