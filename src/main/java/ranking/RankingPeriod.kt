package ranking

/**
 * Time window of a ranking; gives the second half of the ranking API key in FetchRankingCoroutine.
 */
enum class RankingPeriod {
    AllTime,
    Days7,
    Hours24
}
