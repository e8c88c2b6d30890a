/*
 * Exposes settings state as two LiveData streams. combinedState merges a one-off trigger with the
 * tracker's foregroundState, which a SubscriptionObserver handles, and on each mediator emission
 * switches to a fresh LiveData from the repository's run(). subscriptionState maps store state to
 * whether the 2FA entry point is enabled.
 */
package com.welnenia.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.api.AuthTokenProvider
import app.mysterybox.tieredition.SubscriptionObserver
import app.state2.WelneniaStore
import livedata.asLiveData
import settings.TfaStatusThunk

class SettingsViewModel(
	store: WelneniaStore,
	private val settingsRepository: TfaStatusThunk,
	foregroundTracker: AuthTokenProvider
) : ViewModel() {

	val combinedState: LiveData<Any?>
	val subscriptionState: LiveData<Boolean>

	var hasPremium: Boolean? = null

	init {
		// Starts with a value, so the mediator emits once when first observed, which causes the
		// first run().
		val networkTrigger = MutableLiveData(Object())

		combinedState = MediatorLiveData<Any?>().apply {
			addSource(networkTrigger) { value = it }
			addSource(foregroundTracker.foregroundState, SubscriptionObserver(this@SettingsViewModel, this))
		}.switchMap {
			settingsRepository.run().asLiveData()
		}

		// True unless the 2FA entry point is switched off, so a null value also gives true.
		subscriptionState = store.asLiveData().map { appState ->
			(appState.nftsState.tfaEntryPointDisabled == true).not()
		}
	}
}
