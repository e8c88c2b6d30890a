package app.state2

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.crop.editor.AspectRatio
import app.crop.editor.RatioState
import com.welnenia.apiClient.models.Crop
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * State of a module being edited: its assets, crop ratio, gallery crop and layout.
 */
@Parcelize
data class ModuleState(
    val module: ModuleType,
    val editMode: AspectRatio? = null,
    val assets: List<PotentialAsset>,
    val ratio: RatioState? = null,
    val galleryCrop: Crop? = null,
    val layout: ThumbnailLayout = ThumbnailLayout.Single,
) : Parcelable, Serializable {

    /**
     * Computed once at construction rather than per read, and copy() recomputes it. An empty asset
     * list is never croppable, and cropping needs both a ratio and a crop on every asset.
     */
    val isCroppable: Boolean =
        assets.isNotEmpty() && ratio != null && assets.all { it.crop != null }

    /** Colour built from the first asset's dominant colour, or null when there is none. */
    val firstAssetTime: Color?
        get() {
            val dominantColor = assets.firstOrNull()?.rawDominantColor ?: return null
            return Color(dominantColor)
        }
}
