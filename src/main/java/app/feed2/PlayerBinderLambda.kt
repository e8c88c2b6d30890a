/*
 * Binds the held player to a PlayerView, assigning only when a different player is attached, so
 * repeated calls leave it alone.
 */
package app.feed2

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerBinderLambda(private val player: Player) : Function1<PlayerView, Unit> {


    override fun invoke(playerView: PlayerView) {
        val playerView: PlayerView = playerView
        if (playerView.player != player) {
            playerView.player = player
        }
    }

}
