/*
 * Pairs a mystery box tier with its probability and a callback that changes that probability.
 */
package app.mysterybox

import mysterybox.MysteryBoxTier

data class MysteryBoxListsCombo(
    val tier: MysteryBoxTier,
    val probability: Float,
    val changeProbability: (Float) -> Unit
)
