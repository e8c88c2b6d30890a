/*
 * Observer of the tier's module state that recomputes canSave with canSubmit whenever that state
 * changes, including a change to null.
 */
package tieredition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.state2.ModuleState
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel

/** Recomputes whether the tier can be saved each time its module state changes. */
class TierLoadingObserver(
    private val canSave: MutableLiveData<Boolean>,
    private val model: MysteryBoxTierEditionViewModel,
    private val kind: Int,
) : Observer<ModuleState?> {
    override fun onChanged(value: ModuleState?) {
        // The emitted value is unused; canSubmit reads the current state from the model.
        canSave.value = MysteryBoxTierEditionViewModel.canSubmit(model)
    }
}
