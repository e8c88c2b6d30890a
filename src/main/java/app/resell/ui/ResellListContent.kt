/*
 * Emits the resell screen's List caption inside one layout node, or skips the whole body when
 * recomposition allows it. The body writes the measure policy and three values read through
 * composer.l into the node, runs f on the updater, then draws the caption. The numbered composer.e
 * calls and StringHelpers.endLayout bracket this sequence in a fixed order.
 */
package app.resell.ui

import androidx.compose.ui.platform.q0_2
import androidx.compose.ui.platform.x1_2
import app.core.FrameworkDrmFactory
import app.core.StringHelpers
import app.ui.toolbar.TopBarClickableCaption
import com.welnenia.ui.nftResell.NftResellViewModel
import f1.c2_2
import f1.g2_2

/**
 * Draws a TopBarClickableCaption labelled "List" whose loading flag is loadingState's current value.
 * Clicks go to a ListClickHandler built on viewModel.
 */
class ResellListContent(
    val viewModel: NftResellViewModel,
    val loadingState: c2_2<Boolean>) : (f1.g, Int) -> Unit {
    override fun invoke(composer: f1.g, changed: Int) {
        // skip only when nothing changed and the composer allows skipping
        if (changed and 0x0000000b xor 0x00000002 != 0 || !composer.v()) {
            composer.e(-1990474327)
            val companion = r1.f_2.a_2.c
            val startToEnd = r1.a_2.a_3.b
            val columnMeasurePolicy = t0.h_2.d(startToEnd, false, composer)
            composer.e(1376089394)
            val density1 = composer.l(q0_2.e_4) as c3.b_2
            val layoutDirection = composer.l(q0_2.j_3) as c3.j_2
            val viewConfiguration = composer.l(q0_2.n_4) as x1_2
            val node = k2.a_2.a_3.b_4
            val f = i2.n_2.b(companion)
            if (composer.y() !is f1.d_2<*>) {
                androidx.appcompat.widget.o_2.G()
            }
            composer.u()
            // The branch on composer.n() decides whether node is passed to composer.m or
            // composer.G() is called instead. Either way, composer.x() follows before any value is
            // written.
            if (composer.n()) {
                composer.m(node)
            } else {
                composer.G()
            }
            composer.x()
            g2_2.b(composer, columnMeasurePolicy, k2.a_2.a_3.e_4)
            g2_2.b(composer, density1, k2.a_2.a_3.d_4)
            g2_2.b(composer, layoutDirection, k2.a_2.a_3.f)
            // Unlike the three g2_2.b writes above, the view configuration goes through
            // FrameworkDrmFactory.updaterFor, and the returned updater is what f receives.
            val updater = FrameworkDrmFactory.updaterFor(composer, viewConfiguration, k2.a_2.a_3.g_3, composer)
            f(updater, composer, 0)
            composer.e(2058660585)
            composer.e(-1253629305)
            TopBarClickableCaption(t0.k_2.a,
                    "List",
                    r1.a_2.a_3.g,
                    w1.s_2.g_3,
                    loadingState.getValue(),
                    ListClickHandler(this.viewModel),
                    composer,
                    3510,
                    0)
            StringHelpers.endLayout(composer)
        } else {
            // On the skipped path only composer.C() runs, so no node or caption is emitted.
            composer.C()
        }
    }
}
