/*
 * Each constant carries a readable label, such as "7 Days" for Days7.
 */
package ranking

/**
 * Time window of a ranking; gives the second half of the ranking API key in FetchRankingCoroutine.
 */
enum class RankingPeriod(val label: String) {
    AllTime("All Time"),
    Days7("7 Days"),
    Hours24("24 Hours")
}
