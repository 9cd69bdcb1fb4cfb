package com.dravanex.oversea.util

import android.content.Context
import android.media.MediaPlayer

/** Plays one raw sound at a time: a new voice stops the one still playing. */
class PlaySoundManager private constructor() {

    private var player: MediaPlayer? = null

    fun playVoice(context: Context?, rawRes: Int) {
        context ?: return
        // The previous player is stopped and released first, so at most one player exists.
        stop()
        // create returns null when the resource cannot be prepared. Then nothing plays and player
        // stays null.
        val mediaPlayer = MediaPlayer.create(context, rawRes) ?: return
        player = mediaPlayer
        mediaPlayer.setOnCompletionListener {
            it.release()
            // The field is cleared only if it still holds this player, since a later playVoice may
            // have replaced it.
            if (player === it) player = null
        }
        mediaPlayer.start()
    }

    fun stop() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
    }

    companion object {
        /**
         * Created on first use; lazy's default mode makes it once for all threads.
         */
        private val shared by lazy { PlaySoundManager() }

        @JvmStatic
        fun getInstance(): PlaySoundManager = shared
    }
}
