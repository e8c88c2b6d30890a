/*
 * Display data for a mystery box entry point; the name and both assets may be absent.
 */
package app.cynolor

import app.createModule.preview.PotentialAsset
import app.state2.EntityId
import com.welnenia.apiClient.models.Asset

data class MysteryBoxEntryPointUiModel(
    val wildcardUUID: EntityId.PostId,
    val name: String?,
    val asset: Asset?,
    val potentialAsset: PotentialAsset?,
)
