/*
 * Saves the edited tier. A missing title or description becomes an empty string, and the tier
 * takes the current tierState as its module state. A single ActionSequence then dispatches
 * MysteryBoxReducer for tierIndex, followed by ClearPathAction.
 */
package app.mysterybox.tieredition

import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel
import app.state2.Action
import app.state2.ActionSequence
import app.state2.ClearPathAction
import mysterybox.MysteryBoxReducer
import mysterybox.MysteryBoxTier

/**
 * Implements () -> Unit so that an instance can be passed directly as TierEditionSaveBar's
 * onSaveClicked.
 */
internal class ViewModelSaveReference(private val receiver: MysteryBoxTierEditionViewModel) :
    () -> Unit {
    override fun invoke() {
        val title = receiver.title.value ?: ""
        val description = receiver.description2.value ?: ""
        receiver.store.dispatch(
            ActionSequence(
                listOf<Action>(
                    MysteryBoxReducer(
                        receiver.tierIndex,
                        MysteryBoxTier(
                            title = title,
                            description = description,
                            moduleState = receiver.tierState.value
                        )
                    ),
                    ClearPathAction
                )
            )
        )
    }
}
