/*
 * Turns each store state into a Wrapper holding the QR code model for the post named by the saved
 * "postId" argument, built from the post's uuid, unlock code and parsed dominant color.
 */
package com.welnenia.ui.shareQrCode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.ui.common.parseHex
import app.state2.WelneniaStore
import app.state2.EntityId
import livedata.asLiveData
import shareqrcode.ShareQrCodeUiModel
import shareqrcode.Wrapper

class ShareQrCodeViewModel(
    store: WelneniaStore,
	val savedStateHandle: SavedStateHandle
) : ViewModel() {

	/**
	 * The route's "postId" argument, read from savedStateHandle so it survives process recreation.
	 */
	private val postId = EntityId.PostId(savedStateHandle.get<String>("postId")!!)

	val qrCodeState = store.asLiveData().map { appState ->
		val maybePost = appState.appData.posts[postId]
		if (maybePost != null) {
			val me = maybePost.uuid
			val code = maybePost.nftMintingOptions?.unlockCode
			val color = maybePost.module.dominantColor.parseHex()

			val qrUiModel = Wrapper(
				ShareQrCodeUiModel(me, code, color)
			)

			qrUiModel
		} else {
			// A post not yet in the store still yields an emission, carrying no model.
			Wrapper(null)
		}
	}

	companion object
}
