/*
 * A no-argument callback that triggers the view model's dismiss event each time it is invoked.
 */
package app.dorneRel.screen

import app.common.trigger
import com.welnenia.ui.dorneRel.DorneRelViewModel

class DismissLambda(val viewModel: DorneRelViewModel): () -> Unit {
    override fun invoke() {
        viewModel.dismissEvent.trigger()
    }
}
