/*
 * Observer of the tier's title text that recomputes the canSave flag with the view model's
 * canSubmit check.
 */
package observers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel

/** Recomputes whether the tier can be saved each time its title changes. */
class CanSaveObserver(
    private val canSave: MutableLiveData<Boolean>,
    private val model: MysteryBoxTierEditionViewModel,
) : Observer<String> {
    /**
     * The new title is ignored; canSubmit reads everything it needs from the model.
     */
    override fun onChanged(value: String) {
        canSave.value = MysteryBoxTierEditionViewModel.canSubmit(model)
    }
}
