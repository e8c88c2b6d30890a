package app.colors

import androidx.appcompat.widget.o_2
import f1.c0_2
import f1.t_2
import w1.s_2

/**
 * dimmedColor is initialized after theme, and LazyThemeColors reads it, so it has a value only
 * once ThemeColors is initialized.
 */
object ThemeColors {
    @JvmField
    val theme: c0_2 = t_2.c(LazyThemeColors) as c0_2
    @JvmField
    val dimmedColor: w_2 = o_2.c(4282550004L)
        .let { w_2(it, s_2.b(it, 0.4f)) }
}
