/*
 * Reads the logged-in user once at construction, so these fields don't follow later store changes;
 * each is null when any link of its chain is missing.
 */
package com.welnenia.ui.shareCard

import androidx.lifecycle.ViewModel
import app.ui.common.parseHex
import app.state2.WelneniaStore

class ShareCardViewModel(
	appStateStore: WelneniaStore
) : ViewModel() {
	private val me = appStateStore.state.loggedUser

	val shareUrl = me?.nano?.handle
	val shareTitle = me?.getAssetUrl()

	val imageUrl = me?.coverAssets?.firstOrNull()?.formats?.cover375?.downloadUrl
	val imageSize = me?.coverAssets?.firstOrNull()?.dominantColor?.parseHex()

}
