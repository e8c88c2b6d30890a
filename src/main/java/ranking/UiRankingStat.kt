/*
 * Immutable pairing of a ranking type and period; the stat header reads the period for its chip.
 */
package ranking

data class UiRankingStat(
    val type: RankingType,
    val period: RankingPeriod
)
