package com.torravel.foreign.system.view.widget;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's voice tips (raw sounds), one at a time: a new sound stops the one playing, and
 * sound 0 only stops it.
 */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private MediaPlayer player;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(Context context, int rawResId) {
        if (player != null) {
            // The sound playing now is stopped and released before anything else, so only one ever
            // plays.
            player.release();
            player = null;
        }
        if (rawResId == 0) {
            return;
        }
        // The application context keeps no screen alive. create gives null when the sound cannot
        // be prepared, and then nothing plays.
        player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        if (player != null) {
            // Frees the player as soon as its sound ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
