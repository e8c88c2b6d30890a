/*
 * Defaults are no date or time, one tier with empty title and description and no module state, and
 * one accepted probability of 0.
 */
package mysterybox

import app.ui.common.TabSource
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import java.io.Serializable

data class MysteryBoxSettings(
    override val date: LocalDate? = null,
    override val time: LocalTime? = null,
    val tiers: List<MysteryBoxTier> = listOf(MysteryBoxTier(title = "", description = "", moduleState = null)),
    val acceptedProbabilities: List<Float> = listOf(0f),
) : TabSource, Serializable
