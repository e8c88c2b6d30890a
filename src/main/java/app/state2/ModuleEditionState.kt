/*
 * Parcelable and serializable snapshot of a module being edited, with its module state, caption,
 * tags and optional NFT settings. getDuration reads a colour from the first asset, and
 * durationMillis uses getDuration's result when it is not null.
 */
package app.state2

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors2
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ModuleEditionState(
    val moduleState: ModuleState,
    val isFeatured: Boolean,
    val caption: String,
    val acceptedTags: List<String>,
    val tagTextInput: String,
    val nftSettings: NftSettings?
) : Parcelable, Serializable {

    /**
     * Null when the module has no assets or the first asset has no raw dominant colour; the raw
     * value goes through toInt into Color's packed ARGB int constructor.
     */
    fun getDuration(): Color? {
        return moduleState.assets.firstOrNull()?.rawDominantColor?.let {
            Color(it.toInt())
        }
    }

    /**
     * Falls back to Color.White blended with the scrim colour when getDuration gives null.
     */
    val durationMillis: Color get() = getDuration() ?: AppColors2.blend(Color.White, AppColors2.ScrimColor)
}
