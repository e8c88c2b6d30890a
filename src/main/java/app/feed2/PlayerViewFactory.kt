/*
 * Builds a PlayerView from the player_view layout, bound to the stored player with controls hidden
 * and the stored resize mode.
 */
package app.feed2

import android.content.Context
import android.view.LayoutInflater
import com.welnenia.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerViewFactory(
    private val player: Player,
    private val resizeMode: Int
) : Function1<Context, PlayerView> {
    override fun invoke(value: Context): PlayerView {
        // A null root with attachToRoot false leaves attaching the view to the caller.
        var player_view: PlayerView = LayoutInflater.from(value)
            .inflate(R.layout.player_view, null, false) as PlayerView
        player_view.setPlayer(player)
        player_view.setUseController(false)
        player_view.setResizeMode(resizeMode)
        return player_view
    }
}
