/*
 * Selects the creator or collector ranking; FetchRankingCoroutine maps each to its API name.
 */
package ranking

enum class RankingType {
    Creator,
    Collector
}
