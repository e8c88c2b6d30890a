/*
 * Boolean callback that copies its argument into the view model's hasEarlyAccess flag.
 */
package app.dorneRel.screen

import com.welnenia.ui.dorneRel.DorneRelViewModel

class UpdateEarlyAccessFlagLambda(val viewModel: DorneRelViewModel): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.hasEarlyAccess.value = p1
    }
}
