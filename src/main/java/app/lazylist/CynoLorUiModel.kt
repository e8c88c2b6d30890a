package app.lazylist

import java.io.Serializable

/**
 * One pre-req rule of a draft NFT: the items a buyer must hold together.
 */
data class CynoLorUiModel(
    val requirements: List<PreReqItem>
) : Serializable
