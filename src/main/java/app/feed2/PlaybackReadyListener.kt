package app.feed2

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player

/**
 * Turns player state into readyProgress: 1f when ready, 0f otherwise. Every other callback keeps
 * Player.Listener's empty default.
 */
class PlaybackReadyListener(private val readyProgress: MutableState<Float>) : Player.Listener {
    /**
     * Buffering, idle and ended all reset the value to 0f, so only STATE_READY counts as ready.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        readyProgress.value = if (playbackState == Player.STATE_READY) {
            1.0f
        } else {
            0.0f
        }
    }
}
