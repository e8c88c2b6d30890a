/*
 * Holds the pricing screen's selected chain network and typed price, and derives LiveData from
 * them for the UI. Changing stateData re-subscribes totalLiveData to the store's limit for that
 * network's currency, and it also feeds the currency into tiersLiveData along with the price and
 * the refresh trigger. setName checks input against that currency before publishing it.
 */
package app.dorneRel.screen

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.api.NftApi
import app.domain.ChainNetwork
import app.domain.Currency2
import app.domain.limitFor
import app.quatebex.CurrencyInputValidatorHolder
import app.state2.AppState
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.refreshValue
import com.welnenia.apiClient.models.PricingTierResponse
import livedata.StateFlowAdapter
import pricing.pricingTierLiveData

class PricingViewModel(val store: WelneniaStore, private val nftApi: NftApi) : DorneRelUiStore {
  /**
   * Starts at ChainNetwork.default, so the derived streams have a currency before any selection is
   * made.
   */
  val stateData: MutableLiveData<ChainNetwork> = MutableLiveData(ChainNetwork.default)
  private val state: LiveData<ChainNetwork> = stateData
  private val priceData: MutableLiveData<String> = MutableLiveData("")
  val priceLiveData: LiveData<String> = priceData
  // Re-subscribes to the store whenever the selected network changes
  val totalLiveData: LiveData<Long> = state.switchMap { network ->
    StateFlowAdapter.toLiveData(store).map(StateMapper(network)::apply)
  }
  /**
   * Carries no data; refresh() re-emits it so the tier request runs again with unchanged inputs.
   */
  private val refreshTrigger: MutableLiveData<Any?> = MutableLiveData()
  val tiersLiveData: LiveData<Resource<PricingTierResponse>> = pricingTierLiveData(priceLiveData as LiveData<String?>, state.map(ValueExtractor()::apply), refreshTrigger, nftApi)

  override val description: LiveData<String>
    get() = priceLiveData

  override val mintTimestamp: LiveData<Long>
    get() = totalLiveData

  override fun refresh() {
    refreshTrigger.refreshValue()
  }

  override fun setName(newPrice: String) {
    // An empty string skips validation, so the user can always clear the field.
    if (newPrice.isNotEmpty()) {
      val currency: Currency2 = (state.value ?: ChainNetwork.default).currency
      // A rejected amount returns early, so priceData keeps its previous value.
      if (!CurrencyInputValidatorHolder.amountValidator.isValidAmount(newPrice, currency, store.state)) {
        return
      }
    }
    priceData.value = newPrice
  }

  override val pricingTier: LiveData<Resource<PricingTierResponse>>
    get() = tiersLiveData

  class ValueExtractor : Function<ChainNetwork, Currency2> {
    override fun apply(input: ChainNetwork): Currency2 {
      return input.currency
    }
  }

  /**
   * Captures one network, so the switchMap above builds a new mapper for each network change.
   */
  class StateMapper(private val network: ChainNetwork) : Function<AppState, Long> {
    override fun apply(state: AppState): Long {
      return state.limitFor(network.currency)
    }
  }
}
