package id.norverio.android.utils

import android.media.MediaPlayer

/** The notification sound that is playing, if any. */
object Sound {
    var player: MediaPlayer? = null

    fun stopSound() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
    }
}
