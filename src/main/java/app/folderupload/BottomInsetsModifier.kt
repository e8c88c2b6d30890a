package app.folderupload

object BottomInsetsModifier : Function3<r1.f_2, f1.g, Int, r1.f_2> {
    override fun invoke(`$this$composed`: r1.f_2, g: f1.g, changed: Int): r1.f_2 {
        g.e(-1764407723)
        val windowInset = (g.l(wa.q_2.a_5) as wa.p_2).c()
        // Passes true only for the second flag, where the insets modifier passes false.
        val sides = o3.d_2.w0(`$this$composed`, oh.f_2.T(windowInset, false, true, false, false, g, 0b0000_0001_1111_1010))
        g.L()
        return sides
    }
}
