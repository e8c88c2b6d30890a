package app.feed2

import app.ui.common.SentryLogger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Listener whose only action is logging errors delivered through onPlayerError. Every other
 * callback keeps Player.Listener's empty default.
 */
class PlaybackErrorLogger : Player.Listener {
    /**
     * Errors are only logged here. Nothing is rethrown or retried, and player state is left
     * untouched.
     */
    override fun onPlayerError(error: PlaybackException) {
        SentryLogger.reportError(error)
    }
}
