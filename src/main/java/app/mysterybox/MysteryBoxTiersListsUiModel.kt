/*
 * Screen model holding the tiers, the edition count and one mutable probability flow per tier.
 */
package app.mysterybox

import kotlinx.coroutines.flow.MutableStateFlow
import mysterybox.MysteryBoxTier

data class MysteryBoxTiersListsUiModel(
    val editionsCount: Int,
    val tiers: List<MysteryBoxTier>,
    val probabilities: List<MutableStateFlow<Float>>
)
