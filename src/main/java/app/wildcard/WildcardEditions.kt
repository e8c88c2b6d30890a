/*
 * Finds how many wildcard editions remain, either from a wildcard post's own counters or by
 * following a mystery box to its family. The lookup goes from the options' lotteryUUID to the
 * loaded lottery, then to its wildcardFamilyUuid, then to the family counters keyed by that id as
 * a PostId. Any missing link gives null.
 */
package app.wildcard

import app.domain.CardKind
import app.state2.AppState
import app.state2.EntityId
import com.welnenia.apiClient.models.NftMintingOptions
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic
import org.threeten.bp.OffsetDateTime

/** The counters of the wildcard family that the mystery box of the options holds, when loaded. */
fun wildcardEditionsState(options: NftMintingOptions, appState: AppState): NiftyFamilyCountersPublic? =
    options.lotteryUUID?.let { appState.appData.lotteries[it] }?.wildcardFamilyUuid
        ?.let { appState.appData.familyCounters[EntityId.PostId(it)] }

/**
 * The wildcard editions still to be had: a wildcard's own remaining editions, or those of the
 * wildcard family a mystery box holds; null for other posts. The counts are the server's as of
 * [time].
 */
fun remainingWildcardEditions(
    options: NftMintingOptions?,
    counters: NiftyFamilyCountersPublic?,
    wildcardCounters: NiftyFamilyCountersPublic?,
    time: OffsetDateTime,
): Int? = when {
    // This case is checked first, so a wildcard's own counters win even when lotteryUUID is also
    // set.
    options?.role == CardKind.Wildcard -> counters?.remainingInitialEditions
    options?.lotteryUUID != null -> wildcardCounters?.remainingInitialEditions
    else -> null
}
