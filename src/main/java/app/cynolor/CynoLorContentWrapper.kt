package app.cynolor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import com.welnenia.apiClient.models.Asset
import app.createModule.preview.PotentialAsset
import app.crop.editor.DpSize
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CynoLorContentWrapper(
    private val scope: BoxScope,
    private val asset: Asset,
    private val potentialAsset: PotentialAsset,
    private val themeContext: DpSize,
    private val position: Int,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Calls showCynoLor again with the arguments captured at creation, ignoring the
        // incoming flags. Only the composer comes from the caller.
        CynoLorWidgetKt.showCynoLor(scope, asset, potentialAsset, themeContext, position, composer, changedFlags or 1)
    }
}
