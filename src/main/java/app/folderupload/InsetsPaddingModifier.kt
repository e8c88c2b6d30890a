package app.folderupload

object InsetsPaddingModifier : Function3<r1.f_2, f1.g, Int, r1.f_2> {
    override fun invoke(`$this$composed`: r1.f_2, g: f1.g, changed: Int): r1.f_2 {
        g.e(-1141332164)
        val insetsLocal = wa.q_2.a_5
        val arrangement = (g.l(insetsLocal) as wa.p_2).b()
        val alignment = (g.l(insetsLocal) as wa.p_2).a()
        // Remembers the combined inset type while both inputs stay unchanged
        g.e(-3686552)
        // Non-short-circuit or, so both inputs are always checked against the composer.
        val inputsChanged = g.O(arrangement) or g.O(alignment)
        var combinedType = g.f()
        // Rebuilds the combined inset type only when an input changed or the stored value is the
        // sentinel.
        if (inputsChanged || combinedType === f1.g.a_2.b) {
            combinedType = aj.b_2.C(arrangement, alignment)
            g.H(combinedType)
        }
        g.L()
        val edgeInsets = o3.d_2.w0(
            `$this$composed`,
            oh.f_2.T(combinedType as wa.p_2.b_2, true, false, true, true, g, 0b0000_0001_1110_0100)
        )
        g.L()
        return edgeInsets
    }
}
