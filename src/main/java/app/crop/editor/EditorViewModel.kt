/*
 * A base editor view model that exposes the module state selected from the store. It acts as a
 * CropSource by forwarding every crop call to the delegate it was given. Subclasses supply the
 * lens used to select that state and their own disposal.
 */
package app.crop.editor

import android.app.Application
import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.cropEditor.CropSource
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ModuleState
import livedata.asLiveData as storeLiveData
import arrow.optics.PLens
import com.welnenia.apiClient.models.Crop

abstract class EditorViewModel(
    application: Application,
    val store: WelneniaStore,
    val delegate: CropSource
) : ViewModel(), CropSource{

    /** Module state mapped from the store state, emitted only when it changes */
    val state: LiveData<ModuleState> = storeLiveData(store).map { state2 ->
            createMapper().get(state2)
        }.distinctUntilChanged()

    /**
     * Passing this view model wherever a CropSource is expected routes transforms to the delegate
     * with all arguments unchanged.
     */
    override fun applyCropTransform(
        scale: Float,
        center: PointF,
        width: Int,
        height: Int,
        sizePacked: Long,
        index: Int
    ) {
        delegate.applyCropTransform(scale, center, width, height, sizePacked, index)
    }

    /**
     * Reads come from the delegate, so they reflect whatever that delegate stores for the index.
     */
    override fun getCrop(index: Int): Crop {
        return delegate.getCrop( index)
    }

    override fun setCrop(crop: Crop, index: Int) {
        delegate.setCrop(crop, index)
    }

    abstract fun dispose()
    /**
     * The state mapping calls this again on each store emission rather than caching one lens.
     */
    abstract fun createMapper(): PLens<AppState, AppState, ModuleState, ModuleState>
}
