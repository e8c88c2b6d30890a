package app.feed2

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Turns player state into readyProgress: 1f when ready, 0f otherwise. Every other callback is an
 * empty override.
 */
class PlaybackReadyListener(private val readyProgress: MutableState<Float>) : Player.Listener {
    /**
     * Buffering, idle and ended all reset the value to 0f, so only STATE_READY counts as ready.
     */
    override fun t(playbackState: Int) {
        readyProgress.value = if (playbackState == Player.STATE_READY) {
            1.0f
        } else {
            0.0f
        }
    }

    /**
     * The empty overrides below ignore their events, so nothing else reaches readyProgress.
     */
    override fun G(index: Int) {}

    override fun C(flag: Boolean,index: Int) {}

    override fun p(error: PlaybackException) {}

    override fun a(value: od.q_2) {}

    override fun B(index: Int,flag: Boolean) {}

    override fun b() {}

    override fun c() {}

    override fun d() {}

    override fun e(flag: Boolean) {}

    override fun K(flag: Boolean,index: Int) {}

    override fun f(list: List<*>) {}

    override fun g() {}

    override fun j(value: hc.a_2) {}

    override fun l(
        first: Player.d_2,
        second: Player.d_2,
        index: Int
    ) {
    }

    override fun m(index: Int) {}

    override fun n(value: com.google.android.exoplayer2.e0_2) {}

    override fun o(flag: Boolean) {}

    override fun q(value: Player.a_2) {}

    override fun s(f: Float) {}

    override fun u(value: com.google.android.exoplayer2.i_2) {}

    override fun v(value: com.google.android.exoplayer2.q_2) {}

    override fun z(value: Player.b_2) {}

    override fun w(flag: Boolean) {}

    override fun H(value: com.google.android.exoplayer2.p_2,index: Int) {}

    override fun J(
        first: rc.q_2,
        second: jd.i_2
    ) {
    }

    override fun D(index: Int) {}

    override fun M(index: Int,index1: Int) {}

    override fun N(value: com.google.android.exoplayer2.u_2) {}

    override fun R(e: PlaybackException) {}

    override fun T(flag: Boolean) {}
}
