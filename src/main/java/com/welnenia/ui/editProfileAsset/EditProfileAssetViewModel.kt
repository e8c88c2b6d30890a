/*
 * Profile-asset crop editor model that exposes the asset edition held in the store's drafts. It
 * forwards every CropSource call unchanged to a StoreCropAccessor built on the same store, so crop
 * reads and writes go through the store rather than local state.
 */
package com.welnenia.ui.editProfileAsset

import android.graphics.PointF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.welnenia.apiClient.models.Crop
import app.cropEditor.CropSource
import app.cropEditor.StoreCropAccessor
import livedata.StateFlowAdapter
import app.state2.WelneniaStore

class EditProfileAssetViewModel(
    store: WelneniaStore
) : ViewModel(), CropSource {

    /**
     * The single delegate for all three CropSource methods.
     */
    private val cropper = StoreCropAccessor(store)

    /**
     * Emits only when the profile asset being edited changes.
     */
    val state = StateFlowAdapter.asLiveData(store).map { it.draftsState.profileAssetEdition }.distinctUntilChanged()

    override fun getCrop(assetPosition: Int): Crop {
        return cropper.getCrop(assetPosition)
    }

    override fun applyCropTransform(
        scale: Float,
        focus: PointF,
        containerWidth: Int,
        containerHeight: Int,
        minFrame: Long,
        assetPosition: Int,
    ) {
        cropper.applyCropTransform(
            scale,
            focus,
            containerWidth,
            containerHeight,
            minFrame,
            assetPosition,
        )
    }

    override fun setCrop(crop: Crop, assetPosition: Int) {
        cropper.setCrop(crop, assetPosition)
    }
}
