package app.state2

import app.ui.common.TabSource
import java.io.Serializable

/**
 * time and date implement TabSource; every field has a default.
 */
data class NftScheduleSettings(
    override val time: pq.g? = null,
    override val date: pq.e_2? = null,
    val discountString: String = "",
    val earlyAccess: List<String> = emptyList()
) : Serializable, TabSource
