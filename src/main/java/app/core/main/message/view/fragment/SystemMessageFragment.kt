package app.core.main.message.view.fragment

/** The inbox's system messages (requests, feedback replies ...). */
class SystemMessageFragment : MessageListFragment("system") {
    companion object {
        /**
         * Takes no arguments; the message type is fixed by the class.
         */
        @JvmStatic
        fun newInstance() = SystemMessageFragment()
    }
}
