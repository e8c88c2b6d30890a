/*
 * Composed modifier factory that reads two values from the local wa.q_2.a_5 and combines them with
 * aj.b_2.C. It keeps that combination in the composer, then chains a modifier built from it onto
 * the incoming modifier.
 */
package app.resell.ui

import app.common.ComposedHelpers

object ThemedBackgroundModifier : (r1.f_2, f1.g, Int) -> r1.f_2 {
    override fun invoke(
        modifier: r1.f_2,
        composer: f1.g,
        changed: Int): r1.f_2 {
        ComposedHelpers.beginComposed(changed, modifier, "\$this\$composed", composer, -1141332164)
        val insetsLocal = wa.q_2.a_5
        val color = (composer.l(insetsLocal) as wa.p_2).b()
        val newInstance = (composer.l(insetsLocal) as wa.p_2).a()
        composer.e(-3686552)
        val needsUpdate = composer.O(color) or composer.O(newInstance)
        // remembered combination of both insets, rebuilt when either changes
        var remembered = composer.f()
        // Comparing against f1.g.a_2.b also forces a computation when that sentinel is what
        // composer.f() returned.
        if (needsUpdate || remembered === f1.g.a_2.b) {
            remembered = aj.b_2.C(color, newInstance)
            composer.H(remembered)
        }
        composer.L()
        val andThen = o3.d_2.w0(modifier, oh.f_2.T(remembered as wa.p_2.b_2, true, false, true, true, composer, 0x000001e4))
        composer.L()
        return andThen
    }
}
