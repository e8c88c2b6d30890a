package app.resell.ui

import app.feed2.renderAvatar
import t0.h1_2

/**
 * The label is optional.
 */
class ResellLabelContent(val label: String?) : (f1.g, Int) -> Unit {
    override fun invoke(composer: f1.g, changed: Int) {
        // skip only when nothing changed and the composer allows skipping
        if (changed and 0x0000000b xor 0x00000002 != 0 || !composer.v()) {
            // A null label draws nothing, but that still counts as a run and not as a skip.
            label?.renderAvatar(h1_2.g(r1.f_2.a_2.c), null, 0.0f, null, composer, 0x00000030, 0x0000001c)
        } else {
            composer.C()
        }
    }
}
