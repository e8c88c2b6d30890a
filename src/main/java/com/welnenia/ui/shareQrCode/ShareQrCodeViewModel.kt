package com.welnenia.ui.shareQrCode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.navigation.args.SavedStateArgument
import app.navigation.routes.ViewModelOwner
import app.ui.common.parseHex
import app.state2.WelneniaStore
import com.welnenia.model.FeedItemId
import livedata.asLiveData
import shareqrcode.ShareQrCodeUiModel
import shareqrcode.Wrapper

class ShareQrCodeViewModel(
    store: WelneniaStore,
	override val savedStateHandle: SavedStateHandle
) : ViewModel(), ViewModelOwner {

	/**
	 * Read from savedStateHandle, so it survives process recreation.
	 */
	private val postId: FeedItemId.PostId by SavedStateArgument()

	/**
	 * Recomputed on every store emission.
	 */
	val qrCodeState = store.asLiveData().map { appState ->
		val maybePost = appState.appData.posts[postId]
		if (maybePost != null) {
			val me = maybePost.uuid
			// Null when the post has no minting options.
			val code = maybePost.nftMintingOptions?.unlockCode
			val color = maybePost.module.bgColor.parseHex()

			val qrUiModel = Wrapper(
				ShareQrCodeUiModel(me, code, color)
			)

			qrUiModel
		} else {
			// A missing post still emits a Wrapper, with null inside, rather than skipping the
			// update.
			Wrapper(null)
		}
	}

}
