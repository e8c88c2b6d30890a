/*
 * Declares the price side of the form: observable text, limit and pricing tier, a setter for the
 * text, and a refresh.
 */
package app.dorneRel.screen

import androidx.lifecycle.LiveData
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse

/** A form's price: description is the price text, mintTimestamp the balance limit for its currency. */
interface DorneRelUiStore {
    val description: LiveData<String>
    val mintTimestamp: LiveData<Long>
    /**
     * A Resource, so it carries loading and error states as well as the tier.
     */
    val pricingTier: LiveData<Resource<PricingTierResponse>>

    fun setName(newPrice: String)

    fun refresh()
}
