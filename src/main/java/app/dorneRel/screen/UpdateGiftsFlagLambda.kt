/*
 * Boolean callback that copies its argument into the view model's hasGifts flag.
 */
package app.dorneRel.screen

import com.welnenia.ui.dorneRel.DorneRelViewModel

class UpdateGiftsFlagLambda(val viewModel: DorneRelViewModel): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.hasGifts.value = p1
    }
}
