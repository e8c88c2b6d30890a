package mysterybox

import app.ui.common.TabSource
import datetime.DateValue
import datetime.TimeValue
import java.io.Serializable

/**
 * Defaults give one tier with blank title and no module state, so it is never available, and a
 * single 0f probability.
 */
data class MysteryBoxSettings(
    override val date: DateValue? = null,
    override val time: TimeValue? = null,
    val tiers: List<MysteryBoxTier> = listOf(MysteryBoxTier(title = "", description = "", moduleState = null)),
    val acceptedProbabilities: List<Float> = listOf(0f),
) : TabSource, Serializable
