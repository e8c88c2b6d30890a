package app.feed2

import app.ui.common.SentryLogger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Listener whose only action is logging errors delivered through p. Every other callback,
 * including R, is empty.
 */
class PlaybackErrorLogger : Player.Listener {
    /**
     * Errors are only logged here. Nothing is rethrown or retried, and player state is left
     * untouched.
     */
    override fun p(error: PlaybackException) {
        SentryLogger.reportError(error)
    }

    /**
     * The remaining overrides do nothing, so no other event is logged or acted on.
     */
    override fun G(index: Int) {}

    override fun C(flag: Boolean,index: Int) {}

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

    override fun t(playbackState: Int) {}

    override fun u(value: com.google.android.exoplayer2.i_2) {}

    override fun v(value: com.google.android.exoplayer2.q_2) {}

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

    override fun z(value: Player.b_2) {}
}
