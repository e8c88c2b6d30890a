/*
 * Composed modifier factory that takes one value from wa.q_2.a_5, builds a modifier from it with
 * fixed flags and chains it after the incoming modifier. Nothing is remembered between calls.
 */
package app.resell.ui

import app.common.ComposedHelpers

object ThemedPaddingModifier : (r1.f_2, f1.g, Int) -> r1.f_2 {
    override fun invoke(
        modifier: r1.f_2,
        composer: f1.g,
        changed: Int): r1.f_2 {
        ComposedHelpers.beginComposed(changed, modifier, "\$this\$composed", composer, -1764407723)
        val andThen = o3.d_2.w0(modifier, oh.f_2.T((composer.l(wa.q_2.a_5) as wa.p_2).c(),
                false, true, false, false, composer, 0x000001fa))
        composer.L()
        return andThen
    }
}
