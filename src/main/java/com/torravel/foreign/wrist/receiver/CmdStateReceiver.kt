package com.torravel.foreign.wrist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears the band's answer to a setting ("action_cmd_state": extras "cmd", the command code, and
 * "state", true when the band took it) and hands it to the screen's listener: a success with the
 * command and the intent, a failure with the command.
 */
class CmdStateReceiver : BroadcastReceiver() {

    /** The screens name the two answers differently; each overrides the pair it uses. */
    interface Listener {
        fun onCmdReceived(cmd: Int, intent: Intent?) {}
        fun onCmdFailed(cmd: Int) {}
        fun onResult(requestCode: Int, intent: Intent?) {}
        fun onFailed(requestCode: Int) {}
        fun onReceive(opCode: Int, data: Intent?) {}
        fun onError(errCode: Int) {}
    }

    interface Callback {
        fun onSuccess(type: Int, intent: Intent?)
        fun onFailure(retriesToZero: Int)
    }

    private var listener: Listener? = null
    private var callback: Callback? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setOnCmdStateListener(callback: Callback?) {
        this.callback = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing "cmd" is 0.
        val cmd = intent.getIntExtra("cmd", 0)
        // A missing "state" counts as a failure.
        if (intent.getBooleanExtra("state", false)) {
            // All three methods are called and their defaults do nothing. A screen that overrides
            // more than one pair hears the same answer more than once.
            listener?.apply {
                onCmdReceived(cmd, intent)
                onResult(cmd, intent)
                onReceive(cmd, intent)
            }
            // The callback hears the answer after the listener.
            callback?.onSuccess(cmd, intent)
        } else {
            listener?.apply {
                onCmdFailed(cmd)
                onFailed(cmd)
                onError(cmd)
            }
            // Given the command code.
            callback?.onFailure(cmd)
        }
    }
}
