/*
 * Gives the first asset of the module state, or null when the state, its asset list or the list
 * itself is empty.
 */
package app.mysterybox.tieredition

import app.createModule.preview.PotentialAsset
import app.state2.ModuleState

internal class FirstPendingItem(
    private val state: ModuleState?,
) : () -> PotentialAsset? {
    override fun invoke(): PotentialAsset? {
        return state?.assets?.firstOrNull()
    }
}
