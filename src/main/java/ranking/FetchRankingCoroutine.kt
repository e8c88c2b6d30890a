/*
 * Requests one ranking stat from the API, naming it by the stat's type and period joined with an
 * underscore.
 */
package ranking

import app.api.MiscApi
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.RankingStatResponse

suspend fun FetchRankingCoroutine(
    rootApi: MiscApi,
    rankingStat: UiRankingStat
): NetworkResponse<RankingStatResponse, ApiError> {
    // For example, Collector over Days7 gives "collector_7days". Both whens have no else branch,
    // so every enum value needs its own API name here.
    val setting = buildString {
        append(
            when (rankingStat.type) {
                RankingType.Creator -> "creator"
                RankingType.Collector -> "collector"
            }
        )
        append("_")
        append(
            when (rankingStat.period) {
                RankingPeriod.AllTime -> "all_time"
                RankingPeriod.Days7 -> "7days"
                RankingPeriod.Hours24 -> "24hours"
            }
        )
    }
    return rootApi.getRankingStat(setting)
}
