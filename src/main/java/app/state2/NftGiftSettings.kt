/*
 * Serializable holder for gift receivers, empty by default.
 */
package app.state2

import java.io.Serializable

data class NftGiftSettings(
    val receivers: List<String> = emptyList()
) : Serializable
