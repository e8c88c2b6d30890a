/*
 * Serializable NFT scheduling options whose time and date satisfy TabSource, all defaulting to
 * null or empty.
 */
package app.state2

import app.ui.common.TabSource
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import java.io.Serializable

data class NftScheduleSettings(
    override val time: LocalTime? = null,
    override val date: LocalDate? = null,
    val discountString: String = "",
    val earlyAccess: List<String> = emptyList()
) : Serializable, TabSource
